/*
 * Two shared formatters for log timestamps: one day-month-year with seconds, one ISO-like with
 * milliseconds and the zone offset.
 */
package app.tracking.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats of the SDK's log lines. SimpleDateFormat is not thread-safe, so they are for
 * logging only.
 */
public final class DateFormats {

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());

    /**
     * Z prints the offset as digits, for example +0100.
     */
    public static final SimpleDateFormat timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

    private DateFormats() {}
}
