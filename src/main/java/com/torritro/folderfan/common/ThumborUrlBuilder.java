/*
 * Converts an image URL plus span dimensions into a Thumbor image URL. GridSizer reduces the span
 * width and height to one number, and buildUrl asks Thumbor for the image fitted inside a square
 * with that side, as JPEG at quality 80. Each builder creates its own Thumbor client.
 */
package com.torritro.folderfan.common;

import android.net.Uri;

import com.torritro.folderfan.api.Config;
import com.squareup.pollexor.Thumbor;

import java.util.Locale;

/**
 * Builds Thumbor URLs that ask for JPEG at quality 80, fitted inside a square box.
 */
public final class ThumborUrlBuilder {

    private static final int QUALITY_VAL = 80;

    private static final String FORMAT = "format(%s)";

    private static final String FORMAT_ENC = "jpeg";

    private static final String QUALITY = "quality(%d)";

    private final GridSizer normalizer;
    private final Thumbor thumbor;

    public ThumborUrlBuilder(GridSizer normalizer) {
        this.normalizer = normalizer;
        // The Thumbor base URL is read from Config once per provider.
        this.thumbor = Thumbor.create(Config.INSTANCE.thumborUrl());
    }

    /**
     * The two public methods differ only in which GridSizer value becomes the side of the box.
     */
    public final Uri getCroppedUrl(String imageUrl, int spanWidth, int spanHeight) {
        // For example, if calculateColumns returns 300, the URL requests the image fitted within
        // 300 by 300, keeping its aspect ratio.
        int columns = normalizer.calculateColumns(spanWidth, spanHeight);
        return buildUrl(imageUrl, columns);
    }

    public final Uri getResizedUrl(String imageUrl, int spanWidth, int spanHeight) {
        // Takes the same path with calculateSpanCount; for example, a result of 150 fits the image
        // within 150 by 150.
        int spanCount = normalizer.calculateSpanCount(spanWidth, spanHeight);
        return buildUrl(imageUrl, spanCount);
    }

    private Uri buildUrl(
            String imageUrl,
            int width
    ) {
        // Locale.US keeps the digits ASCII, so the filters read "format(jpeg)" and "quality(80)".
        // fitIn scales the image into a width by width box and keeps its aspect ratio.
        return Uri.parse(thumbor.buildImage(imageUrl)
                .filter(String.format(Locale.US, FORMAT, FORMAT_ENC))
                .filter(String.format(Locale.US, QUALITY, QUALITY_VAL))
                .resize(width, width)
                .fitIn()
                .toUrl());
    }
}
