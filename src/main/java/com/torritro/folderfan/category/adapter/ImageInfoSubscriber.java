package com.torritro.folderfan.category.adapter;

import android.graphics.drawable.Animatable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.subjects.Subject;

public final class ImageInfoSubscriber extends com.facebook.j0.d.c_2<com.facebook.n0.k.g_2> {

   @NotNull
   private final Subject<com.facebook.n0.k.g_2> imageInfoSubject;

   public ImageInfoSubscriber(@NotNull Subject<com.facebook.n0.k.g_2> imageInfoSubject) {
      this.imageInfoSubject = imageInfoSubject;
   }

   @Override
   public void b(@Nullable String id, com.facebook.n0.k.g_2 imageInfo, Animatable animatable) {
      super.b(id, imageInfo, animatable);
      // Null info is skipped because RxJava 2 rejects null in onNext with a NullPointerException.
      if(imageInfo != null) {
         this.imageInfoSubject.onNext(imageInfo);
      }

   }
}
