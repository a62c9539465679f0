/*
 * A Callable that turns the LanguageManager's current language code into a Language.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.tracking.Language;
import com.torritro.folderfan.common.tracking.LanguageManager;

import java.util.concurrent.Callable;

final class LanguageCodeCallable<V> implements Callable<Language> {
    final LanguageManager languageHelper;

    LanguageCodeCallable(LanguageManager languageHelper) {
        this.languageHelper = languageHelper;
    }

    @Override
    public final Language call() {
        // The code is read on each call, not at construction, so a stream built on fromCallable
        // sees the code current at subscription time.
        return Language.Companion.fromCode(this.languageHelper.languageCode());
    }
}
