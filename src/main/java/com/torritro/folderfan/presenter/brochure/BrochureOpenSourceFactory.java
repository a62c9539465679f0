/*
 * Supplies a BrochureOpenSource to dependency injection, built from the current activity. get
 * takes an activity from the held provider and passes it to the static provide method. That method
 * delegates to BrochureModule and rejects a null result. create and the static provide method let
 * callers build the factory or get a value without an existing instance.
 */
package com.torritro.folderfan.presenter.brochure;

import androidx.appcompat.app.AppCompatActivity;

import com.torritro.folderfan.api.models.BrochureOpenSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrochureOpenSourceFactory implements Factory<BrochureOpenSource> {
    private final Provider<AppCompatActivity> activityProvider;

    public BrochureOpenSourceFactory(Provider<AppCompatActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static BrochureOpenSourceFactory create(Provider<AppCompatActivity> activityProvider) {
        return new BrochureOpenSourceFactory(activityProvider);
    }

    public static BrochureOpenSource provideBrochureOpenSource(AppCompatActivity activity) {
        BrochureOpenSource openSource = BrochureModule.provideBrochureOpenSource(activity);
        // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message when
        // the module returns null, so callers never receive a null source.
        Preconditions.checkNotNull(openSource, "Cannot return null from a non-@Nullable @Provides method");
        return openSource;
    }

    @Override
    public BrochureOpenSource get() {
        return provideBrochureOpenSource(this.activityProvider.get());
    }
}
