package com.torritro.folderfan.favourites;

import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.common.list.BaseItem;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.processors.FlowableProcessor;

/**
 * View model for the favourite shop item.
 */
public final class FavouriteShopAdapterItem extends BaseItem<Shop> {

    private final Shop shop;
    private final FlowableProcessor<FavouriteShopAdapterItem> selectionChanges;
    /**
     * selected is mutable yet part of equals and hashCode. Toggling it changes the hash, so an
     * item held in a hash-based collection must be removed before the flip and added back
     * afterwards.
     */
    private boolean selected;

    public FavouriteShopAdapterItem(Shop favorite, FlowableProcessor<FavouriteShopAdapterItem> onFavouriteSelectionChanged, boolean isSelected) {
        super(favorite);
        Intrinsics.checkParameterIsNotNull(favorite, "favorite");
        Intrinsics.checkParameterIsNotNull(onFavouriteSelectionChanged, "onFavouriteSelectionChanged");
        this.shop = favorite;
        this.selectionChanges = onFavouriteSelectionChanged;
        this.selected = isSelected;
    }

    public final Shop getShop() {
        return this.shop;
    }

    public final FlowableProcessor<FavouriteShopAdapterItem> getSelectionChanges() {
        return this.selectionChanges;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The processor is compared too, so the same shop wired to different processors is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FavouriteShopAdapterItem) {
                FavouriteShopAdapterItem favouriteShopAdapterItem = (FavouriteShopAdapterItem) obj;
                if (Intrinsics.areEqual(this.shop, favouriteShopAdapterItem.shop) && Intrinsics.areEqual(this.selectionChanges, favouriteShopAdapterItem.selectionChanges)) {
                    if (this.selected == favouriteShopAdapterItem.selected) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int changesHash = 0;
        Shop shop = this.shop;
        // Hash is (shopHash * 31 + processorHash) * 31 + (selected ? 1 : 0); for example 2 and 3
        // with selected give (62 + 3) * 31 + 1 = 2016.
        int hashCode = (shop != null ? shop.hashCode() : 0) * 31;
        FlowableProcessor<FavouriteShopAdapterItem> changes = this.selectionChanges;
        if (changes != null) {
            changesHash = changes.hashCode();
        }
        int result = (hashCode + changesHash) * 31;
        boolean selected = this.selected;
        if (selected) {
            selected = true;
        }
        return result + (selected ? 1 : 0);
    }

    @Override
    public String toString() {
        // Labels use the constructor parameter names, not the field names.
        return "FavoriteShopAdapterItem(favorite=" + this.shop + ", onFavouriteSelectionChanged=" + this.selectionChanges + ", isSelected=" + this.selected + ")";
    }
}
