package com.torritro.folderfan.presenter.brochure;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Bridges the image pipeline to a Single emitter. Failures arrive as IOException, and non-null
 * bitmaps are emitted as copies.
 */
public final class BitmapSubscriber extends com.facebook.n0.g.b_2 {

    final io.reactivex.v<Bitmap> emitter;

    BitmapSubscriber(io.reactivex.v<Bitmap> emitter) {
        this.emitter = emitter;
    }

    @Override
    protected void e(com.facebook.g0.c_2<com.facebook.common.m.a<com.facebook.n0.k.b_2>> dataSource) {
        i.w.d.j_2.e(dataSource, "dataSource");
        IOException error = new IOException("Error loading image via pipeline", dataSource.g());
        io.reactivex.v<Bitmap> currentEmitter = emitter;
        i.w.d.j_2.d(currentEmitter, "emitter");
        // An error arriving after the subscriber has disposed is dropped rather than delivered.
        if (!currentEmitter.isDisposed()) {
            emitter.onError(error);
        }
    }

    @Override
    protected void g(Bitmap bitmap) {
        // A null bitmap sends nothing to the emitter.
        if (bitmap != null) {
            // Copy the bitmap, the pipeline recycles its own instance
            emitter.e(Bitmap.createBitmap(bitmap));
        }
    }
}
