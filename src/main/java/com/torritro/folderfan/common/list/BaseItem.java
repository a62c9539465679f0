package com.torritro.folderfan.common.list;

import kotlin.jvm.internal.Intrinsics;

/**
 * Item with a non-null id. a() compares ids only, while b() compares whole items with equals.
 */
public class BaseItem<T> implements e.e.b.a {
    private final T itemId;

    public BaseItem(final T itemId) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        this.itemId = itemId;
    }

    @Override
    public long c() {
        // The id's hash widened to long, so distinct ids can yield the same value.
        return itemId.hashCode();
    }

    @Override
    public boolean b(final e.e.b.a other) {
        Intrinsics.checkNotNullParameter(other, "item");
        return Intrinsics.areEqual(this, other);
    }

    @Override
    public boolean a(final e.e.b.a item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (!(item instanceof BaseItem)) {
            return false;
        }
        // Any BaseItem subclass with an equal id matches, whatever its type.
        return Intrinsics.areEqual(itemId, ((BaseItem) item).itemId);
    }
}
