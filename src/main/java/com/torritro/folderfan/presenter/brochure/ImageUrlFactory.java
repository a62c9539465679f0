/*
 * Dagger factory that supplies a brochure's image URL string, read through
 * BrochureFactory.getImageUrl from the fragment that fragmentProvider returns.
 */
package com.torritro.folderfan.presenter.brochure;

import androidx.fragment.app.Fragment;

public final class ImageUrlFactory implements dagger.internal.Factory<String> {
    private final javax.inject.Provider<Fragment> fragmentProvider;

    public ImageUrlFactory(javax.inject.Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static ImageUrlFactory create(javax.inject.Provider<Fragment> fragmentProvider) {
        return new ImageUrlFactory(fragmentProvider);
    }

    public static String provideImageUrl(Fragment fragment) {
        String imageUrl = BrochureFactory.getImageUrl(fragment);
        // getImageUrl falls back to the empty string, so this check does not fail for missing
        // arguments; callers receive "" when no URL was stored.
        dagger.internal.Preconditions.checkNotNull(imageUrl, "Cannot return null from a non-@Nullable @Provides method");
        return imageUrl;
    }

    @Override
    public String get() {
        return provideImageUrl(this.fragmentProvider.get());
    }
}
