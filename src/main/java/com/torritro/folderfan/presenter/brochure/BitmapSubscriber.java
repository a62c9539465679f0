/*
 * Adapts a Fresco image-pipeline fetch to an RxJava Single. The pipeline calls back into this
 * subscriber, which completes the captured SingleEmitter with the decoded bitmap or fails it with
 * an IOException. ImageSingleFunction creates one instance for each subscription and passes that
 * subscription's emitter in.
 */
package com.torritro.folderfan.presenter.brochure;

import android.graphics.Bitmap;

import java.io.IOException;

public final class BitmapSubscriber extends com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber {

    final io.reactivex.SingleEmitter<Bitmap> emitter;

    BitmapSubscriber(io.reactivex.SingleEmitter<Bitmap> emitter) {
        this.emitter = emitter;
    }

    @Override
    protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dataSource, "dataSource");
        // The pipeline's failure cause becomes the IOException's cause, so the underlying error
        // stays reachable through getCause().
        IOException error = new IOException("Error loading image via pipeline", dataSource.getFailureCause());
        io.reactivex.SingleEmitter<Bitmap> currentEmitter = emitter;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(currentEmitter, "emitter");
        // Once the subscriber has disposed, RxJava sends onError to its global error handler
        // instead of dropping it, so the error is only sent while the subscription is still live.
        if (!currentEmitter.isDisposed()) {
            emitter.onError(error);
        }
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // A null bitmap is reported to the emitter as an IOException.
        if (bitmap != null) {
            // Copy the bitmap, the pipeline recycles its own instance
            emitter.onSuccess(Bitmap.createBitmap(bitmap));
        } else if (!emitter.isDisposed()) {
            emitter.onError(new IOException("Image pipeline returned a null bitmap"));
        }
    }
}
