/*
 * Wraps an int id as the list item that BannerAdDelegate claims, with equals and hashCode both
 * derived from that id alone.
 */
package com.torritro.folderfan.adapters;

import com.torritro.folderfan.common.list.BaseItem;

/**
 * Adapter item for an ad shown with the item_banner_ad layout.
 */
public final class AdWithTimerAdapterItem extends BaseItem<Integer> {
    private final int id;

    public AdWithTimerAdapterItem(int id) {
        super(id);
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // Identity first; otherwise only an AdWithTimerAdapterItem with an equal id matches, so an
        // AdAdapterItem with the same id never equals this.
        if (this != o) {
            if (o instanceof AdWithTimerAdapterItem) {
                AdWithTimerAdapterItem other = (AdWithTimerAdapterItem) o;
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
        return "AdWithTimerAdapterItem(id=" + id + ")";
    }
}
