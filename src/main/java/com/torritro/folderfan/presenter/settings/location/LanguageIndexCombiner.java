/*
 * A BiFunction that gives the position of a Language in a list, boxed as the result type.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.tracking.Language;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class LanguageIndexCombiner<T1, T2, R> implements BiFunction<T1, T2, R> {
    @Override
    public final R apply(T1 t1, T2 t2) {
        // indexOf matches with equals and gives -1 when the language is absent, which is the value
        // ValidPositionPredicate's >= 0 test rejects.
        return (R) Integer.valueOf(((List) t1).indexOf((Language) t2));
    }
}
