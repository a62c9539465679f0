/*
 * Replaces the repository's success value with the fixed list given at construction, so a
 * successful add reports exactly the shop ids that were sent.
 */
package com.torritro.folderfan.favourites;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class FixedListFunction
extends Lambda<List<String>>
implements Function1<List<String>, List<String>> {
    final List items;

    @Override
    public final List<String> invoke(List<String> it) {
        return this.items;
    }

    FixedListFunction(List list) {
        super(1);
        this.items = list;
    }
}
