package com.torritro.folderfan.presenter.brochure;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.reactivex.Single;

import com.torritro.folderfan.common.ThumborUrlBuilder;

/**
 * Static entry points that forward to the single Companion instance, so BrochureFactory.x(...) and
 * BrochureFactory.companion.x(...) behave the same.
 */
public abstract class BrochureFactory {
    public static final Companion companion = new Companion(null);

    /**
     * Wraps a request-building function into one that turns an image URL into a Single carrying
     * the loaded Bitmap.
     */
    public static final i.w.c.l_2<String, Single<Bitmap>> createImageSingle(i.w.c.l_2<String, com.facebook.n0.n.a> imageRequest) {
        return companion.createImageSingle(imageRequest);
    }

    public static final i.w.c.l_2<String, com.facebook.n0.n.a> createImageRequest(i.w.c.l_2<String, Uri> uri) {
        return companion.createImageRequest(uri);
    }

    public static final i.w.c.l_2<String, com.facebook.n0.n.a> createScaledImageRequest(i.w.c.l_2<String, Uri> uri, int width, int height) {
        return companion.createScaledImageRequest(uri, width, height);
    }

    /**
     * The returned function maps an image URL to a Thumbor crop URI whose size is capped by width,
     * height and the device texture limit.
     */
    public static final i.w.c.l_2<String, Uri> createThumborUri(ThumborUrlBuilder thumborUrlBuilder, int width, int height) {
        return companion.createThumborUri(thumborUrlBuilder, width, height);
    }

    public static final String getImageUrl(Fragment fragment) {
        return companion.getImageUrl(fragment);
    }

    public static final l.b.b.a<String> getPageId(Fragment fragment) {
        return companion.getPageId(fragment);
    }

    public static final i.w.c.a<String> getTitle(Fragment fragment) {
        return companion.getTitle(fragment);
    }

    public static final class Companion {
        private Companion() {
        }

        public final i.w.c.l_2<String, Single<Bitmap>> createImageSingle(i.w.c.l_2<String, com.facebook.n0.n.a> imageRequest) {
            i.w.d.j_2.e(imageRequest, "imageRequest");
            return new ImageSingleFunction(imageRequest);
        }

        public final i.w.c.l_2<String, com.facebook.n0.n.a> createImageRequest(i.w.c.l_2<String, Uri> uri) {
            i.w.d.j_2.e(uri, "uri");
            return new ImageRequestFunction(uri);
        }

        public final i.w.c.l_2<String, com.facebook.n0.n.a> createScaledImageRequest(i.w.c.l_2<String, Uri> uri, int width, int height) {
            i.w.d.j_2.e(uri, "uri");
            return new ScaledImageRequestFunction(uri, width, height);
        }

        public final i.w.c.l_2<String, Uri> createThumborUri(ThumborUrlBuilder thumborUrlBuilder, int width, int height) {
            i.w.d.j_2.e(thumborUrlBuilder, "thumbor");
            return new ThumborUriFunction(width, height, thumborUrlBuilder);
        }

        /**
         * Never returns null. If the fragment has no arguments, or the key is missing or mapped to
         * null, the result is the empty string.
         */
        public final String getImageUrl(Fragment fragment) {
            i.w.d.j_2.e(fragment, "fragment");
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
         * A missing key and an empty id both give l.b.b.a.a_2.a. Only a non-empty id is wrapped in
         * l.b.b.a.b_2.
         */
        public final l.b.b.a<String> getPageId(Fragment fragment) {
            boolean z;
            i.w.d.j_2.e(fragment, "fragment");
            Bundle arguments = fragment.getArguments();
            if (arguments != null && arguments.containsKey("meta/xtra-brochure-page-id")) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                // containsKey is true even when the stored value is null, so the value still goes
                // through the optional check below.
                Bundle arguments2 = fragment.getArguments();
                l.b.b.a<String> optional = l.b.b.b_2.c(arguments2 != null ? arguments2.getString("meta/xtra-brochure-page-id") : null);
                if (optional.c()) {
                    return l.b.b.a.a_2.a;
                }
                String pageId = optional.a();
                i.w.d.j_2.d(pageId, "it");
                return pageId.length() == 0 ? l.b.b.a.a_2.a : new l.b.b.a.b_2<>(pageId);
            }
            return l.b.b.a.a_2.a;
        }

        /**
         * Nothing is read here. The string is resolved only when the returned function is called,
         * so the fragment must be attached by then.
         */
        public final i.w.c.a<String> getTitle(Fragment fragment) {
            i.w.d.j_2.e(fragment, "fragment");
            return new TitleFunction(fragment);
        }

        /**
         * Takes a marker argument that is never used and only delegates to the private
         * constructor.
         */
        public Companion(i.w.d.g_2 defaultConstructorMarker) {
            this();
        }
    }
}
