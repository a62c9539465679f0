/*
 * Wraps a non-null id as a list item for the universal adapter, and derives the adapter's numeric
 * id from the hash of that id.
 */
package com.torritro.folderfan.common.list;

import kotlin.jvm.internal.Intrinsics;

/**
 * Item with a non-null id. matches() compares ids only, while same() compares whole items with equals.
 */
public class BaseItem<T> implements com.jacekmarchwicki.universaladapter.BaseAdapterItem {
    private final T itemId;

    public BaseItem(final T itemId) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        this.itemId = itemId;
    }

    @Override
    public long adapterId() {
        // Two different ids whose hashes collide get the same adapter id.
        return itemId.hashCode();
    }

    @Override
    public boolean same(final com.jacekmarchwicki.universaladapter.BaseAdapterItem other) {
        Intrinsics.checkNotNullParameter(other, "item");
        // BaseItem has no equals of its own, so this is an identity check unless a subclass such
        // as EmptyItem defines equals.
        return Intrinsics.areEqual(this, other);
    }

    @Override
    public boolean matches(final com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (!(item instanceof BaseItem)) {
            return false;
        }
        return Intrinsics.areEqual(itemId, ((BaseItem) item).itemId);
    }
}
