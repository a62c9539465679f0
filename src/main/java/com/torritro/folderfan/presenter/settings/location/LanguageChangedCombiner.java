/*
 * A BiFunction that reports, as a Boolean, whether two Language values differ.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.tracking.Language;

import io.reactivex.functions.BiFunction;

public final class LanguageChangedCombiner<T1, T2, R> implements BiFunction<T1, T2, R> {
    @Override
    public Object apply(Object t1, Object t2) {
        return Boolean.valueOf(isDifferent((Language) t1, (Language) t2));
    }

    public final boolean isDifferent(Language t1, Language t2) {
        // Compares by reference with != rather than equals; null against non-null counts as
        // different.
        return t1 != t2;
    }
}
