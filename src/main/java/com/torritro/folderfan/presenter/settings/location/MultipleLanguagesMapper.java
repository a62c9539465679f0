/*
 * An RxJava Function that maps a list of supported languages to whether there is more than one to
 * choose from.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.tracking.Language;

import io.reactivex.functions.Function;

import java.util.List;

final class MultipleLanguagesMapper<T, R> implements Function<T, R> {
    public static final MultipleLanguagesMapper INSTANCE = new MultipleLanguagesMapper();

    MultipleLanguagesMapper() {
    }

    @Override
    public Object apply(Object supportedLanguages) {
        return hasMultipleLanguages((List) supportedLanguages);
    }

    public final boolean hasMultipleLanguages(List<? extends Language> supportedLanguages) {
        // Needs strictly more than one: an empty or single-language list gives false. The Boolean
        // is boxed when it is returned through apply.
        return supportedLanguages.size() > 1;
    }
}
