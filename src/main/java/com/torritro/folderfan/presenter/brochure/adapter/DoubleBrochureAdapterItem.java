/*
 * A list item showing two brochure pages side by side. Its BaseItem key is the two page ids joined
 * together. Besides the pages, it carries the brochure id, a list of favourite ids, subscribers
 * that receive hotspot taps and fullscreen toggles, and observables for fullscreen state and
 * hotspot animation for the view to bind to. Equality and hashing cover all seven fields.
 */
package com.torritro.folderfan.presenter.brochure.adapter;

import com.torritro.folderfan.api.models.Hotspot;
import com.torritro.folderfan.api.models.Page;
import com.torritro.folderfan.common.list.BaseItem;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import java.util.List;

import org.reactivestreams.Subscriber;

public final class DoubleBrochureAdapterItem extends BaseItem<String> {
    /**
     * Either side of the pair may be null, since the key computation checks each page separately.
     */
    private final Pair<Page, Page> pages;
    private final String brochureId;
    private final List<String> favourites;
    private final Subscriber<Hotspot> hotspotSelectedSubscriber;
    private final Subscriber<Unit> toggleFullScreenSubscriber;
    private final Observable<Boolean> toggleFullScreenObservable;
    private final Observable<String> animateHotspotsObservable;

    /**
     * Intrinsics.stringPlus turns a null left side into the text "null" and appends the right
     * side. Ids "p1" and "p2" give "p1p2". A missing second page gives "p1null", and a missing
     * first page with "p7" gives "nullp7". A null pages pair itself throws here.
     */
    @SuppressWarnings("unchecked")
    public DoubleBrochureAdapterItem(Pair<? extends Page, ? extends Page> pages, String brochureId, List<String> favourites, Subscriber<Hotspot> hotspotSelectedSubscriber, Subscriber<Unit> toggleFullScreenSubscriber, Observable<Boolean> toggleFullScreenObservable, Observable<String> animateHotspotsObservable) {
        // The item id joins the ids of both pages.
        super(Intrinsics.stringPlus(pages.getFirst() != null ? pages.getFirst().getId() : null, pages.getSecond() != null ? pages.getSecond().getId() : null));
        // The unchecked cast only changes the static type, and the same pair object is stored.
        this.pages = (Pair<Page, Page>) pages;
        this.brochureId = brochureId;
        this.favourites = favourites;
        this.hotspotSelectedSubscriber = hotspotSelectedSubscriber;
        this.toggleFullScreenSubscriber = toggleFullScreenSubscriber;
        this.toggleFullScreenObservable = toggleFullScreenObservable;
        this.animateHotspotsObservable = animateHotspotsObservable;
    }

    public final Observable<String> getAnimateHotspotsObservable() {
        return this.animateHotspotsObservable;
    }

    public final String getBrochureId() {
        return this.brochureId;
    }

    public final Subscriber<Hotspot> getHotspotSelectedSubscriber() {
        return this.hotspotSelectedSubscriber;
    }

    public final Pair<Page, Page> getPages() {
        return this.pages;
    }

    public final Observable<Boolean> getToggleFullScreenObservable() {
        return this.toggleFullScreenObservable;
    }

    public final Subscriber<Unit> getToggleFullScreenSubscriber() {
        return this.toggleFullScreenSubscriber;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DoubleBrochureAdapterItem) {
                DoubleBrochureAdapterItem that = (DoubleBrochureAdapterItem)other;
                // Every field takes part, including favourites and the Rx subscribers and
                // observables. Items with identical pages but different stream objects are
                // therefore unequal.
                if (Intrinsics.areEqual(this.pages, that.pages) && Intrinsics.areEqual(this.brochureId, that.brochureId) && Intrinsics.areEqual(this.favourites, that.favourites) && Intrinsics.areEqual(this.hotspotSelectedSubscriber, that.hotspotSelectedSubscriber) && Intrinsics.areEqual(this.toggleFullScreenSubscriber, that.toggleFullScreenSubscriber) && Intrinsics.areEqual(this.toggleFullScreenObservable, that.toggleFullScreenObservable) && Intrinsics.areEqual(this.animateHotspotsObservable, that.animateHotspotsObservable)) {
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
        Pair<Page, Page> pagePair = this.pages;
        int pagesHash = pagePair != null ? pagePair.hashCode() : 0;
        String id = this.brochureId;
        int idHash = id != null ? id.hashCode() : 0;
        List<String> favouriteIds = this.favourites;
        int favouritesHash = favouriteIds != null ? favouriteIds.hashCode() : 0;
        Subscriber<Hotspot> hotspotSubscriber = this.hotspotSelectedSubscriber;
        int hotspotSubscriberHash = hotspotSubscriber != null ? hotspotSubscriber.hashCode() : 0;
        Subscriber<Unit> fullScreenSubscriber = this.toggleFullScreenSubscriber;
        int fullScreenSubscriberHash = fullScreenSubscriber != null ? fullScreenSubscriber.hashCode() : 0;
        Observable<Boolean> fullScreenObservable = this.toggleFullScreenObservable;
        int fullScreenObservableHash = fullScreenObservable != null ? fullScreenObservable.hashCode() : 0;
        Observable<String> hotspotsObservable = this.animateHotspotsObservable;
        int hotspotsObservableHash = hotspotsObservable != null ? hotspotsObservable.hashCode() : 0;
        // The seven hashes fold in declaration order, with null as 0. For example, pagesHash 1 and
        // the rest 0 give 31^6 = 887503681. Larger inputs overflow and wrap silently under int
        // arithmetic, which still gives a consistent hash.
        return (((((pagesHash * 31 + idHash) * 31 + favouritesHash) * 31 + hotspotSubscriberHash) * 31 + fullScreenSubscriberHash) * 31 + fullScreenObservableHash) * 31 + hotspotsObservableHash;
    }

    @Override
    public String toString() {
        // The text includes each Rx object's own toString, so it identifies stream instances
        // rather than their contents.
        return "DoubleBrochureAdapterItem(pages=" + this.pages + ", brochureId=" + this.brochureId + ", favourites=" + this.favourites + ", hotspotSelectedSubscriber=" + this.hotspotSelectedSubscriber + ", toggleFullScreenSubscriber=" + this.toggleFullScreenSubscriber + ", toggleFullScreenObservable=" + this.toggleFullScreenObservable + ", animateHotspotsObservable=" + this.animateHotspotsObservable + ")";
    }
}
