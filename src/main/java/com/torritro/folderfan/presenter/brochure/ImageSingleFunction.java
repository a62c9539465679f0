package com.torritro.folderfan.presenter.brochure;

import android.graphics.Bitmap;

import io.reactivex.Single;

/**
 * Each call returns a new Single. A request is built from imageRequest and handed to a
 * BitmapSubscriber only when the Single is subscribed.
 */
final class ImageSingleFunction extends i.w.d.k_2 implements i.w.c.l_2<String, Single<Bitmap>> {
    final i.w.c.l_2 imageRequest;

    @Override
    public final Single<Bitmap> invoke(String imageUrl) {
        i.w.d.j_2.e(imageUrl, "imageUrl");
        Single<Bitmap> single = Single.f(new io.reactivex.x<Bitmap>() {
            @Override
            public final void a(io.reactivex.v<Bitmap> emitter) {
                i.w.d.j_2.e(emitter, "emitter");
                // The result of imageRequest is cast to the request type. A wrapped function
                // returning anything else fails with ClassCastException at subscription.
                com.facebook.j0.b.a.c_2.a().a((com.facebook.n0.n.a) ImageSingleFunction.this.imageRequest.invoke(imageUrl), null).j(new BitmapSubscriber(emitter), com.facebook.common.g.a.a());
            }
        });
        i.w.d.j_2.d(single, "Single.create { emitter \u2026Instance())\n            }");
        return single;
    }

    ImageSingleFunction(i.w.c.l_2 imageRequest) {
        super(1);
        this.imageRequest = imageRequest;
    }
}
