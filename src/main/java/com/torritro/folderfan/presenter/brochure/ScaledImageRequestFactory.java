package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

/**
 * Width and height are unboxed on every get(), so a provider yielding null throws
 * NullPointerException there.
 */
public final class ScaledImageRequestFactory implements f.b.c_2<i.w.c.l_2<String, com.facebook.n0.n.a>> {
    private final h.a.a<Integer> heightProvider;
    private final h.a.a<i.w.c.l_2<String, Uri>> uriProvider;
    private final h.a.a<Integer> widthProvider;

    public ScaledImageRequestFactory(h.a.a<i.w.c.l_2<String, Uri>> uriProvider, h.a.a<Integer> widthProvider, h.a.a<Integer> heightProvider) {
        this.uriProvider = uriProvider;
        this.widthProvider = widthProvider;
        this.heightProvider = heightProvider;
    }

    public static ScaledImageRequestFactory create(h.a.a<i.w.c.l_2<String, Uri>> uriProvider, h.a.a<Integer> widthProvider, h.a.a<Integer> heightProvider) {
        return new ScaledImageRequestFactory(uriProvider, widthProvider, heightProvider);
    }

    /**
     * Example: width 800 and height 600 give requests targeting 400 by 300. The factory passes the
     * full values, and the halving happens per request.
     */
    public static i.w.c.l_2<String, com.facebook.n0.n.a> provideScaledImageRequest(i.w.c.l_2<String, Uri> uri, int width, int height) {
        i.w.c.l_2<String, com.facebook.n0.n.a> createScaledImageRequest = BrochureFactory.createScaledImageRequest(uri, width, height);
        f.b.f_2.c(createScaledImageRequest, "Cannot return null from a non-@Nullable @Provides method");
        return createScaledImageRequest;
    }

    @Override
    public i.w.c.l_2<String, com.facebook.n0.n.a> get() {
        return provideScaledImageRequest(this.uriProvider.get(), this.widthProvider.get().intValue(), this.heightProvider.get().intValue());
    }
}
