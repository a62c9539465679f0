package com.torritro.folderfan.common;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Replaces an Observable error with one a_4.a item, then completes.
 */
final class ErrorToEitherObservable implements Function<Throwable, Observable> {
   public static final ErrorToEitherObservable INSTANCE = new ErrorToEitherObservable();

   @Override
   public final Observable apply(Throwable throwable) {
      Intrinsics.checkParameterIsNotNull(throwable, "throwable");
      return Observable.just(l.b.a.a.a_4.a(throwable));
   }
}
