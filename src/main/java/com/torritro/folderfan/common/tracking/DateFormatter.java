package com.torritro.folderfan.common.tracking;

import android.content.Context;

import i.w.d.Intrinsics;
import i.w.d.StringCompanionObject;

import java.util.Arrays;

public final class DateFormatter {
    /**
     * The context is only null-checked, not kept.
     */
    public DateFormatter(Context context) {
        Intrinsics.e(context, "context");
        l.c.a.r.a.b("EEEE");
        l.c.a.r.a.b("dd.MM");
    }

    public final CharSequence formatRange(long startInSeconds, long endInSeconds) {
        // Inputs are Unix seconds; multiplying by 1000 gives milliseconds.
        l.c.a.o.a start = new l.c.a.b_2(startInSeconds * 1000);
        l.c.a.o.a end = new l.c.a.b_2(endInSeconds * 1000);
        StringCompanionObject stringCompanion = StringCompanionObject.a;
        String format = String.format("%1$s - %2$s", Arrays.copyOf(new Object[]{start.t("dd.MM"), end.t("dd.MM")}, 2));
        Intrinsics.d(format, "java.lang.String.format(format, *args)");
        return format;
    }

    public final String formatDate(long startInSeconds) {
        l.c.a.b_2 date = new l.c.a.b_2(startInSeconds * 1000);
        // Returns null instead of a formatted date whenever n() holds.
        if (date.n()) {
            return null;
        }
        return date.t("dd.MM");
    }
}
