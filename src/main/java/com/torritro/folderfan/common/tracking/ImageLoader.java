package com.torritro.folderfan.common.tracking;

import android.net.Uri;

import com.facebook.common.m.CloseableReference;
import com.facebook.g0.DataSource;
import com.facebook.j0.b.a.Fresco;
import com.facebook.n0.e.ResizeOptions;
import com.facebook.n0.k.CloseableImage;
import com.facebook.n0.n.ImageRequest;
import com.facebook.n0.n.ImageRequestBuilder;

import i.w.d.Intrinsics;

public final class ImageLoader {
  public static final ImageLoader INSTANCE = new ImageLoader();

  private ImageLoader() {
  }

  public final void prefetchImage(String url, Integer width, Integer height, com.facebook.n0.g.b_2 subscriber) {
    Intrinsics.e(url, "url");
    Intrinsics.e(subscriber, "subscriber");
    ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.r(Uri.parse(url));
    // A resize is requested only when both width and height are given; one alone is ignored.
    if (!(width == null || height == null)) {
      imageRequestBuilder.B(new ResizeOptions(width.intValue(), height.intValue()));
    }
    ImageRequest imageRequest = imageRequestBuilder.a();
    DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.a().a(imageRequest, null);
    Intrinsics.d(dataSource, "Fresco.getImagePipeline(\u2026Image(imageRequest, null)");
    // The subscriber receives the result; this method returns before loading finishes.
    dataSource.j(subscriber, com.facebook.common.g.a.a());
  }
}
