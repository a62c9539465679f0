/*
 * Resolves colors from the context's theme attributes. getPrimaryColor returns a final color
 * value. getTextColorPrimary returns only the color resource id that the attribute points to, so
 * callers must resolve it themselves.
 */
package com.torritro.folderfan.common;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.stetho.R;

public final class ThemeColors {

    public static final ThemeColors INSTANCE = new ThemeColors();

    private ThemeColors() {}

    @ColorInt
    public final int getPrimaryColor(Context context) {
        // Two steps: the attribute is first resolved to a color resource id, and that id is then
        // turned into a color using the same theme.
        return resolveColor(context, R.attr.colorPrimary);
    }

    @ColorRes
    public final int getTextColorPrimary(Context context) {
        return resolveColorResource(context, android.R.attr.textColorPrimary);
    }

    @ColorInt
    private int resolveColor(Context context, @AttrRes int attribute) {
        return ResourcesCompat.getColor(
                context.getResources(),
                resolveColorResource(context, attribute),
                context.getTheme()
        );
    }

    @ColorRes
    private int resolveColorResource(Context context, @AttrRes int attribute) {
        int[] attrs = {attribute};

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);

        // Returns -1 when the theme lacks the attribute or holds an inline color rather than a
        // resource reference; resolveColor then looks up id -1, which throws.
        int colorResId = ta.getResourceId(0, -1);

        // Recycled at once, because TypedArray instances are pooled and only the id is needed
        // after this.
        ta.recycle();

        return colorResId;
    }
}
