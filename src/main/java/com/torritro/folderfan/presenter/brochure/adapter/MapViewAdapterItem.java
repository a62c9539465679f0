/*
 * An item for the map view inside a map page. It has a fixed BaseItem key and carries the shops
 * with their images, an observer for shop clicks, and an observable of locations chosen elsewhere
 * in the page. Equality and hashing cover those three fields.
 */
package com.torritro.folderfan.presenter.brochure.adapter;

import android.location.Location;

import com.torritro.folderfan.common.list.BaseItem;
import com.torritro.folderfan.presenter.brochure.ShopWithImage;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public final class MapViewAdapterItem extends BaseItem<String> {
    /**
     * MapPageAdapterItem passes its shared location subject here, so locations sent by its shop
     * items arrive on this observable.
     */
    private final Observable<Location> otherShopSelectedObservable;
    private final List<ShopWithImage> shopsWithImages;
    private final Observer<Unit> shopClickSubscriber;

    public MapViewAdapterItem(Observable<Location> otherShopSelectedObservable, List<ShopWithImage> shopsWithImages, Observer<Unit> shopClickSubscriber) {
        // Every instance gets the same key, whatever shops it holds. Any two map views therefore
        // look alike by key and differ only through equals.
        super("mapView");
        this.otherShopSelectedObservable = otherShopSelectedObservable;
        this.shopsWithImages = shopsWithImages;
        this.shopClickSubscriber = shopClickSubscriber;
    }

    public final Observable<Location> getOtherShopSelectedObservable() {
        return this.otherShopSelectedObservable;
    }

    public final Observer<Unit> getShopClickSubscriber() {
        return this.shopClickSubscriber;
    }

    public final List<ShopWithImage> getShopsWithImages() {
        return this.shopsWithImages;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MapViewAdapterItem) {
                MapViewAdapterItem that = (MapViewAdapterItem)other;
                // The observable and observer are compared with their own equals, while the shop
                // list is compared element by element in order.
                if (Intrinsics.areEqual(this.otherShopSelectedObservable, that.otherShopSelectedObservable) && Intrinsics.areEqual(this.shopsWithImages, that.shopsWithImages) && Intrinsics.areEqual(this.shopClickSubscriber, that.shopClickSubscriber)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Observable<Location> selectedObservable = this.otherShopSelectedObservable;
        int selectedHash = selectedObservable != null ? selectedObservable.hashCode() : 0;
        List<ShopWithImage> shops = this.shopsWithImages;
        int shopsHash = shops != null ? shops.hashCode() : 0;
        Observer<Unit> clickObserver = this.shopClickSubscriber;
        int clickHash = clickObserver != null ? clickObserver.hashCode() : 0;
        // Fields fold in order selected, shops, click, with null as 0. For example, a shops hash
        // of 4 and the rest 0 give 4 * 31 = 124.
        return (selectedHash * 31 + shopsHash) * 31 + clickHash;
    }

    @Override
    public String toString() {
        return "MapViewAdapterItem(otherShopSelectedObservable=" + this.otherShopSelectedObservable + ", shopsWithImages=" + this.shopsWithImages + ", shopClickSubscriber=" + this.shopClickSubscriber + ")";
    }
}
