/*
 * Fresco controller listener that forwards the final image's ImageInfo into a shared RxJava
 * subject, so the view holder can react to the decoded image's real size.
 */
package com.torritro.folderfan.category.adapter;

import android.graphics.drawable.Animatable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.subjects.Subject;

public final class ImageInfoSubscriber extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {

   @NotNull
   private final Subject<com.facebook.imagepipeline.image.ImageInfo> imageInfoSubject;

   public ImageInfoSubscriber(@NotNull Subject<com.facebook.imagepipeline.image.ImageInfo> imageInfoSubject) {
      this.imageInfoSubject = imageInfoSubject;
   }

   @Override
   public void onFinalImageSet(@Nullable String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable animatable) {
      super.onFinalImageSet(id, imageInfo, animatable);
      // Null image info is dropped, because RxJava subjects reject null values in onNext.
      if(imageInfo != null) {
         this.imageInfoSubject.onNext(imageInfo);
      }

   }
}
