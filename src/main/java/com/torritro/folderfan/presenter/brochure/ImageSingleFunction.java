/*
 * Function that turns an image URL into a lazy Single<Bitmap>. On each subscription it builds an
 * ImageRequest from the URL and asks Fresco's global image pipeline for the decoded image. A
 * BrochureBitmapSubscriber-free path does not exist here: the outcome always reaches the
 * subscriber's emitter through a BitmapSubscriber.
 */
package com.torritro.folderfan.presenter.brochure;

import android.graphics.Bitmap;

import io.reactivex.Single;

final class ImageSingleFunction extends kotlin.jvm.internal.Lambda<Single<Bitmap>> implements kotlin.jvm.functions.Function1<String, Single<Bitmap>> {
    final kotlin.jvm.functions.Function1 imageRequest;

    @Override
    public final Single<Bitmap> invoke(String imageUrl) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(imageUrl, "imageUrl");
        Single<Bitmap> single = Single.create(new io.reactivex.SingleOnSubscribe<Bitmap>() {
            @Override
            public final void subscribe(io.reactivex.SingleEmitter<Bitmap> emitter) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(emitter, "emitter");
                // Callbacks run on CallerThreadExecutor, that is, on whichever thread the pipeline
                // delivers the result, so the Single emits there. The request function, including
                // any URI lookup, runs on the subscribing thread.
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage((com.facebook.imagepipeline.request.ImageRequest) ImageSingleFunction.this.imageRequest.invoke(imageUrl), null).subscribe(new BitmapSubscriber(emitter), com.facebook.common.executors.CallerThreadExecutor.getInstance());
            }
        });
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(single, "Single.create { emitter \u2026Instance())\n            }");
        return single;
    }

    ImageSingleFunction(kotlin.jvm.functions.Function1 imageRequest) {
        super(1);
        this.imageRequest = imageRequest;
    }
}
