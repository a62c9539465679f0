/*
 * Lists the screens whose labels AnalyticsTracker sets as the Google Analytics screen name, either
 * alone or followed by a screen-view hit. Some labels differ from the constant names, e.g.
 * BROCHURES sends "Brochure".
 */
package com.torritro.folderfan.common.analytics2;

/**
 * Screen names sent with screen views
 */
public enum Screen {
    SEARCH("Search"),
    BROCHURES("Brochure"),
    NEW_OFFERS("NewOffers"),
    FAVOURITES("Favourites"),
    CATEGORY("Category"),
    MENU("Menu"),
    CLIPBOARD("Clipboard"),
    LOCATION("Location"),
    MAP("Map"),
    NOTIFICATIONS("Notifications"),
    NEWSLETTER("Newsletter"),
    SUGGESTIES("Suggesties"),
    ADVERTISE("Advertise"),
    DISCLAIMER("Disclaimer"),
    SHARE_APP("ShareApp"),
    LOGIN("Login");

    private final String label;

    Screen(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
