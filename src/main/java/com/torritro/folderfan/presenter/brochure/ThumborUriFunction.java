/*
 * Function from an image URL to a Thumbor crop URI. The crop size is the requested width and
 * height, each capped at the device's maximum GL texture size, which is queried from the calling
 * thread on every invocation.
 */
package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;
import android.opengl.GLES10;

import com.torritro.folderfan.common.ThumborUrlBuilder;

final class ThumborUriFunction extends kotlin.jvm.internal.Lambda<Uri> implements kotlin.jvm.functions.Function1<String, Uri> {
    final int height;
    final ThumborUrlBuilder thumbor;
    final int width;

    @Override
    public final Uri invoke(String imageUrl) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(imageUrl, "imageUrl");
        int widthLimit;
        int heightLimit;
        int[] maxTextureSize = {0, 0};
        // 3379 is GL_MAX_TEXTURE_SIZE
        GLES10.glGetIntegerv(3379, maxTextureSize, 0);
        // When the query leaves the value at 0 or below, each limit falls back to its own
        // requested dimension, so nothing is capped.
        if (maxTextureSize[0] <= 0) {
            widthLimit = width;
        } else {
            widthLimit = maxTextureSize[0];
        }
        if (maxTextureSize[0] <= 0) {
            heightLimit = height;
        } else {
            heightLimit = maxTextureSize[0];
        }
        // For example, width 3000 and height 4000 with a maximum of 2048 give a 2048 by 2048 crop.
        int targetWidth = kotlin.ranges.RangesKt.coerceAtMost(width, widthLimit);
        int targetHeight = kotlin.ranges.RangesKt.coerceAtMost(height, heightLimit);
        return thumbor.getCroppedUrl(imageUrl, targetWidth, targetHeight);
    }

    ThumborUriFunction(int width, int height, ThumborUrlBuilder thumborUrlBuilder) {
        super(1);
        this.width = width;
        this.height = height;
        this.thumbor = thumborUrlBuilder;
    }
}
