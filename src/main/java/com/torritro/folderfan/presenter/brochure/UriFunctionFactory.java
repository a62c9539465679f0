package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

import com.torritro.folderfan.common.ThumborUrlBuilder;

/**
 * Width and height are unboxed on every get(), so a null Integer throws NullPointerException.
 */
public final class UriFunctionFactory implements f.b.c_2<i.w.c.l_2<String, Uri>> {
    private final h.a.a<Integer> heightProvider;
    private final h.a.a<ThumborUrlBuilder> thumborProvider;
    private final h.a.a<Integer> widthProvider;

    public UriFunctionFactory(h.a.a<ThumborUrlBuilder> thumborProvider, h.a.a<Integer> widthProvider, h.a.a<Integer> heightProvider) {
        this.thumborProvider = thumborProvider;
        this.widthProvider = widthProvider;
        this.heightProvider = heightProvider;
    }

    public static UriFunctionFactory create(h.a.a<ThumborUrlBuilder> thumborProvider, h.a.a<Integer> widthProvider, h.a.a<Integer> heightProvider) {
        return new UriFunctionFactory(thumborProvider, widthProvider, heightProvider);
    }

    /**
     * Equal inputs still produce distinct function objects, because nothing is cached.
     */
    public static i.w.c.l_2<String, Uri> provideUriFunction(ThumborUrlBuilder thumborUrlBuilder, int width, int height) {
        i.w.c.l_2<String, Uri> createThumborUri = BrochureFactory.createThumborUri(thumborUrlBuilder, width, height);
        f.b.f_2.c(createThumborUri, "Cannot return null from a non-@Nullable @Provides method");
        return createThumborUri;
    }

    @Override
    public i.w.c.l_2<String, Uri> get() {
        return provideUriFunction(this.thumborProvider.get(), this.widthProvider.get().intValue(), this.heightProvider.get().intValue());
    }
}
