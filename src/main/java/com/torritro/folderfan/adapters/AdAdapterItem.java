/*
 * Wraps an int id as a list item with value equality on that id, so two items built from the same
 * id compare equal and hash alike.
 */
package com.torritro.folderfan.adapters;

import com.torritro.folderfan.common.list.BaseItem;

/**
 * Adapter item for an ad shown with the item_ad layout.
 */
public final class AdAdapterItem extends BaseItem<Integer> {
    private final int id;

    public AdAdapterItem(int id) {
        super(id);
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once; otherwise only another AdAdapterItem with an equal
        // id matches.
        if (this != o) {
            if (o instanceof AdAdapterItem) {
                AdAdapterItem other = (AdAdapterItem) o;
                if (id == other.id) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "AdAdapterItem(id=" + id + ")";
    }
}
