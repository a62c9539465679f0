/*
 * Bundles one brochure page for display. It holds the Page, whose id becomes the BaseItem id, an
 * ImageRequest from the image pipeline library, a list of favourite strings, two Subscribers for
 * hotspot selections and full-screen toggles, and two Observables, one of Boolean and one of
 * String. It builds no streams itself and only returns these references through getters. equals
 * and hashCode include all seven references.
 */
package com.torritro.folderfan.presenter.brochure.adapter;

import com.facebook.imagepipeline.request.ImageRequest;
import com.torritro.folderfan.api.models.Hotspot;
import com.torritro.folderfan.api.models.Page;
import com.torritro.folderfan.common.list.BaseItem;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import java.util.List;

import org.reactivestreams.Subscriber;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SingleBrochureAdapterItem extends BaseItem<String> {
   private final Page page;
   private final ImageRequest imageRequest;
   /**
    * favourites has no getter in this class; it shows outside only through toString, yet it still
    * decides equality and the hash.
    */
   private final List<String> favourites;
   /**
    * Both Subscribers are stored and returned as given; this class calls none of their methods.
    */
   private final Subscriber<Hotspot> hotspotSelectedSubscriber;
   private final Subscriber<Unit> toggleFullScreenSubscriber;
   private final Observable<Boolean> toggleFullScreenObservable;
   private final Observable<String> animateHotspotsObservable;

   /**
    * All seven arguments are annotated non-null and checked once the base constructor has run.
    */
   public SingleBrochureAdapterItem(@NotNull Page page, @NotNull ImageRequest imageRequest, @NotNull List<String> favourites, @NotNull Subscriber<Hotspot> hotspotSelectedSubscriber, @NotNull Subscriber<Unit> toggleFullScreenSubscriber, @NotNull Observable<Boolean> toggleFullScreenObservable, @NotNull Observable<String> animateHotspotsObservable) {
      // page.getId() is evaluated before the null checks, so a null page throws from this call
      // rather than from the named check for page.
      super(page.getId());
      Intrinsics.checkParameterIsNotNull(page, "page");
      Intrinsics.checkParameterIsNotNull(imageRequest, "imageRequest");
      Intrinsics.checkParameterIsNotNull(favourites, "favourites");
      Intrinsics.checkParameterIsNotNull(hotspotSelectedSubscriber, "hotspotSelectedSubscriber");
      Intrinsics.checkParameterIsNotNull(toggleFullScreenSubscriber, "toggleFullScreenSubscriber");
      Intrinsics.checkParameterIsNotNull(toggleFullScreenObservable, "toggleFullScreenObservable");
      Intrinsics.checkParameterIsNotNull(animateHotspotsObservable, "animateHotspotsObservable");
      this.page = page;
      this.imageRequest = imageRequest;
      this.favourites = favourites;
      this.hotspotSelectedSubscriber = hotspotSelectedSubscriber;
      this.toggleFullScreenSubscriber = toggleFullScreenSubscriber;
      this.toggleFullScreenObservable = toggleFullScreenObservable;
      this.animateHotspotsObservable = animateHotspotsObservable;
   }

   @NotNull
   public final Observable<String> getAnimateHotspotsObservable() {
      return this.animateHotspotsObservable;
   }

   @NotNull
   public final Subscriber<Hotspot> getHotspotSelectedSubscriber() {
      return this.hotspotSelectedSubscriber;
   }

   @NotNull
   public final ImageRequest getImageRequest() {
      return this.imageRequest;
   }

   @NotNull
   public final Page getPage() {
      return this.page;
   }

   @NotNull
   public final Observable<Boolean> getToggleFullScreenObservable() {
      return this.toggleFullScreenObservable;
   }

   @NotNull
   public final Subscriber<Unit> getToggleFullScreenSubscriber() {
      return this.toggleFullScreenSubscriber;
   }

   @NotNull
   public String toString() {
      return "SingleBrochureAdapterItem(page=" + this.page + ", imageRequest=" + this.imageRequest + ", favourites=" + this.favourites + ", hotspotSelectedSubscriber=" + this.hotspotSelectedSubscriber + ", toggleFullScreenSubscriber=" + this.toggleFullScreenSubscriber + ", toggleFullScreenObservable=" + this.toggleFullScreenObservable + ", animateHotspotsObservable=" + this.animateHotspotsObservable + ")";
   }

   public int hashCode() {
      Page page = this.page;
      // Fields fold in declaration order with factor 31. For example, with page hash p and
      // imageRequest hash q, the first two steps give (p * 31 + q) * 31 before the favourites term
      // is added.
      int result = (page != null ? page.hashCode() : 0) * 31;
      ImageRequest request = this.imageRequest;
      result = (result + (request != null ? request.hashCode() : 0)) * 31;
      List favouriteList = this.favourites;
      result = (result + (favouriteList != null ? favouriteList.hashCode() : 0)) * 31;
      Subscriber subscriber = this.hotspotSelectedSubscriber;
      result = (result + (subscriber != null ? subscriber.hashCode() : 0)) * 31;
      subscriber = this.toggleFullScreenSubscriber;
      result = (result + (subscriber != null ? subscriber.hashCode() : 0)) * 31;
      Observable observable = this.toggleFullScreenObservable;
      result = (result + (observable != null ? observable.hashCode() : 0)) * 31;
      observable = this.animateHotspotsObservable;
      return result + (observable != null ? observable.hashCode() : 0);
   }

   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof SingleBrochureAdapterItem) {
            SingleBrochureAdapterItem item = (SingleBrochureAdapterItem)other;
            // Subscribers and Observables are compared with their own equals, so rebuilding an
            // item for the same page with new stream objects gives an unequal item unless those
            // objects define equality otherwise. Equal items always hash alike, because both
            // methods read the same seven fields.
            if (Intrinsics.areEqual(this.page, item.page) && Intrinsics.areEqual(this.imageRequest, item.imageRequest) && Intrinsics.areEqual(this.favourites, item.favourites) && Intrinsics.areEqual(this.hotspotSelectedSubscriber, item.hotspotSelectedSubscriber) && Intrinsics.areEqual(this.toggleFullScreenSubscriber, item.toggleFullScreenSubscriber) && Intrinsics.areEqual(this.toggleFullScreenObservable, item.toggleFullScreenObservable) && Intrinsics.areEqual(this.animateHotspotsObservable, item.animateHotspotsObservable)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
