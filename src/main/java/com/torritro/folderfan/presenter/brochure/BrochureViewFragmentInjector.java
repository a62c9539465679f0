/*
 * Static setters that place dependencies into a BrochureViewFragment's fields from outside the
 * class, which requires those fields to be visible within this package. No argument is checked: a
 * null is stored as it is, and a second call overwrites the earlier value. Until a setter runs,
 * its field keeps whatever value the fragment itself gave it.
 */
package com.torritro.folderfan.presenter.brochure;

import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.folderfan.presenter.brochure.delegates.AfterPageHolderFactory;
import com.torritro.folderfan.presenter.brochure.delegates.ListSectionDelegate;
import com.torritro.folderfan.presenter.brochure.delegates.SingleBrochureHolderFactory;
import com.torritro.folderfan.presenter.brochure.delegates.DoubleBrochureHolderFactory;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.preferences.SeenBrochureStore;

/**
 * Each method assigns exactly one fragment field, the one it is named for, and does nothing else.
 */
public final class BrochureViewFragmentInjector {

    public static void injectAppPreferences(
        BrochureViewFragment brochureViewFragment,
        PreferencesStore preferencesStore) {
        // Stores the PreferencesStore under appPreferences, while injectBrochurePreferences fills
        // the separate brochurePreferences field with a SeenBrochureStore.
        brochureViewFragment.appPreferences = preferencesStore;
    }

    public static void injectBrochurePreferences(
        BrochureViewFragment brochureViewFragment,
        SeenBrochureStore seenBrochureStore) {
        brochureViewFragment.brochurePreferences = seenBrochureStore;
    }

    public static void injectDoubleBrochureHolderManager(
        BrochureViewFragment brochureViewFragment,
        DoubleBrochureHolderFactory doubleBrochureHolderFactory) {
        brochureViewFragment.doubleBrochureHolderManager = doubleBrochureHolderFactory;
    }

    public static void injectMapPageHolderManager(BrochureViewFragment brochureViewFragment,
        AfterPageHolderFactory afterPageHolderFactory) {
        // The field mapPageHolderManager takes an AfterPageHolderFactory; the field name and the
        // parameter type differ.
        brochureViewFragment.mapPageHolderManager = afterPageHolderFactory;
    }

    public static void injectPresenter(BrochureViewFragment brochureViewFragment,
        BrochureDetailPresenter presenter) {
        brochureViewFragment.presenter = presenter;
    }

    public static void injectSimilarBrochuresHolderManager(
        BrochureViewFragment brochureViewFragment, ListSectionDelegate listSectionDelegate) {
        // similarBrochuresHolderManager receives a ListSectionDelegate rather than a holder
        // factory like the other holder fields.
        brochureViewFragment.similarBrochuresHolderManager = listSectionDelegate;
    }

    public static void injectSingleBrochureHolderManager(
        BrochureViewFragment brochureViewFragment, SingleBrochureHolderFactory singleBrochureHolderFactory) {
        brochureViewFragment.singleBrochureHolderManager = singleBrochureHolderFactory;
    }

    /**
     * thumbor receives a ThumborUrlBuilder, the same type UriFunctionFactory uses to build
     * crop URLs.
     */
    public static void injectThumbor(BrochureViewFragment brochureViewFragment,
        ThumborUrlBuilder thumborUrlBuilder) {
        brochureViewFragment.thumbor = thumborUrlBuilder;
    }
}
