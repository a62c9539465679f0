/*
 * Names the reasons a notification was aborted; the label is sent as the REASON property of the
 * NOTIFICATION_ABORTED Firebase event.
 */
package com.torritro.folderfan.common.analytics2;

/**
 * Reason a notification was aborted
 */
public enum NotificationReason {
    DISABLED_BY_USER("DISABLED_BY_USER"),
    NULL_EXTRAS("NULL_EXTRAS"),
    NOT_RECOGNIZED("NOT_RECOGNIZED");

    private final String label;

    NotificationReason(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
