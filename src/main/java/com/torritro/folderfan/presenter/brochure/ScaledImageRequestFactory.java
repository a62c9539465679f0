/*
 * Dagger factory for a String to ImageRequest function whose requests are resized. get() reads the
 * URL-to-Uri function, the width and the height from three providers and passes them to
 * BrochureFactory.createScaledImageRequest. The resulting requests resize to half of those
 * dimensions. It yields the same function type as ImageRequestFunctionFactory and differs from it
 * only in that resize.
 */
package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

public final class ScaledImageRequestFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest>> {
    private final javax.inject.Provider<Integer> heightProvider;
    private final javax.inject.Provider<kotlin.jvm.functions.Function1<String, Uri>> uriProvider;
    private final javax.inject.Provider<Integer> widthProvider;

    public ScaledImageRequestFactory(javax.inject.Provider<kotlin.jvm.functions.Function1<String, Uri>> uriProvider, javax.inject.Provider<Integer> widthProvider, javax.inject.Provider<Integer> heightProvider) {
        this.uriProvider = uriProvider;
        this.widthProvider = widthProvider;
        this.heightProvider = heightProvider;
    }

    public static ScaledImageRequestFactory create(javax.inject.Provider<kotlin.jvm.functions.Function1<String, Uri>> uriProvider, javax.inject.Provider<Integer> widthProvider, javax.inject.Provider<Integer> heightProvider) {
        return new ScaledImageRequestFactory(uriProvider, widthProvider, heightProvider);
    }

    public static kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> provideScaledImageRequest(kotlin.jvm.functions.Function1<String, Uri> uri, int width, int height) {
        // Width and height are not checked here; their halves are computed only when a request is
        // built.
        kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> createScaledImageRequest = BrochureFactory.createScaledImageRequest(uri, width, height);
        dagger.internal.Preconditions.checkNotNull(createScaledImageRequest, "Cannot return null from a non-@Nullable @Provides method");
        return createScaledImageRequest;
    }

    @Override
    public kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> get() {
        // The Integer providers are unboxed with intValue(), so a null width or height throws
        // NullPointerException before any function is built.
        return provideScaledImageRequest(this.uriProvider.get(), this.widthProvider.get().intValue(), this.heightProvider.get().intValue());
    }
}
