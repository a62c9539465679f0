package com.torritro.folderfan.presenter.brochure;

import androidx.fragment.app.Fragment;

import com.torritro.promopromo.R;

/**
 * Reads the "also interesting" title on every call. Calling it while the fragment is not attached
 * makes Fragment.getString throw IllegalStateException.
 */
final class TitleFunction extends i.w.d.k_2 implements i.w.c.a<String> {
    final Fragment fragment;

    @Override
    public final String a() {
        String string = this.fragment.getString(R.string.brochure_also_interesting_title);
        i.w.d.j_2.d(string, "fragment.getString(R.str…e_also_interesting_title)");
        return string;
    }

    TitleFunction(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
