/*
 * Starts a Fresco fetch-and-decode of an image URL and delivers the result to a subscriber,
 * optionally asking Fresco to resize the image during decoding.
 */
package com.torritro.folderfan.common.tracking;

import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoader {
  public static final ImageLoader INSTANCE = new ImageLoader();

  private ImageLoader() {
  }

  public final void prefetchImage(String url, Integer width, Integer height, com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber subscriber) {
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intrinsics.checkParameterIsNotNull(subscriber, "subscriber");
    ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
    // Resizing is requested only when both width and height are given; if either is null, the
    // image decodes at full size.
    if (!(width == null || height == null)) {
      imageRequestBuilder.setResizeOptions(new ResizeOptions(width.intValue(), height.intValue()));
    }
    ImageRequest imageRequest = imageRequestBuilder.build();
    // The caller context is null, and the DataSource is not returned, so the caller cannot cancel
    // the fetch.
    DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
    Intrinsics.checkExpressionValueIsNotNull(dataSource, "Fresco.getImagePipeline(\u2026Image(imageRequest, null)");
    // CallerThreadExecutor runs the subscriber's callbacks on whichever thread produces the
    // result, not necessarily the main thread.
    dataSource.subscribe(subscriber, com.facebook.common.executors.CallerThreadExecutor.getInstance());
  }
}
