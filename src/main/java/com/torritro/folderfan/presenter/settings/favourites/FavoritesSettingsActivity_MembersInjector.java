/*
 * Writes the PreferencesStore straight into FavoritesSettingsActivity's field, and a second call
 * replaces the first value.
 */
package com.torritro.folderfan.presenter.settings.favourites;

import com.torritro.folderfan.preferences.PreferencesStore;

public final class FavoritesSettingsActivity_MembersInjector {

  /**
   * Must run before onCreate, which subscribes through preferences.
   */
  public static void injectPreferences(FavoritesSettingsActivity instance,
      PreferencesStore preferences) {
    instance.preferences = preferences;
  }
}
