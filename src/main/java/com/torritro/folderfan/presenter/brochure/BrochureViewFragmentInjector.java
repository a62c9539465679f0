package com.torritro.folderfan.presenter.brochure;

import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.folderfan.presenter.brochure.delegates.AfterPageHolderFactory;
import com.torritro.folderfan.presenter.brochure.delegates.ListSectionDelegate;
import com.torritro.folderfan.presenter.brochure.delegates.SingleBrochureHolderFactory;
import com.torritro.folderfan.presenter.brochure.delegates.DoubleBrochureHolderFactory;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.preferences.SeenBrochureStore;

/**
 * Each method assigns exactly one fragment field and does nothing else. The parameter type tells
 * which field is written; the method name does not. For example, injectPageListener sets
 * singleBrochureHolderManager.
 */
public final class BrochureViewFragmentInjector {

    public static void injectImageLoader(
        BrochureViewFragment brochureViewFragment,
        PreferencesStore preferencesStore) {
        // The imageLoader field receives the PreferencesStore instance.
        brochureViewFragment.imageLoader = preferencesStore;
    }

    public static void injectFormatter(
        BrochureViewFragment brochureViewFragment,
        SeenBrochureStore seenBrochureStore) {
        brochureViewFragment.brochurePreferences = seenBrochureStore;
    }

    public static void injectPageSubject(
        BrochureViewFragment brochureViewFragment,
        DoubleBrochureHolderFactory singlePageHolderFactory) {
        brochureViewFragment.doubleBrochureHolderManager = singlePageHolderFactory;
    }

    /**
     * AfterPageHolderFactory ends up in mapPageHolderManager.
     */
    public static void injectPresenter(BrochureViewFragment brochureViewFragment,
        AfterPageHolderFactory afterPageHolderFactory) {
        brochureViewFragment.mapPageHolderManager = afterPageHolderFactory;
    }

    public static void injectDelegate(BrochureViewFragment brochureViewFragment,
        BrochureDetailPresenter presenter) {
        brochureViewFragment.presenter = presenter;
    }

    public static void injectPageStateStore(
        BrochureViewFragment brochureViewFragment, ListSectionDelegate listSectionDelegate) {
        brochureViewFragment.similarBrochuresHolderManager = listSectionDelegate;
    }

    public static void injectPageListener(
        BrochureViewFragment brochureViewFragment, SingleBrochureHolderFactory pageSizeDelegate) {
        brochureViewFragment.singleBrochureHolderManager = pageSizeDelegate;
    }

    /**
     * thumbor receives a ThumborUrlBuilder, the same type UriFunctionFactory uses to build
     * crop URLs.
     */
    public static void injectImageLoaderConfig(BrochureViewFragment brochureViewFragment,
        ThumborUrlBuilder thumborUrlBuilder) {
        brochureViewFragment.thumbor = thumborUrlBuilder;
    }
}
