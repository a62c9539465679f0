/*
 * Gives MainActivity its tracker, drawer presenter and preferences store through three static
 * setters. Because the fields are written directly, they must be visible to this package.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.common.analytics.AnalyticsTracker;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.drawer.DrawerPresenter;

/**
 * Field injectors for MainActivity. Each one assigns a single public field without a null check.
 */
public final class MainActivity_MembersInjector {



    /**
     * The tracker is stored in the cyrifenWrapper field.
     */
    public static void injectResourceHelper(MainActivity activity, AnalyticsTracker analyticsTracker) {
        activity.cyrifenWrapper = analyticsTracker;
    }

    /**
     * The DrawerPresenter goes into the field named presenter, not into one named after the
     * drawer.
     */
    public static void injectMainPresenter(MainActivity activity, DrawerPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectPreferences(MainActivity activity, PreferencesStore appPreferences) {
        activity.appPreferences = appPreferences;
    }
}
