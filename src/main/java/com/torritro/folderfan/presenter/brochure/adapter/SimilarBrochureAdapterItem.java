/*
 * Wraps one Brochure as a list item whose BaseItem id is the brochure's id, together with a click
 * Subscriber and three boolean flags. onBrochureClick returns a lazy Observable that, on each
 * subscription, pushes the wrapped brochure to the click Subscriber and then emits one Unit. The
 * three flags enter equals and hashCode, so flipping any one of them makes an item unequal to its
 * earlier version.
 */
package com.torritro.folderfan.presenter.brochure.adapter;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.common.list.BaseItem;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

import org.reactivestreams.Subscriber;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SimilarBrochureAdapterItem extends BaseItem<String> {
   private final Brochure brochure;
   private final Subscriber<Brochure> clickSubscriber;
   private final boolean isFavoriteEnabled;
   private final boolean isFavouriteSelected;
   private final boolean isShopNameVisible;

   public SimilarBrochureAdapterItem(@NotNull Brochure brochure, @NotNull Subscriber<Brochure> clickSubscriber, boolean isFavoriteEnabled, boolean isFavouriteSelected, boolean isShopNameVisible) {
      // brochure.getId() runs before the null check on the next line, so a null brochure fails
      // inside this call instead of with the named check.
      super(brochure.getId());
      Intrinsics.checkParameterIsNotNull(brochure, "brochure");
      Intrinsics.checkParameterIsNotNull(clickSubscriber, "clickSubscriber");
      this.brochure = brochure;
      this.clickSubscriber = clickSubscriber;
      this.isFavoriteEnabled = isFavoriteEnabled;
      this.isFavouriteSelected = isFavouriteSelected;
      this.isShopNameVisible = isShopNameVisible;
   }

   // Default-arguments constructor: set mask bits 4, 8 and 16 reset the matching flag to false.
   public SimilarBrochureAdapterItem(Brochure brochure, Subscriber clickSubscriber, boolean isFavoriteEnabled, boolean isFavouriteSelected, boolean isShopNameVisible, int defaultsMask, DefaultConstructorMarker marker) {
      // Worked example: 28 is 4 + 8 + 16, so a mask of 28 makes all three flags false whatever
      // booleans are passed. A mask of 8 would clear only isFavouriteSelected and keep the other
      // two as given.
      this(brochure, clickSubscriber, (defaultsMask & 4) == 0 && isFavoriteEnabled, (defaultsMask & 8) == 0 && isFavouriteSelected, (defaultsMask & 16) == 0 && isShopNameVisible);
   }

   /**
    * Static accessor through which the anonymous Callable in onBrochureClick reads the private
    * clickSubscriber.
    */
   public static final Subscriber access$getClickSubscriber$p(SimilarBrochureAdapterItem item) {
      return item.clickSubscriber;
   }

   @NotNull
   public final Brochure getBrochure() {
      return this.brochure;
   }

   @NotNull
   public final Observable<Unit> onBrochureClick() {
      // Subscribing twice delivers the brochure twice. If onNext throws, fromCallable passes the
      // exception on as onError instead of emitting Unit.
      Observable observable = Observable.fromCallable((Callable)(new Callable() {
         public final void notifySubscribers() {
            SimilarBrochureAdapterItem.access$getClickSubscriber$p(SimilarBrochureAdapterItem.this).onNext(SimilarBrochureAdapterItem.this.getBrochure());
         }

         @Override
         public Object call() {
            this.notifySubscribers();
            return Unit.INSTANCE;
         }
      }));
      Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromCallable …criber.onNext(brochure) }");
      return observable;
   }

   @NotNull
   public String toString() {
      return "SimilarBrochureAdapterItem(brochure=" + this.brochure + ", clickSubscriber=" + this.clickSubscriber + ", isFavoriteEnabled=" + this.isFavoriteEnabled + ", isFavouriteSelected=" + this.isFavouriteSelected + ", isShopNameVisible=" + this.isShopNameVisible + ")";
   }

   public int hashCode() {
      // Booleans hash as 1 or 0. For example, with all three flags true the tail is ((r + 1) * 31
      // + 1) * 31 + 1, where r is the brochure-and-subscriber part.
      Brochure brochure = this.brochure;
      int result = ((brochure != null ? brochure.hashCode() : 0) * 31 + (this.clickSubscriber != null ? this.clickSubscriber.hashCode() : 0)) * 31;
      int favoriteEnabled = this.isFavoriteEnabled ? 1 : 0;
      int favouriteSelected = this.isFavouriteSelected ? 1 : 0;
      result = ((result + favoriteEnabled) * 31 + favouriteSelected) * 31;
      int shopNameVisible = this.isShopNameVisible ? 1 : 0;
      return result + shopNameVisible;
   }

   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof SimilarBrochureAdapterItem) {
            SimilarBrochureAdapterItem item = (SimilarBrochureAdapterItem)other;
            // True only when brochure and subscriber are equal by their own equals and all three
            // flags match exactly.
            if (Intrinsics.areEqual(this.brochure, item.brochure) && Intrinsics.areEqual(this.clickSubscriber, item.clickSubscriber) && this.isFavoriteEnabled == item.isFavoriteEnabled && this.isFavouriteSelected == item.isFavouriteSelected && this.isShopNameVisible == item.isShopNameVisible) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
