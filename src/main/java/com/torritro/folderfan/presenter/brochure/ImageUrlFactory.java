package com.torritro.folderfan.presenter.brochure;

import androidx.fragment.app.Fragment;

public final class ImageUrlFactory implements f.b.c_2<String> {
    private final h.a.a<Fragment> fragmentProvider;

    public ImageUrlFactory(h.a.a<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static ImageUrlFactory create(h.a.a<Fragment> fragmentProvider) {
        return new ImageUrlFactory(fragmentProvider);
    }

    /**
     * Never null. A missing URL comes back as "", so consumers must test for the empty string.
     */
    public static String provideImageUrl(Fragment fragment) {
        String imageUrl = BrochureFactory.getImageUrl(fragment);
        f.b.f_2.c(imageUrl, "Cannot return null from a non-@Nullable @Provides method");
        return imageUrl;
    }

    @Override
    public String get() {
        return provideImageUrl(this.fragmentProvider.get());
    }
}
