/*
 * Passes strings of length one or more and drops the empty string; whitespace is not trimmed.
 */
package com.torritro.folderfan.shoppinglists;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Predicate;

final class NonEmptyStringFilter<T> implements Predicate<String> {
    public static final NonEmptyStringFilter INSTANCE = new NonEmptyStringFilter();

    final public boolean test(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.length() > 0;
    }
}
