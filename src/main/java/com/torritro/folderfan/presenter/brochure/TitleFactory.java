/*
 * Dagger factory that supplies a deferred Function0<String>, which reads a string resource through
 * the fragment that fragmentProvider returns.
 */
package com.torritro.folderfan.presenter.brochure;

import androidx.fragment.app.Fragment;

public final class TitleFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function0<String>> {
    private final javax.inject.Provider<Fragment> fragmentProvider;

    public TitleFactory(javax.inject.Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static TitleFactory create(javax.inject.Provider<Fragment> fragmentProvider) {
        return new TitleFactory(fragmentProvider);
    }

    public static kotlin.jvm.functions.Function0<String> provideTitle(Fragment fragment) {
        // Only the function is created here; the string itself is looked up each time the function
        // is invoked.
        kotlin.jvm.functions.Function0<String> title = BrochureFactory.getTitle(fragment);
        dagger.internal.Preconditions.checkNotNull(title, "Cannot return null from a non-@Nullable @Provides method");
        return title;
    }

    @Override
    public kotlin.jvm.functions.Function0<String> get() {
        return provideTitle(this.fragmentProvider.get());
    }
}
