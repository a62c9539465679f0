/*
 * Groups a list of similar brochures into one list item. Through getItems it exposes a lazily
 * built child list: one AdAdapterItem first, then one SimilarBrochureAdapterItem per brochure, all
 * sharing this item's click Subscriber. The Observable is assembled once in the constructor, but
 * its Callable and mapping run again on each subscription, reading the stored brochure list at
 * that time. equals and hashCode cover only the brochure list and the subscriber, not the items
 * Observable.
 */
package com.torritro.folderfan.presenter.brochure.adapter;

import com.torritro.folderfan.adapters.AdAdapterItem;
import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.common.list.BaseItem;

import com.jacekmarchwicki.universaladapter.BaseAdapterItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.reactivestreams.Subscriber;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SimilarBrochuresAdapterItem extends BaseItem<Long> {
   private final List<Brochure> similarBrochures;
   private final Subscriber<Brochure> clickSubscriber;
   @NotNull
   private final Observable<List<BaseAdapterItem>> items;

   public SimilarBrochuresAdapterItem(@NotNull List<Brochure> similarBrochures, @NotNull Subscriber<Brochure> clickSubscriber) {
      // Every instance passes the same id, -1, to BaseItem, whatever brochures it holds.
      super(-1L);
      Intrinsics.checkParameterIsNotNull(similarBrochures, "similarBrochures");
      Intrinsics.checkParameterIsNotNull(clickSubscriber, "clickSubscriber");
      this.similarBrochures = similarBrochures;
      this.clickSubscriber = clickSubscriber;
      // The Callable emits the stored list itself, reached through the static accessor because the
      // field is private to the outer class.
      Observable observable = Observable.fromCallable((Callable)(new Callable() {
         @NotNull
         public final List<Brochure> call() {
            List brochures = SimilarBrochuresAdapterItem.access$getSimilarBrochures$p(SimilarBrochuresAdapterItem.this);
            return brochures;
         }
      })).map((Function)(new Function() {
         @NotNull
         public final List<BaseAdapterItem> apply(@NotNull List it) {
            // The loop below reads the field again through the accessor; because call() returned
            // that same field, it walks the same list as the argument.
            Intrinsics.checkParameterIsNotNull(it, "it");
            List items = CollectionsKt.listOf(new AdAdapterItem(1));
            Iterable brochures = (Iterable)SimilarBrochuresAdapterItem.access$getSimilarBrochures$p(SimilarBrochuresAdapterItem.this);
            // collectionSizeOrDefault gives the list's size when it is a Collection and 10
            // otherwise, so the ArrayList starts with room for every brochure.
            Collection brochureItems = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(brochures, 10)));
            Iterator iterator = brochures.iterator();

            while(iterator.hasNext()) {
               Object next = iterator.next();
               Brochure brochure = (Brochure)next;
               // Mask 28 (4 + 8 + 16) replaces the three passed booleans with their defaults, so
               // each child has isFavoriteEnabled, isFavouriteSelected and isShopNameVisible all
               // false.
               SimilarBrochureAdapterItem item = new SimilarBrochureAdapterItem(brochure, SimilarBrochuresAdapterItem.access$getClickSubscriber$p(SimilarBrochuresAdapterItem.this), false, false, false, 28, (DefaultConstructorMarker)null);
               brochureItems.add(item);
            }

            // The ad item always leads: three brochures give four items with the ad at index 0,
            // and an empty brochure list gives just the ad item.
            return CollectionsKt.plus(items, (List)brochureItems);
         }

         @Override
         public Object apply(Object value) {
            // Bridge for the raw Function interface: it casts the input and forwards to the typed
            // apply above.
            return this.apply((List)value);
         }
      }));
      Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromCallable …kSubscriber) })\n        }");
      this.items = observable;
   }

   /**
    * Static accessors let the anonymous Callable and Function read the two private fields.
    */
   public static final Subscriber access$getClickSubscriber$p(SimilarBrochuresAdapterItem item) {
      return item.clickSubscriber;
   }

   public static final List access$getSimilarBrochures$p(SimilarBrochuresAdapterItem item) {
      return item.similarBrochures;
   }

   @NotNull
   public final Observable<List<BaseAdapterItem>> getItems() {
      return this.items;
   }

   @NotNull
   public String toString() {
      return "SimilarBrochuresAdapterItem(similarBrochures=" + this.similarBrochures + ", clickSubscriber=" + this.clickSubscriber + ")";
   }

   public int hashCode() {
      List brochures = this.similarBrochures;
      // The list hash is multiplied by 31 and the subscriber hash is added; the items Observable
      // is left out, matching equals.
      int result = (brochures != null ? brochures.hashCode() : 0) * 31;
      Subscriber subscriber = this.clickSubscriber;
      return result + (subscriber != null ? subscriber.hashCode() : 0);
   }

   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof SimilarBrochuresAdapterItem) {
            SimilarBrochuresAdapterItem item = (SimilarBrochuresAdapterItem)other;
            if (Intrinsics.areEqual(this.similarBrochures, item.similarBrochures) && Intrinsics.areEqual(this.clickSubscriber, item.clickSubscriber)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
