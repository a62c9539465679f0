/*
 * Dagger factory that supplies the brochure page id as an Option<String>, read by
 * BrochureFactory.getPageId from the fragment that fragmentProvider returns.
 */
package com.torritro.folderfan.presenter.brochure;

import androidx.fragment.app.Fragment;

public final class PageIdOptionalFactory implements dagger.internal.Factory<org.funktionale.option.Option<String>> {
    private final javax.inject.Provider<Fragment> fragmentProvider;

    public PageIdOptionalFactory(javax.inject.Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static PageIdOptionalFactory create(javax.inject.Provider<Fragment> fragmentProvider) {
        return new PageIdOptionalFactory(fragmentProvider);
    }

    /**
     * Missing and empty page ids both come back as org.funktionale.option.Option.None.INSTANCE, so consumers cannot tell the two
     * apart.
     */
    public static org.funktionale.option.Option<String> providePageId(Fragment fragment) {
        org.funktionale.option.Option<String> pageId = BrochureFactory.getPageId(fragment);
        // getPageId returns the None singleton rather than null for absent ids, so this check only
        // guards against a null Option.
        dagger.internal.Preconditions.checkNotNull(pageId, "Cannot return null from a non-@Nullable @Provides method");
        return pageId;
    }

    @Override
    public org.funktionale.option.Option<String> get() {
        // The fragment and its arguments are read on every call, so arguments changed after
        // injection affect later get() results.
        return providePageId(this.fragmentProvider.get());
    }
}
