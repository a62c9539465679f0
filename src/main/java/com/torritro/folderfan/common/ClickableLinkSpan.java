/*
 * Text span that runs a supplied callback on click and draws no underline.
 */
package com.torritro.folderfan.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickableLinkSpan extends ClickableSpan {
    private final Function0<Unit> onClickAction;

    public ClickableLinkSpan(Function0<Unit> onClickAction) {
        this.onClickAction = onClickAction;
    }

    @Override
    public void onClick(View widget) {
        // A null action leaves the span clickable but inert.
        if (onClickAction != null) {
            onClickAction.invoke();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after the default link styling, keeping its link color but turning off the
        // underline.
        ds.setUnderlineText(false);
    }
}
