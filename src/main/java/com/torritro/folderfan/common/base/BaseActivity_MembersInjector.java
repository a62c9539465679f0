/*
 * Static setters that write the injected fragment manager, analytics tracker and fragment injector
 * straight into BaseActivity's fields. They sit in the same package, so they can reach the
 * protected analytics field, and they do no null check.
 */
package com.torritro.folderfan.common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torritro.folderfan.common.analytics2.AnalyticsTracker;

import dagger.android.DispatchingAndroidInjector;

public final class BaseActivity_MembersInjector {
   public static void injectFragmentManager(BaseActivity activity, FragmentManager fragmentManager) {
      activity.providedFragmentManager = fragmentManager;
   }

   public static void injectAnalytics(BaseActivity activity, AnalyticsTracker analytics) {
      activity.analytics = analytics;
   }

   public static void injectFragmentInjector(BaseActivity activity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
      activity.fragmentInjector = fragmentInjector;
   }
}
