package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

/**
 * Builds one new request per call for the URI that the wrapped uri function derives from the image
 * URL. No resize target is attached.
 */
final class ImageRequestFunction extends i.w.d.k_2 implements i.w.c.l_2<String, com.facebook.n0.n.a> {
    final i.w.c.l_2 uri;

    @Override
    public final com.facebook.n0.n.a invoke(String imageUrl) {
        i.w.d.j_2.e(imageUrl, "imageUrl");
        com.facebook.n0.n.b_2 builder = com.facebook.n0.n.b_2.r((Uri) uri.invoke(imageUrl));
        builder.y(false);
        com.facebook.n0.n.a request = builder.a();
        i.w.d.j_2.d(request, "ImageRequestBuilder.newB…\n                .build()");
        return request;
    }

    ImageRequestFunction(i.w.c.l_2 uri) {
        super(1);
        this.uri = uri;
    }
}
