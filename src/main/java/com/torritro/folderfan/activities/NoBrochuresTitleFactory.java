/*
 * Dagger factory that supplies a Function0 producing the no-brochures title, built for the
 * MainActivity taken from the provider on each get call.
 */
package com.torritro.folderfan.activities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.functions.Function0;

public final class NoBrochuresTitleFactory implements Factory<Function0<String>> {
    private final Provider<MainActivity> activityProvider;

    public NoBrochuresTitleFactory(Provider<MainActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Function0<String> get() {
        return provideNoBrochuresTitle(activityProvider.get());
    }

    public static NoBrochuresTitleFactory create(Provider<MainActivity> activityProvider) {
        return new NoBrochuresTitleFactory(activityProvider);
    }

    public static Function0<String> provideNoBrochuresTitle(MainActivity activity) {
        // Dagger's null guard throws NullPointerException with this message if the module returns
        // null. The module shown always returns a new supplier.
        return (Function0) Preconditions.checkNotNull(NoBrochuresTitleModule.provideNoBrochuresTitle(activity),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
