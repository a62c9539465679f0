/*
 * Dagger factory that supplies a FragmentManager. Each get() asks the activity provider for the
 * current AppCompatActivity and passes it to the static provideFragmentManager, which returns that
 * activity's support fragment manager through FragmentManagers. Preconditions rejects a null
 * result with an error message, because the provider method is not marked @Nullable.
 */
package com.torritro.folderfan.common.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FragmentManagerFactory implements Factory<FragmentManager> {
   private final Provider<AppCompatActivity> activityProvider;

   @Override
   public FragmentManager get() {
      return provideFragmentManager(this.activityProvider.get());
   }

   public FragmentManagerFactory(Provider<AppCompatActivity> activityProvider) {
      this.activityProvider = activityProvider;
   }

   public static FragmentManager provideFragmentManager(AppCompatActivity activity) {
      FragmentManager manager = FragmentManagers.fragmentManagerOf(activity);
      Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
      return (FragmentManager)manager;
   }

   public static FragmentManagerFactory create(Provider<AppCompatActivity> activityProvider) {
      return new FragmentManagerFactory(activityProvider);
   }
}
