/*
 * Immutable list item that carries a message and the text styling used to show it when a list has
 * nothing else to display. The message is both the item id, which drives matching in the adapter,
 * and the displayed text. Equals and hashCode cover all six fields. Two items with the same
 * message but different styling therefore match but are not the same.
 */
package com.torritro.folderfan.common.list;

import androidx.annotation.ColorInt;
import androidx.annotation.StyleRes;
import androidx.appcompat.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyItem extends BaseItem<String> {

    private final String text;
    
    @ColorInt
    private final int shadowColor;
    private final float shadowDx;
    private final float shadowDy;
    private final float shadowRadius;
    @StyleRes
    private final int textAppearanceStyle;

    public EmptyItem(
            final String message,
            @StyleRes final int textAppearanceStyle,
            final float shadowDx,
            final float shadowDy,
            final float shadowRadius,
            @ColorInt final int shadowColor
    ) {
        // The BaseItem constructor runs first, and it already rejects a null message.
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
        this.text = message;
        this.textAppearanceStyle = textAppearanceStyle;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowRadius = shadowRadius;
        this.shadowColor = shadowColor;
    }

    @Override
    public String toString() {
        return "EmptyItem(message="
                + text
                + ", textAppearanceStyle=" + textAppearanceStyle
                + ", shadowDx=" + shadowDx
                + ", shadowDy=" + shadowDy
                + ", shadowRadius=" + shadowRadius
                + ", shadowColor=" + shadowColor
                + ")";
    }

    @Override
    public int hashCode() {
        final String text = this.text;
        // Folds the six fields with the usual multiply-by-31 scheme, in the order equals compares
        // them. Floats enter through their bit patterns, which agrees with Float.compare in
        // equals: 0.0 and -0.0 hash differently, and NaN always hashes the same way.
        return (((((((
                (text != null ? text.hashCode() : 0) * 31
                        + textAppearanceStyle) * 31)
                + Float.floatToIntBits(shadowDx)) * 31)
                + Float.floatToIntBits(shadowDy)) * 31)
                + Float.floatToIntBits(shadowRadius)) * 31
                + shadowColor;
    }

    @Override
    public boolean equals(final Object other) {
        // The same instance is equal at once; otherwise every field must match, with floats
        // compared by Float.compare.
        if (this != other) {
            if (other instanceof EmptyItem) {
                final EmptyItem otherItem = (EmptyItem) other;
                if (Intrinsics.areEqual(text, otherItem.text)) {
                    if (textAppearanceStyle == otherItem.textAppearanceStyle) {
                        if (Float.compare(shadowDx, otherItem.shadowDx) == 0
                                && Float.compare(shadowDy, otherItem.shadowDy) == 0
                                && Float.compare(shadowRadius, otherItem.shadowRadius) == 0
                                && shadowColor == otherItem.shadowColor
                        ) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public String getText() {
        return text;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public int getTextAppearanceStyle() {
        return textAppearanceStyle;
    }

    /**
     * Fills in a default for each argument whose bit is set in mask. Bit 2 gives the AppCompat
     * Body1 text appearance, bits 4, 8 and 16 give 0 for the x offset, the y offset and the
     * radius, and bit 32 gives colour 0. The message has no bit and is always taken as passed. For
     * example, mask 62 keeps only the message and uses every default, while mask 6 keeps the
     * passed y offset, radius and colour.
     */
    public EmptyItem(
            String message,
            int textAppearanceStyle,
            float shadowDx,
            float shadowDy,
            float shadowRadius,
            int shadowColor,
            int mask,
            DefaultConstructorMarker marker
    ) {
        this(
                message,
                (mask & 2) != 0
                        ? R.style.TextAppearance_AppCompat_Body1
                        : textAppearanceStyle,
                (mask & 4) != 0
                        ? 0f
                        : shadowDx,
                (mask & 8) != 0
                        ? 0f
                        : shadowDy,
                (mask & 16) != 0
                        ? 0f
                        : shadowRadius,
                (mask & 32) != 0
                        ? 0
                        : shadowColor
        );
    }
}
