/*
 * Base for the app's fragments. onAttach injects the fragment by searching upward for the nearest
 * injector host, and the fragment in turn acts as a host for its own child fragments through
 * childFragmentInjector. The search tries parent fragments first, then the activity, then the
 * application-wide injector. Subscriptions in the shared CompositeDisposable are cleared when the
 * view is destroyed, and subclasses free their view references in releaseViews(), which runs right
 * after.
 */
package com.torritro.folderfan.common.base;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torritro.folderfan.common.analytics2.AnalyticsTracker;
import com.torritro.folderfan.di.AppInjector;
import com.torritro.folderfan.preferences.PreferencesStore;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment implements HasSupportFragmentInjector {
   private final CompositeDisposable disposables = new CompositeDisposable();
   public DispatchingAndroidInjector<Fragment> childFragmentInjector;
   public PreferencesStore settings;
   protected AnalyticsTracker analytics;

   /**
    * The loop climbs past parents that are not hosts. For example, a fragment inside a plain
    * parent, which itself sits in a BaseFragment, stops at the outer BaseFragment. The activity is
    * tried only when no parent is a host, and the app injector only when the activity is not one
    * either.
    */
   private final HasSupportFragmentInjector findHasInjector() {
      Fragment parent = this.getParentFragment();

      HasSupportFragmentInjector parentInjector;
      while(true) {
         if (parent == null) {
            parentInjector = null;
            break;
         }

         if (parent instanceof HasSupportFragmentInjector) {
            parentInjector = (HasSupportFragmentInjector)parent;
            break;
         }

         parent = parent.getParentFragment();
      }

      Activity activity = this.getActivity();
      HasSupportFragmentInjector activityInjector = parentInjector;
      if (parentInjector == null) {
         activityInjector = parentInjector;
         if (activity instanceof HasSupportFragmentInjector) {
            activityInjector = (HasSupportFragmentInjector)activity;
         }
      }

      HasSupportFragmentInjector result = activityInjector;
      if (activityInjector == null) {
         AppInjector.Companion appInjector = AppInjector.Companion;
         // Reaching the app-injector fallback with no activity throws a NullPointerException, so
         // this must run while the fragment is attached.
         if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         Context applicationContext = activity.getApplicationContext();
         Intrinsics.checkExpressionValueIsNotNull(applicationContext, "activity!!.applicationContext");
         result = appInjector.getOrCreate(applicationContext);
      }

      return result;
   }

   private final void injectMembers() {
      // The host that is found supplies this fragment's injector. getAnalytics() and
      // supportFragmentInjector() throw until that injection has set their fields.
      this.findHasInjector().supportFragmentInjector().inject(this);
   }

   protected final boolean isPermissionDenied(String permission) {
      Intrinsics.checkParameterIsNotNull(permission, "permission");
      Context context = this.getContext();
      if (context != null) {
         // Any result other than PERMISSION_GRANTED (0) counts as denied. With no context, as when
         // the fragment is detached, it throws instead of returning.
         return ContextCompat.checkSelfPermission(context, permission) != 0;
      } else {
         Intrinsics.throwNpe();
         throw null;
      }
   }

   protected final AnalyticsTracker getAnalytics() {
      AnalyticsTracker tracker = this.analytics;
      if (tracker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("analytics");
         throw null;
      } else {
         return tracker;
      }
   }

   protected final CompositeDisposable getDisposables() {
      return this.disposables;
   }

   @Override
   public AndroidInjector<Fragment> supportFragmentInjector() {
      DispatchingAndroidInjector injector = this.childFragmentInjector;
      if (injector != null) {
         return (AndroidInjector)injector;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("childFragmentInjector");
         throw null;
      }
   }

   public void onAttach(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      // super runs first so the fragment is attached and getActivity() and getParentFragment() are
      // available to the host search.
      super.onAttach(context);
      this.injectMembers();
   }

   public void onDestroyView() {
      super.onDestroyView();
      // Clearing here rather than in onDestroy ties subscriptions to the view's lifetime, so they
      // stop before the views they touch go away. The same fragment can later build a new view and
      // add new subscriptions.
      this.disposables.clear();
      this.releaseViews();
   }

   public abstract void releaseViews();
}
