/*
 * Text preceded by an inline 16dp icon. The constructor adds a leading space, sizes the drawable
 * to a square, and tints it with the theme's primary text color. It then places the drawable as an
 * ImageSpan over that space. The resource-id constructor first inflates a vector drawable and then
 * delegates.
 */
package com.torritro.folderfan.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.torritro.folderfan.common.extensions.ViewExtensionsKt;

public final class IconSpannableString extends SpannableString {

    private static final int ZERO = 0;

    private static final float ICON_SIZE_DP = 16F;

    private static final int CHAR_SEQUENCE_SIZE = 1;

    private final int iconSize;

    public IconSpannableString(
            Context context,
            CharSequence source,
            @DrawableRes int drawableRes
    ) {
        this(context, source, createVectorDrawable(context, drawableRes));
    }

    public IconSpannableString(
            Context context,
            CharSequence source,
            Drawable drawable
    ) {
        // The added space is the one character the ImageSpan covers, so the icon draws in front of
        // source and the text itself appears unchanged after it.
        super(" " + source);
        Resources resources = context.getResources();
        iconSize = (int) ViewExtensionsKt.dpToPx(resources, ICON_SIZE_DP);
        // Bounds must be set before the span is built, because ImageSpan sizes and draws the
        // drawable from its bounds.
        drawable.setBounds(ZERO, ZERO, iconSize, iconSize);
        Drawable iconDrawable = IconTinter.INSTANCE.tintDrawable(
                context, drawable, ThemeColors.INSTANCE.getTextColorPrimary(context));
        ImageSpan imageSpan = new ImageSpan(iconDrawable, ImageSpan.ALIGN_BASELINE);
        // The span covers only index 0, the added space, so none of source is replaced.
        setSpan(imageSpan, ZERO, CHAR_SEQUENCE_SIZE, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private static VectorDrawableCompat createVectorDrawable(
            Context context,
            @DrawableRes int drawableRes
    ) {
        VectorDrawableCompat drawable =
                VectorDrawableCompat.create(context.getResources(), drawableRes, context.getTheme());
        // A null from VectorDrawableCompat.create is turned into an immediate NullPointerException
        // instead of failing later at setBounds.
        if (drawable == null) {
            throw new NullPointerException();
        }
        return drawable;
    }
}
