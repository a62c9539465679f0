package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

/**
 * Each get() builds a new URL-to-request function on top of the URI function from uriProvider.
 * Unlike ScaledImageRequestFactory, no resize target is set.
 */
public final class ImageRequestFunctionFactory implements f.b.c_2<i.w.c.l_2<String, com.facebook.n0.n.a>> {
    private final h.a.a<i.w.c.l_2<String, Uri>> uriProvider;

    public ImageRequestFunctionFactory(h.a.a<i.w.c.l_2<String, Uri>> uriProvider) {
        this.uriProvider = uriProvider;
    }

    public static ImageRequestFunctionFactory create(h.a.a<i.w.c.l_2<String, Uri>> uriProvider) {
        return new ImageRequestFunctionFactory(uriProvider);
    }

    public static i.w.c.l_2<String, com.facebook.n0.n.a> provideImageRequestFunction(i.w.c.l_2<String, Uri> uri) {
        i.w.c.l_2<String, com.facebook.n0.n.a> createImageRequest = BrochureFactory.createImageRequest(uri);
        f.b.f_2.c(createImageRequest, "Cannot return null from a non-@Nullable @Provides method");
        return createImageRequest;
    }

    @Override
    public i.w.c.l_2<String, com.facebook.n0.n.a> get() {
        return provideImageRequestFunction(this.uriProvider.get());
    }
}
