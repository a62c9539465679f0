/*
 * Writes the six DispatchingAndroidInjector fields of InjectableApplication, one static method per
 * field, each a plain assignment with no check. Direct access works because the fields have
 * package visibility and this class is in the same package. The application's matching getters
 * return exactly what was set here, or null for a field never set.
 */
package com.torritro.folderfan.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import dagger.android.DispatchingAndroidInjector;

public final class InjectableApplication_MembersInjector {

    public static void injectActivityInjector(InjectableApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
        instance.activityInjector = activityInjector;
    }

    public static void injectBroadcastReceiverInjector(InjectableApplication instance, DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector) {
        instance.broadcastReceiverInjector = broadcastReceiverInjector;
    }

    public static void injectFragmentInjector(InjectableApplication instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }

    /**
     * The AndroidX fragment injector is kept apart from the platform android.app.Fragment injector
     * set by injectFragmentInjector, and each serves only its own fragment type.
     */
    public static void injectSupportFragmentInjector(InjectableApplication instance, DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector) {
        instance.supportFragmentInjector = supportFragmentInjector;
    }

    public static void injectServiceInjector(InjectableApplication instance, DispatchingAndroidInjector<Service> serviceInjector) {
        instance.serviceInjector = serviceInjector;
    }

    public static void injectContentProviderInjector(InjectableApplication instance, DispatchingAndroidInjector<ContentProvider> contentProviderInjector) {
        instance.contentProviderInjector = contentProviderInjector;
    }
}
