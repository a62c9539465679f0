/*
 * A Callable that returns the LanguageManager's supported languages, read on each call rather than
 * stored.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.tracking.Language;
import com.torritro.folderfan.common.tracking.LanguageManager;

import java.util.List;
import java.util.concurrent.Callable;

final class SupportedLanguagesSource<V> implements Callable<List<? extends Language>> {
    final LanguageManager languageHelper;

    SupportedLanguagesSource(LanguageManager languageHelper) {
        this.languageHelper = languageHelper;
    }

    @Override
    public final List<? extends Language> call() {
        // Whatever list the manager returns, including an empty one, is passed straight through.
        return this.languageHelper.supportedLanguages();
    }
}
