package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

/**
 * Same as ImageRequestFunction, but each request also carries a target of half the configured
 * width and height.
 */
final class ScaledImageRequestFunction extends i.w.d.k_2 implements i.w.c.l_2<String, com.facebook.n0.n.a> {
    final int height;
    final i.w.c.l_2 uri;
    final int width;

    @Override
    public final com.facebook.n0.n.a invoke(String imageUrl) {
        i.w.d.j_2.e(imageUrl, "imageUrl");
        com.facebook.n0.n.b_2 builder = com.facebook.n0.n.b_2.r((Uri) uri.invoke(imageUrl));
        // Example: width 1080 and height 1920 give 540 by 960. The int cast truncates, so a width
        // of 1081 also gives 540.
        double d = (double) width;
        Double.isNaN(d);
        double d2 = (double) height;
        Double.isNaN(d2);
        // Resize to half of the given dimensions
        builder.B(new com.facebook.n0.e.e_2((int) (d * 0.5d), (int) (d2 * 0.5d)));
        builder.y(false);
        com.facebook.n0.n.a request = builder.a();
        i.w.d.j_2.d(request, "ImageRequestBuilder.newB…\n                .build()");
        return request;
    }

    ScaledImageRequestFunction(i.w.c.l_2 uri, int width, int height) {
        super(1);
        this.uri = uri;
        this.width = width;
        this.height = height;
    }
}
