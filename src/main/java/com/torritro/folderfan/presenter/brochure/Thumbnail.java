/*
 * A list item for one thumbnail image. It is keyed in BaseItem by its image URL and exposes a
 * stream of Integer values for the view to observe. When selected, it pushes its own id into a
 * subscriber that other thumbnails may share. Equality and hashing cover all four fields,
 * including the stream and subscriber objects. Items built with distinct stream or subscriber
 * instances therefore compare through those objects' own equals.
 */
package com.torritro.folderfan.presenter.brochure;

import com.torritro.folderfan.common.list.BaseItem;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;

import org.reactivestreams.Subscriber;

public final class Thumbnail extends BaseItem<String> {
    /**
     * The id is what selectThumbnail emits. It differs from the image URL, which is the value
     * given to BaseItem.
     */
    private final String id;
    private final String imageUrl;
    private final Flowable<Integer> selectedThumbnailFlowable;
    private final Subscriber<String> selectThumbnailSubscriber;

    public Thumbnail(String id, String imageUrl, Flowable<Integer> selectedThumbnailFlowable, Subscriber<String> selectThumbnailSubscriber) {
        // BaseItem receives the image URL, not the id.
        super(imageUrl);
        this.id = id;
        this.imageUrl = imageUrl;
        this.selectedThumbnailFlowable = selectedThumbnailFlowable;
        this.selectThumbnailSubscriber = selectThumbnailSubscriber;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final Flowable<Integer> getSelectedThumbnailFlowable() {
        return this.selectedThumbnailFlowable;
    }

    public final void selectThumbnail() {
        // Each call emits the id again, so repeated taps send duplicates. Nothing here filters
        // them, and onNext is invoked on whatever subscriber was injected.
        this.selectThumbnailSubscriber.onNext(this.id);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Thumbnail) {
                Thumbnail that = (Thumbnail)other;
                // All four fields must match. The Rx stream and subscriber are compared with their
                // own equals, so two thumbnails with the same id and URL but different streams are
                // not equal.
                if (Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.imageUrl, that.imageUrl) && Intrinsics.areEqual(this.selectedThumbnailFlowable, that.selectedThumbnailFlowable) && Intrinsics.areEqual(this.selectThumbnailSubscriber, that.selectThumbnailSubscriber)) {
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
        String thumbnailId = this.id;
        int idHash = thumbnailId != null ? thumbnailId.hashCode() : 0;
        String url = this.imageUrl;
        int urlHash = url != null ? url.hashCode() : 0;
        Flowable<Integer> flowable = this.selectedThumbnailFlowable;
        int flowableHash = flowable != null ? flowable.hashCode() : 0;
        Subscriber<String> subscriber = this.selectThumbnailSubscriber;
        int subscriberHash = subscriber != null ? subscriber.hashCode() : 0;
        // Fields fold in order id, url, stream, subscriber, with null as 0. For example, id hash 1
        // with the rest 0 gives 1 * 31 * 31 * 31 = 29791.
        return ((idHash * 31 + urlHash) * 31 + flowableHash) * 31 + subscriberHash;
    }

    @Override
    public String toString() {
        return "Thumbnail(id=" + this.id + ", imageUrl=" + this.imageUrl + ", selectedThumbnailFlowable=" + this.selectedThumbnailFlowable + ", selectThumbnailSubscriber=" + this.selectThumbnailSubscriber + ")";
    }
}
