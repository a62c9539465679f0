/*
 * Brochure caption choices; renaming a constant changes the text stored for it.
 */
package com.torritro.folderfan.presenter.settings.startscreen;

/**
 * What a brochure tile shows under its cover; PreferencesStore keeps it by toString().
 */
public enum BrochureOption {
    SHOP_NAME,
    VALID,
    NOTHING
}
