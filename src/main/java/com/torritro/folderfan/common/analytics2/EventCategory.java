/*
 * Lists the Google Analytics event categories. The label of each constant becomes the category of
 * a hit, or the event_category of a Firebase event. EMPTY has an empty label.
 */
package com.torritro.folderfan.common.analytics2;

/**
 * All used GA event categories grouped together
 */
public enum EventCategory {
    EMPTY(""),
    SEARCH("Search"),
    FAVOURITES("Favourites"),
    ENABLE_NOTIFICATIONS("EnableNotifications"),
    SETTINGS("Settings"),
    CLIPBOARD("Clipboard"),
    SHOP("Shop"),
    NOTIFICATIONS("Notifications"),
    NEWSLETTER("Newsletter"),
    CATEGORIES("Categories"),
    VIEWER("Viewer"),
    LOGIN("Login"),
    HOTSPOT("Hotspot"),
    FCM_TOKEN("FcmToken");

    private final String label;

    EventCategory(String label) {this.label = label;}

    public final String getLabel() {
        return this.label;
    }
}
