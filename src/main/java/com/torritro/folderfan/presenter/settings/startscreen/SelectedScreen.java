/*
 * Start section choices; renaming a constant changes the text stored for it.
 */
package com.torritro.folderfan.presenter.settings.startscreen;

/**
 * The section the app opens on; PreferencesStore keeps it by toString().
 */
public enum SelectedScreen {
    NEW_BROCHURES,
    CATEGORIES,
    FAVORITES
}
