/*
 * Names the kinds of recognized notification; the label is logged as the TYPE property of
 * NOTIFICATION_RECOGNIZED.
 */
package com.torritro.folderfan.common.analytics2;

public enum NotificationType {
    GCM_ALERT("GCM_ALERT"),
    FB_PAYLOAD("FB_PAYLOAD"),
    FB_CARD("FB_CARD");

    private final String label;

    NotificationType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
