/*
 * Deferred title lookup: each invoke() reads R.string.brochure_also_interesting_title through the
 * stored fragment.
 */
package com.torritro.folderfan.presenter.brochure;

import androidx.fragment.app.Fragment;

import com.torritro.promopromo.R;

final class TitleFunction extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    final Fragment fragment;

    @Override
    public final String invoke() {
        // Fragment.getString needs the fragment attached to a context and throws
        // IllegalStateException otherwise, so invoke only while it is attached.
        String string = this.fragment.getString(R.string.brochure_also_interesting_title);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(string, "fragment.getString(R.str…e_also_interesting_title)");
        return string;
    }

    TitleFunction(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
