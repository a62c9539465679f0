package com.torritro.folderfan.presenter.brochure;

import android.graphics.Bitmap;

import io.reactivex.Single;

/**
 * Each get() pulls a request function from imageRequestProvider and wraps it anew, so no function
 * is shared between calls.
 */
public final class ImageSingleFactory implements f.b.c_2<i.w.c.l_2<String, Single<Bitmap>>> {
    private final h.a.a<i.w.c.l_2<String, com.facebook.n0.n.a>> imageRequestProvider;

    public ImageSingleFactory(h.a.a<i.w.c.l_2<String, com.facebook.n0.n.a>> imageRequestProvider) {
        this.imageRequestProvider = imageRequestProvider;
    }

    public static ImageSingleFactory create(h.a.a<i.w.c.l_2<String, com.facebook.n0.n.a>> imageRequestProvider) {
        return new ImageSingleFactory(imageRequestProvider);
    }

    /**
     * Static and independent of any factory instance. The wrapped function is passed in as is,
     * with no default.
     */
    public static i.w.c.l_2<String, Single<Bitmap>> provideImageSingle(i.w.c.l_2<String, com.facebook.n0.n.a> imageRequest) {
        i.w.c.l_2<String, Single<Bitmap>> createImageSingle = BrochureFactory.createImageSingle(imageRequest);
        f.b.f_2.c(createImageSingle, "Cannot return null from a non-@Nullable @Provides method");
        return createImageSingle;
    }

    @Override
    public i.w.c.l_2<String, Single<Bitmap>> get() {
        return provideImageSingle(this.imageRequestProvider.get());
    }
}
