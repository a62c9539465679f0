/*
 * Chooses the content language code. A code stored in PreferencesStore is used first; otherwise
 * the device's locale list is matched, in order, against the languages the flavor offers, with
 * German mapped to French. Dutch is the final default. The Resources and PreferencesStore passed
 * to the constructor are the only state read, and the computed choice is not saved unless
 * updateLanguageIfEnglish replaces a stored "en".
 */
package com.torritro.folderfan.common.tracking;

import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.torritro.folderfan.preferences.PreferencesStore;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LanguageManager {
  private static final List<Language> baseLanguages = CollectionsKt.listOf(Language.DUTCH);
  private static final List<Language> extendedLanguages = CollectionsKt.listOf(Language.DUTCH, Language.FRENCH);
  // Device languages that fall back to another content language
  private static final HashMap<String, String> languageNames = MapsKt.hashMapOf(TuplesKt.to(Language.GERMAN.getCode(), Language.FRENCH.getCode()));
  private final PreferencesStore appPreferences;
  private final Resources resources;

  /**
   * The first device locale that matches directly or through the fallback map wins, so earlier
   * locales outrank later ones. For example, with nl and fr available and locales [de, nl], de
   * maps to fr and "fr" is returned.
   */
  private final String findBestLanguage(List<? extends Language> availableLanguages) {
    List<String> availableLanguageCodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(availableLanguages, 10));
    Iterator<? extends Language> it = availableLanguages.iterator();
    while (it.hasNext()) {
      availableLanguageCodes.add(it.next().getCode());
    }
    Map<String, String> availableLanguageMapping = new LinkedHashMap<>();
    // The German-to-French fallback is kept only when French is available; with baseLanguages the
    // map stays empty and German locales are skipped.
    for (Map.Entry<String, String> entry : languageNames.entrySet()) {
      if (availableLanguageCodes.contains(entry.getValue())) {
        availableLanguageMapping.put(entry.getKey(), entry.getValue());
      }
    }
    LocaleListCompat localeList = ConfigurationCompat.getLocales(this.resources.getConfiguration());
    Intrinsics.checkExpressionValueIsNotNull(localeList, "ConfigurationCompat.getL\u2026(resources.configuration)");
    int i = 0;
    int size = localeList.size();
    while (i < size) {
      Locale locale = localeList.get(i);
      Intrinsics.checkExpressionValueIsNotNull(locale, "localeList[index]");
      String currentLanguageCode = locale.getLanguage();
      if (availableLanguageCodes.contains(currentLanguageCode)) {
        Intrinsics.checkExpressionValueIsNotNull(currentLanguageCode, "language");
        return currentLanguageCode;
      } else if (CollectionsKt.contains(availableLanguageCodes, availableLanguageMapping.get(currentLanguageCode))) {
        String mappedLanguageCode = availableLanguageMapping.get(currentLanguageCode);
        if (mappedLanguageCode != null) {
          return mappedLanguageCode;
        }
        Intrinsics.throwNpe();
        throw null;
      } else {
        i++;
      }
    }
    // Reached when no locale matches, including an empty locale list.
    return Language.DUTCH.getCode();
  }

  public final String getLanguage() {
    String language = this.appPreferences.getContentLanguage();
    // The computed value is not stored, so it is computed again on each call while the preference
    // is null.
    return language != null ? language : findBestLanguage(getAvailableLanguages());
  }

  public final void updateLanguageIfEnglish() {
    // findBestLanguage returns only "nl" or "fr" here, so the rewrite happens only when the stored
    // preference is "en".
    if (Intrinsics.areEqual("en", getLanguage())) {
      this.appPreferences.setContentLanguage(findBestLanguage(getAvailableLanguages()));
    }
  }

  public final List<Language> getAvailableLanguages() {
    // isNotPromoFlavor is constant true in BuildFlavor, so this currently returns Dutch and
    // French. The lists are shared static fields and must not be modified.
    return BuildFlavor.INSTANCE.isNotPromoFlavor() ? extendedLanguages : baseLanguages;
  }

  public LanguageManager(Resources resources, PreferencesStore appPreferences) {
    Intrinsics.checkParameterIsNotNull(resources, "resources");
    Intrinsics.checkParameterIsNotNull(appPreferences, "appPreferences");
    this.resources = resources;
    this.appPreferences = appPreferences;
  }

  // The names the location presenter calls for the members above.
  public final String languageCode() {
    return getLanguage();
  }

  public final List<Language> supportedLanguages() {
    return getAvailableLanguages();
  }
}
