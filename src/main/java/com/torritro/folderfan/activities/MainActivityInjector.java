package com.torritro.folderfan.activities;

import com.torritro.folderfan.common.analytics.AnalyticsTracker;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.drawer.DrawerPresenter;

/**
 * Field injectors for MainActivity. Each one assigns a single public field without a null check.
 */
public final class MainActivityInjector {



    /**
     * The tracker is stored in the accurateWrapper field.
     */
    public static void injectNavigator(MainActivity activity, AnalyticsTracker analyticsTracker) {
        activity.accurateWrapper = analyticsTracker;
    }

    public static void injectRepository(MainActivity activity, DrawerPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectPreferences(MainActivity activity, PreferencesStore appPreferences) {
        activity.appPreferences = appPreferences;
    }
}
