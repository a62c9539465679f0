/*
 * Builds the functions that turn a brochure image URL into a loaded bitmap, and reads brochure
 * values from a fragment's arguments. The static methods only forward to the companion instance.
 * The functions chain by type. createThumborUri yields String to Uri, and createImageRequest or
 * createScaledImageRequest wrap that into String to ImageRequest. createImageSingle then wraps a
 * request function into String to Single<Bitmap>. Nothing is fetched or computed until one of the
 * returned functions is invoked.
 */
package com.torritro.folderfan.presenter.brochure;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.reactivex.Single;

import com.torritro.folderfan.common.ThumborUrlBuilder;

public abstract class BrochureFactory {
    /**
     * Created through the marker constructor with null, which only delegates to the private
     * no-argument constructor.
     */
    public static final Companion companion = new Companion(null);

    public static final kotlin.jvm.functions.Function1<String, Single<Bitmap>> createImageSingle(kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> imageRequest) {
        return companion.createImageSingle(imageRequest);
    }

    public static final kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> createImageRequest(kotlin.jvm.functions.Function1<String, Uri> uri) {
        return companion.createImageRequest(uri);
    }

    public static final kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> createScaledImageRequest(kotlin.jvm.functions.Function1<String, Uri> uri, int width, int height) {
        return companion.createScaledImageRequest(uri, width, height);
    }

    public static final kotlin.jvm.functions.Function1<String, Uri> createThumborUri(ThumborUrlBuilder thumborUrlBuilder, int width, int height) {
        return companion.createThumborUri(thumborUrlBuilder, width, height);
    }

    public static final String getImageUrl(Fragment fragment) {
        return companion.getImageUrl(fragment);
    }

    public static final org.funktionale.option.Option<String> getPageId(Fragment fragment) {
        return companion.getPageId(fragment);
    }

    public static final kotlin.jvm.functions.Function0<String> getTitle(Fragment fragment) {
        return companion.getTitle(fragment);
    }

    public static final class Companion {
        private Companion() {
        }

        public final kotlin.jvm.functions.Function1<String, Single<Bitmap>> createImageSingle(kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> imageRequest) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(imageRequest, "imageRequest");
            // Each Single returned by this function starts its own pipeline fetch when subscribed,
            // using a request built from imageRequest at that moment.
            return new ImageSingleFunction(imageRequest);
        }

        public final kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> createImageRequest(kotlin.jvm.functions.Function1<String, Uri> uri) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(uri, "uri");
            return new ImageRequestFunction(uri);
        }

        public final kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest> createScaledImageRequest(kotlin.jvm.functions.Function1<String, Uri> uri, int width, int height) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(uri, "uri");
            // Requests from the returned function are resized to half of width and height; for
            // example, 1080 by 1920 becomes 540 by 960.
            return new ScaledImageRequestFunction(uri, width, height);
        }

        public final kotlin.jvm.functions.Function1<String, Uri> createThumborUri(ThumborUrlBuilder thumborUrlBuilder, int width, int height) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(thumborUrlBuilder, "thumbor");
            // Width and height are upper bounds that the returned function may lower further to
            // the device's maximum GL texture size, when it can read one.
            return new ThumborUriFunction(width, height, thumborUrlBuilder);
        }

        public final String getImageUrl(Fragment fragment) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            // No arguments, no string under the key, or a null value all give the empty string, so
            // this method never returns null, which ImageUrlFactory's non-null check relies on.
            Bundle arguments = fragment.getArguments();
            String str = "";
            if (arguments != null) {
                String string = arguments.getString("meta/xtra-brochure-imageUrl", str);
                if (string != null) {
                    str = string;
                }
            }
            return str;
        }

        /**
         * A missing key and an empty id both give org.funktionale.option.Option.None.INSTANCE. Only a non-empty id is wrapped in
         * org.funktionale.option.Option.Some.
         */
        public final org.funktionale.option.Option<String> getPageId(Fragment fragment) {
            boolean z;
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            Bundle arguments = fragment.getArguments();
            if (arguments != null && arguments.containsKey("meta/xtra-brochure-page-id")) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                Bundle arguments2 = fragment.getArguments();
                // A key stored with a null value gives an empty option here, so it also ends as
                // None.
                org.funktionale.option.Option<String> optional = org.funktionale.option.OptionKt.toOption(arguments2 != null ? arguments2.getString("meta/xtra-brochure-page-id") : null);
                if (optional.isEmpty()) {
                    return org.funktionale.option.Option.None.INSTANCE;
                }
                String pageId = optional.get();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(pageId, "it");
                return pageId.length() == 0 ? org.funktionale.option.Option.None.INSTANCE : new org.funktionale.option.Option.Some<>(pageId);
            }
            return org.funktionale.option.Option.None.INSTANCE;
        }

        public final kotlin.jvm.functions.Function0<String> getTitle(Fragment fragment) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            // The title is read only when the returned function is invoked, so the fragment must
            // be attached at that time rather than now.
            return new TitleFunction(fragment);
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
