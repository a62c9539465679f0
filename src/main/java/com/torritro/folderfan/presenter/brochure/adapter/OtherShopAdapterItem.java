/*
 * Holds one shop row as immutable data: an id also given to BaseItem, a name, two address lines, a
 * route value, an optional icon URI, the shop's Location, two Location observers and a
 * MapItemHeader. onItemClick turns a click into a lazy Observable. When subscribed, it hands the
 * shop Location first to the select observer and then to the navigation observer. equals and
 * hashCode cover every field, observers included, so two rows built from the same data but with
 * different observer objects differ unless those observers are equal.
 */
package com.torritro.folderfan.presenter.brochure.adapter;

import android.location.Location;

import com.torritro.folderfan.common.list.BaseItem;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OtherShopAdapterItem extends BaseItem<String> {
   private final String itemId;
   private final String name;
   private final String address;
   private final String addressLine2;
   private final double route;
   private final String iconUri;
   private final Location shopLocation;
   /**
    * Both observers receive the same shopLocation on each click, and this class only ever calls
    * onNext on them.
    */
   private final Observer<Location> selectItemSubscriber;
   private final Observer<Location> openNavigationSubscriber;
   private final MapItemHeader mapItemHeader;

   /**
    * iconUri is the only nullable argument; every other reference argument is checked, and a null
    * one is rejected with an exception naming the parameter.
    */
   public OtherShopAdapterItem(@NotNull String id, @NotNull String name, @NotNull String address, @NotNull String addressLine2, double route, @Nullable String iconUri, @NotNull Location shopLocation, @NotNull Observer<Location> selectItemSubscriber, @NotNull Observer<Location> openNavigationSubscriber, @NotNull MapItemHeader mapItemHeader) {
      // The id reaches BaseItem before the checks below run, so a null id is handed to the base
      // constructor before it is rejected.
      super(id);
      Intrinsics.checkParameterIsNotNull(id, "id");
      Intrinsics.checkParameterIsNotNull(name, "name");
      Intrinsics.checkParameterIsNotNull(address, "address");
      Intrinsics.checkParameterIsNotNull(addressLine2, "addressLine2");
      Intrinsics.checkParameterIsNotNull(shopLocation, "shopLocation");
      Intrinsics.checkParameterIsNotNull(selectItemSubscriber, "selectItemSubscriber");
      Intrinsics.checkParameterIsNotNull(openNavigationSubscriber, "openNavigationSubscriber");
      Intrinsics.checkParameterIsNotNull(mapItemHeader, "mapItemHeader");
      // equals, hashCode and toString read this field, not anything held by BaseItem.
      this.itemId = id;
      this.name = name;
      this.address = address;
      this.addressLine2 = addressLine2;
      this.route = route;
      this.iconUri = iconUri;
      this.shopLocation = shopLocation;
      this.selectItemSubscriber = selectItemSubscriber;
      this.openNavigationSubscriber = openNavigationSubscriber;
      this.mapItemHeader = mapItemHeader;
   }

   @NotNull
   public final String getAddress() {
      return this.address;
   }

   @NotNull
   public final String getAddressLine2() {
      return this.addressLine2;
   }

   @Nullable
   public final String getIconUri() {
      return this.iconUri;
   }

   @NotNull
   public final MapItemHeader getMapItemHeader() {
      return this.mapItemHeader;
   }

   @NotNull
   public final String getName() {
      return this.name;
   }

   @NotNull
   public final Observer<Location> getOpenNavigationSubscriber() {
      return this.openNavigationSubscriber;
   }

   public final double getRoute() {
      return this.route;
   }

   @NotNull
   public final Observer<Location> getSelectItemSubscriber() {
      return this.selectItemSubscriber;
   }

   @NotNull
   public final Location getShopLocation() {
      return this.shopLocation;
   }

   @NotNull
   public final Observable<Unit> onItemClick() {
      // Observable.fromCallable is cold: nothing runs when this returns. Each subscription runs
      // call() again, so subscribing twice notifies both observers twice. Each run emits one Unit
      // and then completes.
      Observable observable = Observable.fromCallable((Callable)(new Callable() {
         public final void notifySubscribers() {
            // Select runs before navigation. If the select observer's onNext throws, fromCallable
            // delivers the exception as onError and the navigation observer is not called for that
            // click.
            OtherShopAdapterItem.this.getSelectItemSubscriber().onNext(OtherShopAdapterItem.this.getShopLocation());
            Unit unit = Unit.INSTANCE;
            OtherShopAdapterItem.this.getOpenNavigationSubscriber().onNext(OtherShopAdapterItem.this.getShopLocation());
         }

         @Override
         public Object call() {
            this.notifySubscribers();
            return Unit.INSTANCE;
         }
      }));
      Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromCallable ….onNext(shopLocation) } }");
      return observable;
   }

   @NotNull
   public String toString() {
      return "OtherShopAdapterItem(id=" + this.itemId + ", name=" + this.name + ", address=" + this.address + ", addressLine2=" + this.addressLine2 + ", route=" + this.route + ", iconUri=" + this.iconUri + ", shopLocation=" + this.shopLocation + ", selectItemSubscriber=" + this.selectItemSubscriber + ", openNavigationSubscriber=" + this.openNavigationSubscriber + ", mapItemHeader=" + this.mapItemHeader + ")";
   }

   public int hashCode() {
      String value = this.itemId;
      // Terms fold in field order with factor 31. route uses Double's own hash, which agrees with
      // Double.compare in equals: 0.0 and -0.0 hash and compare as different, while two NaN routes
      // stay equal.
      int result = (((((value != null ? value.hashCode() : 0) * 31 + (this.name != null ? this.name.hashCode() : 0)) * 31 + (this.address != null ? this.address.hashCode() : 0)) * 31 + (this.addressLine2 != null ? this.addressLine2.hashCode() : 0)) * 31 + Double.valueOf(this.route).hashCode()) * 31;
      value = this.iconUri;
      // Only iconUri can be null after construction, so its term may fall back to 0; the other
      // null branches cannot fire for a constructed item.
      result = ((result + (value != null ? value.hashCode() : 0)) * 31 + (this.shopLocation != null ? this.shopLocation.hashCode() : 0)) * 31;
      Observer subscriber = this.selectItemSubscriber;
      result = (result + (subscriber != null ? subscriber.hashCode() : 0)) * 31;
      subscriber = this.openNavigationSubscriber;
      result = (result + (subscriber != null ? subscriber.hashCode() : 0)) * 31;
      MapItemHeader header = this.mapItemHeader;
      return result + (header != null ? header.hashCode() : 0);
   }

   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof OtherShopAdapterItem) {
            OtherShopAdapterItem item = (OtherShopAdapterItem)other;
            // Fields are compared in declaration order and the chain stops at the first mismatch;
            // Location and both observers are compared with their own equals.
            if (Intrinsics.areEqual(this.itemId, item.itemId) && Intrinsics.areEqual(this.name, item.name) && Intrinsics.areEqual(this.address, item.address) && Intrinsics.areEqual(this.addressLine2, item.addressLine2) && Double.compare(this.route, item.route) == 0 && Intrinsics.areEqual(this.iconUri, item.iconUri) && Intrinsics.areEqual(this.shopLocation, item.shopLocation) && Intrinsics.areEqual(this.selectItemSubscriber, item.selectItemSubscriber) && Intrinsics.areEqual(this.openNavigationSubscriber, item.openNavigationSubscriber) && Intrinsics.areEqual(this.mapItemHeader, item.mapItemHeader)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
