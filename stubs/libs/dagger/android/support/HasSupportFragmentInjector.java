// Stand-in for dagger-android-support 2.23.2's HasSupportFragmentInjector as the app was built with it,
// through Jetifier: the served artifact names the old support library's Fragment
// (android.support.v4.app.Fragment), the code hands out AndroidX fragments. Same erased signature.
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

/** Provides an AndroidInjector of AndroidX fragments. */
public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
