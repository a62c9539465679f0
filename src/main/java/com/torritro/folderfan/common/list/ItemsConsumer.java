/*
 * Combines the universal adapter with an RxJava Consumer, so a stream of item lists can feed the
 * adapter directly. Each list passed to accept goes to the adapter's inherited call method.
 */
package com.torritro.folderfan.common.list;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemsConsumer extends com.jacekmarchwicki.universaladapter.UniversalAdapter implements Consumer<List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem>> {
    public ItemsConsumer(final List<? extends com.jacekmarchwicki.universaladapter.ViewHolderManager> delegates) {
        super(delegates);
        Intrinsics.checkNotNullParameter(delegates, "managers");
    }

    @Override
    public void accept(List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.call(items);
    }
}
