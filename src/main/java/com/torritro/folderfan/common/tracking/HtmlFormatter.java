/*
 * Turns an HTML string into styled text, using the flag-taking Html.fromHtml on API 24 and above
 * and the one-argument form before that.
 */
package com.torritro.folderfan.common.tracking;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;

public final class HtmlFormatter {
    public static final HtmlFormatter INSTANCE = new HtmlFormatter();

    private HtmlFormatter() {
    }

    public final Spanned fromHtml(String source) {
        Spanned fromHtml;
        if (Build.VERSION.SDK_INT >= 24) {
            // Flag 0 is Html.FROM_HTML_MODE_LEGACY, which matches the parsing of the older
            // one-argument call.
            fromHtml = Html.fromHtml(source, 0);
            Intrinsics.checkExpressionValueIsNotNull(fromHtml, "Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)");
            return fromHtml;
        }
        fromHtml = Html.fromHtml(source);
        Intrinsics.checkExpressionValueIsNotNull(fromHtml, "Html.fromHtml(source)");
        return fromHtml;
    }
}
