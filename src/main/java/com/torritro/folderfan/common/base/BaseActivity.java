/*
 * Base for the app's activities. onCreate pulls dependencies from the application-wide injector
 * before the superclass runs, so the fragment injector, analytics tracker and fragment manager
 * fields are filled before any restored fragment asks for them. Fragments reach the fragment
 * injector through supportFragmentInjector(). Each getter throws if it is read before injection
 * has set its field. Subscriptions added to the shared CompositeDisposable are cleared in
 * onDestroy, and on phones a fixed screen orientation is requested before the activity starts.
 */
package com.torritro.folderfan.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torritro.folderfan.common.analytics2.AnalyticsTracker;
import com.torritro.folderfan.di.AppInjector;
import com.torritro.promopromo.R;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.AndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity implements HasSupportFragmentInjector {
   /**
    * Owned by the activity, and subclasses add subscriptions through getDisposables(). It is
    * cleared rather than disposed in onDestroy, so the container itself stays usable.
    */
   private final CompositeDisposable disposables = new CompositeDisposable();
   /**
    * Public so BaseActivity_MembersInjector can set it directly; it stays null until onCreate has
    * injected.
    */
   public DispatchingAndroidInjector<Fragment> fragmentInjector;
   protected AnalyticsTracker analytics;
   public FragmentManager providedFragmentManager;

   private final void injectDependencies() {
      AppInjector.Companion injector = AppInjector.Companion;
      Context applicationContext = this.getApplicationContext();
      Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
      injector.getOrCreate(applicationContext).getActivityInjector().inject(this);
   }

   private final void lockOrientationIfPhone() {
      // isTablet() is overridable, so a subclass can change which devices get the orientation
      // lock.
      if (!this.isTablet()) {
         this.setRequestedOrientation(1);
      }

   }

   @Override
   public AndroidInjector<Fragment> supportFragmentInjector() {
      DispatchingAndroidInjector injector = this.fragmentInjector;
      if (injector != null) {
         return (AndroidInjector)injector;
      } else {
         // Reached only if a fragment asks for its injector before onCreate has run
         // injectDependencies().
         Intrinsics.throwUninitializedPropertyAccessException("fragmentInjector");
         throw null;
      }
   }

   /**
    * Injection must come before super.onCreate(): restoring saved fragments there attaches them,
    * and they call supportFragmentInjector() for their injector. The orientation request is also made before the
    * superclass starts.
    */
   protected void onCreate(Bundle savedInstanceState) {
      this.injectDependencies();
      this.lockOrientationIfPhone();
      super.onCreate(savedInstanceState);
   }

   protected void onDestroy() {
      super.onDestroy();
      this.disposables.clear();
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      boolean handled;
      // Only the item with this fixed id finishes the activity and counts as handled; every other
      // item goes to the superclass.
      if (item.getItemId() != 16908332) {
         handled = super.onOptionsItemSelected(item);
      } else {
         this.finish();
         handled = true;
      }

      return handled;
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

   public final FragmentManager getProvidedFragmentManager() {
      FragmentManager manager = this.providedFragmentManager;
      if (manager != null) {
         return manager;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("providedFragmentManager");
         throw null;
      }
   }

   protected boolean isTablet() {
      // Read from a boolean resource, so the answer follows whichever resource qualifiers match
      // the current configuration.
      return this.getResources().getBoolean(R.bool.is_tablet_configuration);
   }
}
