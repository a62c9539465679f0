/*
 * Assigns the fragment's language manager. This must happen before a suggestion is sent, because
 * buildDeviceInfo reads that field.
 */
package com.torritro.folderfan.presenter.settings.suggestions;

import com.torritro.folderfan.common.tracking.LanguageManager;

public final class SuggestionsFragmentInjector {

  public static void injectLanguageHelper(SuggestionsFragment instance,
      LanguageManager languageHelper) {
    instance.languageHelper = languageHelper;
  }
}
