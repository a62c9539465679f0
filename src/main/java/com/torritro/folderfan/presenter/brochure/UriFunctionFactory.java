/*
 * Dagger factory for the String to Uri function that the image-request factories take as input.
 * get() takes a ThumborUrlBuilder, a width and a height from three providers and passes them to
 * BrochureFactory.createThumborUri, which produces a ThumborUriFunction. That function applies the
 * device's GL texture limit only when it is invoked.
 */
package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

import com.torritro.folderfan.common.ThumborUrlBuilder;

public final class UriFunctionFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function1<String, Uri>> {
    private final javax.inject.Provider<Integer> heightProvider;
    private final javax.inject.Provider<ThumborUrlBuilder> thumborProvider;
    private final javax.inject.Provider<Integer> widthProvider;

    public UriFunctionFactory(javax.inject.Provider<ThumborUrlBuilder> thumborProvider, javax.inject.Provider<Integer> widthProvider, javax.inject.Provider<Integer> heightProvider) {
        this.thumborProvider = thumborProvider;
        this.widthProvider = widthProvider;
        this.heightProvider = heightProvider;
    }

    public static UriFunctionFactory create(javax.inject.Provider<ThumborUrlBuilder> thumborProvider, javax.inject.Provider<Integer> widthProvider, javax.inject.Provider<Integer> heightProvider) {
        return new UriFunctionFactory(thumborProvider, widthProvider, heightProvider);
    }

    public static kotlin.jvm.functions.Function1<String, Uri> provideUriFunction(ThumborUrlBuilder thumborUrlBuilder, int width, int height) {
        // The argument order changes here: this method takes the builder first, while
        // ThumborUriFunction's constructor takes width, height, then the builder.
        kotlin.jvm.functions.Function1<String, Uri> createThumborUri = BrochureFactory.createThumborUri(thumborUrlBuilder, width, height);
        dagger.internal.Preconditions.checkNotNull(createThumborUri, "Cannot return null from a non-@Nullable @Provides method");
        return createThumborUri;
    }

    @Override
    public kotlin.jvm.functions.Function1<String, Uri> get() {
        // Unboxing with intValue() throws NullPointerException if either dimension provider yields
        // null.
        return provideUriFunction(this.thumborProvider.get(), this.widthProvider.get().intValue(), this.heightProvider.get().intValue());
    }
}
