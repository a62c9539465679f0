package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Used with flatMapPublisher in onlyRightSingle. The first function passed to fold gives an empty
 * Flowable; the second gives one item.
 */
final class FlatMapPublisherRight implements Function {
   public static final FlatMapPublisherRight INSTANCE = new FlatMapPublisherRight();

   public final Flowable apply(org.funktionale.either.Either it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return (Flowable) it.fold(EmptyLeftFlowableFunction.INSTANCE, JustRightFlowableMapper.INSTANCE);
   }

   @Override
   public Object apply(Object item) {
      return apply((org.funktionale.either.Either) item);
   }
}
