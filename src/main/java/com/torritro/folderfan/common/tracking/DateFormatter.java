/*
 * Formats timestamps given in seconds as day.month text with Joda-Time in the default time zone.
 * formatRange joins two dates with " - ", and formatDate formats a single date.
 */
package com.torritro.folderfan.common.tracking;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class DateFormatter {
    public DateFormatter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        org.joda.time.format.DateTimeFormat.forPattern("EEEE");
        org.joda.time.format.DateTimeFormat.forPattern("dd.MM");
    }

    public final CharSequence formatRange(long startInSeconds, long endInSeconds) {
        // The seconds are multiplied by 1000 because Joda-Time takes milliseconds.
        org.joda.time.base.AbstractDateTime start = new org.joda.time.DateTime(startInSeconds * 1000);
        org.joda.time.base.AbstractDateTime end = new org.joda.time.DateTime(endInSeconds * 1000);
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // For example, with a UTC default zone, start 0 and end 86400 give "01.01 - 02.01". No
        // year is shown, and the order of the two values is not checked.
        String format = String.format("%1$s - %2$s", Arrays.copyOf(new Object[]{start.toString("dd.MM"), end.toString("dd.MM")}, 2));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }

    public final String formatDate(long startInSeconds) {
        org.joda.time.DateTime date = new org.joda.time.DateTime(startInSeconds * 1000);
        // Returns null instead of a formatted date whenever isBeforeNow() holds.
        if (date.isBeforeNow()) {
            return null;
        }
        // The pattern has no year, so dates a year apart format the same.
        return date.toString("dd.MM");
    }
}
