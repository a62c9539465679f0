/*
 * Labels for brochure user actions, each carrying a fixed display string; EMPTY carries the empty
 * string.
 */
package com.torritro.folderfan.common.analytics2;

public enum BrochureAction {
    EMPTY(""),
    OPEN("Open"),
    STARRED("Starred"),
    UNSTARRED("Unstarred"),
    LOGIN("Login"),
    DISMISS("Dismiss"),
    SHARE("Share"),
    DELETE("Delete"),
    ROUTE("Route"),
    BROCHURE("Brochure"),
    EDIT("Edit"),
    STATE("State"),
    CUT("Cut"),
    YES("Yes"),
    NO("No"),
    FAVOURITE("Favourite"),
    GRID("Grid");

    private final String value;

    BrochureAction(String value) {
        this.value = value;
    }

    /**
     * Returns the same field as getStringValue, so either accessor gives, for example, "Open" for
     * OPEN.
     */
    public final String getValue() {
        return value;
    }

    // The name AnalyticsTracker calls for getValue.
    public final String getStringValue() {
        return value;
    }
}
