package com.torritro.folderfan.common.base;

import androidx.fragment.app.Fragment;

import com.torritro.folderfan.common.analytics2.AnalyticsTracker;
import com.torritro.folderfan.preferences.PreferencesStore;

import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the fields directly with no null check; getAnalytics() and supportFragmentInjector() throw until their field is
 * set.
 */
public final class BaseFragment_MembersInjector {
   public static void injectFragmentInjector(BaseFragment fragment, DispatchingAndroidInjector<Fragment> childFragmentInjector) {
      fragment.childFragmentInjector = childFragmentInjector;
   }

   public static void injectPreferences(BaseFragment fragment, PreferencesStore settings) {
      fragment.settings = settings;
   }

   public static void injectAnalytics(BaseFragment fragment, AnalyticsTracker analytics) {
      fragment.analytics = analytics;
   }
}
