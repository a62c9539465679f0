/*
 * Adapter item for one fixed OfferCategory entry, keyed by that category. It holds an optional
 * cover URL, an optional placeholder layout resource, and the subscriber that receives the
 * category when selectScene runs. imageUrl and placeholderResId are mutable, and equals and
 * hashCode read both, so changing either after the item is in a hash-based collection changes its
 * hash.
 */
package com.torritro.folderfan.category.adapter;

import com.torritro.folderfan.common.OfferCategory;
import com.torritro.folderfan.common.list.BaseItem;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import io.reactivex.FlowableSubscriber;

public final class StaticCategoryItem extends BaseItem<OfferCategory> {

    private final OfferCategory sceneType;
    /**
     * When null, the view holder starts no cover load.
     */
    private String imageUrl;
    /**
     * Layout resource inflated as a placeholder over the cover; null means any placeholder is
     * removed and the cover is shown.
     */
    private Integer placeholderResId;
    private final FlowableSubscriber<OfferCategory> onSelectAction;

    public final OfferCategory getSceneType() {
        return this.sceneType;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final Integer getPlaceholderResId() {
        return this.placeholderResId;
    }

    public final void setPlaceholderResId(Integer placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public final void selectScene() {
        // Emits the scene type, not the item, to the subscriber.
        this.onSelectAction.onNext(this.sceneType);
    }

    public StaticCategoryItem(@NotNull OfferCategory sceneType, String imageUrl, Integer placeholderResId, @NotNull FlowableSubscriber<OfferCategory> onSelectAction) {
        // The OfferCategory itself is the key, so two items with the same scene type share a key.
        super(sceneType);
        this.sceneType = sceneType;
        this.imageUrl = imageUrl;
        this.placeholderResId = placeholderResId;
        this.onSelectAction = onSelectAction;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StaticCategoryItem) {
                StaticCategoryItem other = (StaticCategoryItem) o;
                if (Objects.equals(sceneType, other.sceneType) && Objects.equals(imageUrl, other.imageUrl)
                        && Objects.equals(placeholderResId, other.placeholderResId)
                        && Objects.equals(onSelectAction, other.onSelectAction)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four fields in order with multiplier 31: ((h(scene)*31 + h(url))*31 +
        // h(placeholder))*31 + h(subscriber), where a null field adds 0.
        int result = Objects.hashCode(sceneType) * 31;
        result = (result + Objects.hashCode(imageUrl)) * 31;
        result = (result + Objects.hashCode(placeholderResId)) * 31;
        return result + Objects.hashCode(onSelectAction);
    }

    @Override
    public String toString() {
        return "StaticCategoryAdapterItem(sceneType=" + sceneType + ", imageUrl=" + imageUrl + ", placeholderResId=" + placeholderResId
                + ", onSelectAction=" + onSelectAction + ")";
    }

}
