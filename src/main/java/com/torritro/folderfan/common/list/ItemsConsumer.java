package com.torritro.folderfan.common.list;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemsConsumer extends e.e.b.b_2 implements Consumer<List<? extends e.e.b.a>> {
    /**
     * The delegates are handed to the superclass before the null check runs.
     */
    public ItemsConsumer(final List<? extends e.e.b.c_2> delegates) {
        super(delegates);
        Intrinsics.checkNotNullParameter(delegates, "managers");
    }

    @Override
    public void accept(List<? extends e.e.b.a> items) {
        // Each list from the stream is passed on unchanged.
        Intrinsics.checkNotNullParameter(items, "items");
        this.a(items);
    }
}
