/*
 * Keeps a single AppInjector tied to the current application context and forwards injector
 * requests to that Application. getOrCreate reduces any Context to its application context. It
 * reuses the cached instance only when that instance was built for the same object, and otherwise
 * replaces it under the companion's lock.
 */
package com.torritro.folderfan.di

import android.app.Activity
import android.app.Service
import android.content.Context
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import dagger.android.support.HasSupportFragmentInjector

/**
 * Hands out the injectors the Application holds (dagger-android's Has*Injector interfaces), so that
 * activities, fragments and services reach them without naming the Application class. Each call asks
 * the Application again, so injectors set after this object was made are seen.
 */
class AppInjector private constructor(private val application: Context) : HasSupportFragmentInjector, HasServiceInjector {

    /**
     * The cast happens inside inject, so an Application that does not implement
     * HasActivityInjector fails only at first use, not when this field is created.
     */
    @JvmField
    val activityInjector: AndroidInjector<Activity> =
        AndroidInjector { (application as HasActivityInjector).activityInjector().inject(it) }

    fun getActivityInjector(): AndroidInjector<Activity> = activityInjector

    override fun serviceInjector(): AndroidInjector<Service> =
        (application as HasServiceInjector).serviceInjector()

    override fun supportFragmentInjector(): AndroidInjector<Fragment> =
        (application as HasSupportFragmentInjector).supportFragmentInjector()

    companion object {
        private var instance: AppInjector? = null

        /** One per application context: a new Application (as in each Robolectric test) gets a new one. */
        @Synchronized
        fun getOrCreate(context: Context): AppInjector {
            val application = context.applicationContext
            // Identity comparison rather than equals: any new Application object replaces the
            // cached injector.
            return instance?.takeIf { it.application === application }
                ?: AppInjector(application).also { instance = it }
        }

        // An alias of getOrCreate, so it can also replace the cached instance.
        fun getInstance(context: Context): AppInjector = getOrCreate(context)
    }
}
