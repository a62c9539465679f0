package com.torritro.folderfan.adapters;

import com.torritro.folderfan.common.list.BaseItem;

/**
 * An invisible item in a list that takes up one grid cell.
 */
public final class SpacerAdapterItem extends BaseItem<Object> {
    public SpacerAdapterItem() {
        // A fresh Object per item, so no two spacers share the value passed to BaseItem.
        super(new Object());
    }
}
