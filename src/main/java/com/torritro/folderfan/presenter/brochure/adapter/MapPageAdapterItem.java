/*
 * A map page item whose items observable builds the page's sub-list. The list holds an optional
 * ad-with-timer item, then the map view, then one OtherShopAdapterItem per shop, each labelled by
 * its position through SelectionMapper. A PublishSubject of Location created per instance is
 * handed to the map view as its observable and to every shop item, connecting them. The list is
 * rebuilt each time the ad timer emits, and the first list has no ad because the timer starts as
 * None.
 */
package com.torritro.folderfan.presenter.brochure.adapter;

import android.location.Location;

import com.torritro.folderfan.api.models.ModelsKt;
import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.common.list.BaseItem;
import com.torritro.folderfan.presenter.brochure.ShopWithImage;
import com.torritro.folderfan.adapters.AdWithTimerAdapterItem;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.Observables;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MapPageAdapterItem extends BaseItem<String> {
    private final String mapTag;
    private final List<ShopWithImage> shopsWithImages;
    private final Observer<Unit> shopClickSubscriber;
    private final Observer<Location> openNavigationObserver;
    private final Observable<org.funktionale.option.Option<Long>> showAdTimerObservable;
    /**
     * One subject exists per page instance and is shared by the map view and all shop items of
     * every list built. It takes no part in equals or hashCode.
     */
    private final PublishSubject<Location> locationSubject;
    /**
     * A cold chain: the list is computed for each subscriber and again on each timer emission,
     * with fresh item objects every time.
     */
    private final Observable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> items;

    @SuppressWarnings("unchecked")
    public MapPageAdapterItem(String mapTag, List<ShopWithImage> shopsWithImages, Observer<Unit> shopClickSubscriber, Observer<Location> openNavigationObserver, Observable<org.funktionale.option.Option<Long>> showAdTimerObservable) {
        super(mapTag);
        this.mapTag = mapTag;
        this.shopsWithImages = shopsWithImages;
        this.shopClickSubscriber = shopClickSubscriber;
        this.openNavigationObserver = openNavigationObserver;
        this.showAdTimerObservable = showAdTimerObservable;
        // The subject is created in the constructor, so every list that items produces reuses this
        // same subject.
        PublishSubject<Location> subject = PublishSubject.create();
        this.locationSubject = subject;
        Observables observables = Observables.INSTANCE;
        // fromArray with one element emits the shop list once and completes. combineLatest keeps
        // that list and pairs it with every later timer value.
        Observable shopsObservable = Observable.fromArray(new List[]{shopsWithImages});
        // Starting with None makes combineLatest emit a first list at once. Without it, nothing
        // would be shown until the ad timer emitted.
        Observable adTimerObservable = showAdTimerObservable.startWith(org.funktionale.option.Option.None.INSTANCE);
        // An ad item while the timer option holds a value, then the map view, then one item per shop.
        Observable listObservable = observables.combineLatest(shopsObservable, adTimerObservable).map(new Function<Pair, List>() {
            @Override
            public List apply(Pair pair) {
                List shops = (List)pair.component1();
                org.funktionale.option.Option adTimer = (org.funktionale.option.Option)pair.component2();
                BaseItem[] headerItems = new BaseItem[2];
                AdWithTimerAdapterItem adItem;
                // None leaves the ad slot null. A present value adds an AdWithTimerAdapterItem
                // built with 1.
                if (adTimer.isEmpty()) {
                    adItem = null;
                } else {
                    adTimer.get();
                    adItem = new AdWithTimerAdapterItem(1);
                }

                headerItems[0] = adItem;
                headerItems[1] = new MapViewAdapterItem(MapPageAdapterItem.this.locationSubject, MapPageAdapterItem.this.shopsWithImages, MapPageAdapterItem.this.shopClickSubscriber);
                // listOfNotNull drops the null ad slot, so the header is either [map] or [ad,
                // map].
                List headerList = kotlin.collections.CollectionsKt.listOfNotNull(headerItems);
                // Since shops is a List, collectionSizeOrDefault returns its size, and the list is
                // pre-sized to the shop count.
                Collection shopItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(shops, 10));
                int index = 0;

                for (Object item : shops) {
                    int nextIndex = index + 1;
                    // Kotlin's guard throws if the running index wrapped past Int.MAX_VALUE.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                    }

                    Shop shop = ((ShopWithImage)item).getShop();
                    // Address, city, distance and position all come from the shop's location
                    // through ModelsKt helpers. With a timer value and three shops, the result is
                    // [ad, map, shop0 SELECTED, shop1 CLOSEST, shop2 NONE], five items in all.
                    shopItems.add(new OtherShopAdapterItem(shop.getId(), shop.getName(), ModelsKt.locationAddress(shop.getLocation()), ModelsKt.locationCityWithZipCode(shop.getLocation()), ModelsKt.distanceInKm(shop.getLocation()), shop.getIconUrl(), ModelsKt.shopPosition(shop.getLocation()), MapPageAdapterItem.this.locationSubject, MapPageAdapterItem.this.openNavigationObserver, SelectionMapper.map(index)));
                    index = nextIndex;
                }

                // plus returns a new list with the headers first and the shops after, so the map
                // always precedes the shop rows.
                return kotlin.collections.CollectionsKt.plus(headerList, shopItems);
            }
        });
        this.items = listObservable;
    }

    public final Observable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> getItems() {
        return this.items;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MapPageAdapterItem) {
                MapPageAdapterItem that = (MapPageAdapterItem)other;
                // Equality uses only the five constructor arguments. The per-instance subject and
                // derived items are excluded, so two equal pages still hold different subjects.
                if (Intrinsics.areEqual(this.mapTag, that.mapTag) && Intrinsics.areEqual(this.shopsWithImages, that.shopsWithImages) && Intrinsics.areEqual(this.shopClickSubscriber, that.shopClickSubscriber) && Intrinsics.areEqual(this.openNavigationObserver, that.openNavigationObserver) && Intrinsics.areEqual(this.showAdTimerObservable, that.showAdTimerObservable)) {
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
        String tag = this.mapTag;
        int tagHash = tag != null ? tag.hashCode() : 0;
        List<ShopWithImage> shops = this.shopsWithImages;
        int shopsHash = shops != null ? shops.hashCode() : 0;
        Observer<Unit> clickObserver = this.shopClickSubscriber;
        int clickHash = clickObserver != null ? clickObserver.hashCode() : 0;
        Observer<Location> navigationObserver = this.openNavigationObserver;
        int navigationHash = navigationObserver != null ? navigationObserver.hashCode() : 0;
        Observable<org.funktionale.option.Option<Long>> adTimer = this.showAdTimerObservable;
        int adTimerHash = adTimer != null ? adTimer.hashCode() : 0;
        // Constructor fields fold in order, with null as 0. For example, tag hash 2 with the rest
        // 0 gives 2 * 31^4 = 1847042.
        return (((tagHash * 31 + shopsHash) * 31 + clickHash) * 31 + navigationHash) * 31 + adTimerHash;
    }

    @Override
    public String toString() {
        return "MapPageAdapterItem(mapTag=" + this.mapTag + ", shopsWithImages=" + this.shopsWithImages + ", shopClickSubscriber=" + this.shopClickSubscriber + ", openNavigationObserver=" + this.openNavigationObserver + ", showAdTimerObservable=" + this.showAdTimerObservable + ")";
    }
}
