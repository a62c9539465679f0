/*
 * Moves Either values through RxJava Flowable, Observable and Single streams, treating left as the
 * failure side that is carried along untouched and right as the value the caller works on. Plain
 * Either functions such as mapRight, mapRightToLeft and mapRightWithEither do the per-value work,
 * and their Flowable forms run them inside map or switchMap for each item. Converters turn a
 * stream's items into rights and its error into a final left. Filters keep one side by letting
 * fold pick a one-item or empty inner stream for concatMap. The fold branches are singleton
 * function objects in this package that hold no state, and the alias methods at the end only
 * forward to these helpers.
 */
package com.torritro.folderfan.common;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Helpers for carrying Either values through RxJava streams. In this file's terms, Either.left builds a
 * left value and Either.right builds a right one.
 */
@SuppressWarnings("unchecked")
public final class EitherRxKt {

   public static final <T> Flowable<T> replayLatestFlowable(Flowable<T> $this$replayLatestFlowable) {
      // Throws if the receiver is null; the quoted text only names the parameter in the exception
      // message.
      Intrinsics.checkParameterIsNotNull($this$replayLatestFlowable, "$this$behaviorRefCount");
      // replay(1) buffers just the newest item, and refCount connects on the first subscriber and
      // cancels upstream when the last one leaves, so subscribers share one upstream run and a
      // late joiner gets the latest item first.
      Flowable<T> flowable = $this$replayLatestFlowable.replay(1).refCount();
      // Throws if the operator returned null; the quoted text is only the message.
      Intrinsics.checkExpressionValueIsNotNull(flowable, "replay(1).refCount()");
      return flowable;
   }

   /**
    * Observable form with the same sharing: one upstream subscription while anyone listens, and
    * the latest item replayed to each new subscriber.
    */
   public static final <T> Observable<T> replayLatestObservable(Observable<T> $this$replayLatestObservable) {
      Intrinsics.checkParameterIsNotNull($this$replayLatestObservable, "$this$behaviorRefCount");
      Observable<T> observable = $this$replayLatestObservable.replay(1).refCount();
      Intrinsics.checkExpressionValueIsNotNull(observable, "replay(1).refCount()");
      return observable;
   }

   /**
    * Runs the function as a side effect for each right item and leaves every item unchanged. The
    * first function passed to fold is a no-op.
    */
   public static final <L, R> Flowable<org.funktionale.either.Either<L, R>> doOnRightEffect(Flowable<org.funktionale.either.Either<L, R>> $this$doOnRight, final Function1<? super R, Unit> function) {
      Intrinsics.checkParameterIsNotNull($this$doOnRight, "$this$doOnRight");
      Intrinsics.checkParameterIsNotNull(function, "function");
      // doOnNext runs the fold before forwarding the same item downstream; if function throws, the
      // stream ends with that error instead.
      Flowable<org.funktionale.either.Either<L, R>> flowable = $this$doOnRight.doOnNext(new Consumer<org.funktionale.either.Either<? extends L, ? extends R>>() {
         @Override
         public final void accept(org.funktionale.either.Either<? extends L, ? extends R> it) {
            // fold sends a left to UnitRightConsumer, which does nothing, and a right's value to
            // function; fold's Unit result is discarded.
            it.fold(UnitRightConsumer.INSTANCE, function);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(flowable, "this.doOnNext { it.fold({ Unit }, function) }");
      return flowable;
   }

   /**
    * A left value becomes a one-item Flowable of that left. A right value is handed to the
    * function, and every item of the resulting Flowable is wrapped with Either.right.
    */
   public static final <L, R, TR> Flowable<org.funktionale.either.Either<L, TR>> flatMapRightFlowable(org.funktionale.either.Either<? extends L, ? extends R> $this$flowableMapRight, final Function1<? super R, ? extends Flowable<TR>> function) {
      Intrinsics.checkParameterIsNotNull($this$flowableMapRight, "$this$flowableMapRight");
      Intrinsics.checkParameterIsNotNull(function, "function");
      // Right branch of the fold below, created per call so it can capture function; it runs only
      // when the receiver is a right.
      class FlowableRightMapper extends Lambda<Flowable<org.funktionale.either.Either<? extends L, ? extends TR>>> implements Function1<R, Flowable<org.funktionale.either.Either<? extends L, ? extends TR>>> {
         FlowableRightMapper() {
            super(1);
         }

         @Override
         public final Flowable<org.funktionale.either.Either<? extends L, ? extends TR>> invoke(R it) {
            // Example: a right 5 with function x -> Flowable.just(x, x + 1) gives right(5) then
            // right(6); an error or completion of that Flowable passes through unchanged.
            return ((Flowable) function.invoke(it)).map(RightMapperC.INSTANCE);
         }
      }

      // A left goes to LeftFlowableWrapper, which rebuilds it as a new left in a one-item
      // Flowable, and function is never called.
      Object flowable = $this$flowableMapRight.fold(LeftFlowableWrapper.INSTANCE, new FlowableRightMapper());
      Intrinsics.checkExpressionValueIsNotNull(flowable, "this.fold({ io.reactivex…p { Either.right(it) } })");
      // fold returns Object in this Java view, hence the cast.
      return (Flowable) flowable;
   }

   /**
    * Unlike flatMapRightFlowable, the function's Flowable is returned unwrapped, so its items must
    * already be Either values.
    */
   public static final <L, R, TR> Flowable<org.funktionale.either.Either<L, TR>> flatMapRightWithEitherFlowable(org.funktionale.either.Either<? extends L, ? extends R> $this$flowableMapRightWithEither, Function1<? super R, ? extends Flowable<org.funktionale.either.Either<L, TR>>> function) {
      Intrinsics.checkParameterIsNotNull($this$flowableMapRightWithEither, "$this$flowableMapRightWithEither");
      Intrinsics.checkParameterIsNotNull(function, "function");
      // function is handed to fold directly as the right branch, so its Flowable reaches the
      // caller untouched and may contain lefts as well as rights; a left receiver becomes one left
      // item via LeftFlowableFunction.
      return $this$flowableMapRightWithEither.fold(LeftFlowableFunction.INSTANCE, function);
   }

   /**
    * Applies mapRight to each item. Example: right(2), left(e) with x -> x * 10 gives right(20),
    * left(e).
    */
   public static final <L, R, TR> Flowable<org.funktionale.either.Either<L, TR>> mapRightFlowable(Flowable<org.funktionale.either.Either<L, R>> $this$mapRight, final Function1<? super R, ? extends TR> function) {
      Intrinsics.checkParameterIsNotNull($this$mapRight, "$this$mapRight");
      Intrinsics.checkParameterIsNotNull(function, "function");
      // map is one to one, so item count and order stay the same; an exception from function ends
      // the stream with onError.
      Flowable flowable = $this$mapRight.map(new Function() {
         public final org.funktionale.either.Either<L, TR> apply(org.funktionale.either.Either<? extends L, ? extends R> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return EitherRxKt.mapRight(it, function);
         }

         @Override
         public Object apply(Object item) {
            return apply((org.funktionale.either.Either) item);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(flowable, "this.map { it.mapRight(function) }");
      return flowable;
   }

   /**
    * Left keeps its value and is rebuilt with Either.left without calling the function. Right has the
    * function applied and is wrapped with Either.right. Any other subtype throws
    * NoWhenBranchMatchedException.
    */
   public static final <L, R, TR> org.funktionale.either.Either<L, TR> mapRight(org.funktionale.either.Either<? extends L, ? extends R> $this$mapRight, Function1<? super R, ? extends TR> function) {
      Intrinsics.checkParameterIsNotNull($this$mapRight, "$this$mapRight");
      Intrinsics.checkParameterIsNotNull(function, "function");
      org.funktionale.either.Either either;
      // Dispatches on the concrete Left and Right subclasses rather than on isLeft or isRight.
      if ($this$mapRight instanceof org.funktionale.either.Either.Left) {
         // The left payload is rewrapped, not reused, so the result can carry the new right type
         // TR.
         either = org.funktionale.either.Either.Companion.left(((org.funktionale.either.Either.Left) $this$mapRight).getL());
      } else {
         if (!($this$mapRight instanceof org.funktionale.either.Either.Right)) {
            throw new NoWhenBranchMatchedException();
         }

         // Example: right("ab") with a length function gives right(2).
         either = org.funktionale.either.Either.Companion.right(function.invoke((R) ((org.funktionale.either.Either.Right) $this$mapRight).getR()));
      }

      return either;
   }

   /**
    * Flowable form of mapRightToLeft: throwable is the left used for every rejected right, and it
    * comes before the predicate here but after it in mapRightToLeft.
    */
   public static final <L, R> Flowable<org.funktionale.either.Either<L, R>> mapRightToLeftFlowable(Flowable<org.funktionale.either.Either<L, R>> $this$mapRightToLeft, final L throwable, final Function1<? super R, Boolean> function) {
      Intrinsics.checkParameterIsNotNull($this$mapRightToLeft, "$this$mapRightToLeft");
      Intrinsics.checkParameterIsNotNull(function, "function");
      // Example: right(3), right(-1), left(e) with predicate x > 0 and throwable d gives right(3),
      // left(d), left(e).
      Flowable flowable = $this$mapRightToLeft.map(new Function() {
         public final org.funktionale.either.Either<L, R> apply(org.funktionale.either.Either<? extends L, ? extends R> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return EitherRxKt.mapRightToLeft(it, function, throwable);
         }

         @Override
         public Object apply(Object item) {
            return apply((org.funktionale.either.Either) item);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(flowable, "this.map { it.mapRightTo…ft(function, throwable) }");
      return flowable;
   }

   // A right value that fails the predicate becomes a left holding the given value.
   public static final <L, R> org.funktionale.either.Either<L, R> mapRightToLeft(org.funktionale.either.Either<? extends L, ? extends R> $this$mapRightToLeft, Function1<? super R, Boolean> function, L throwable) {
      Intrinsics.checkParameterIsNotNull($this$mapRightToLeft, "$this$mapRightToLeft");
      Intrinsics.checkParameterIsNotNull(function, "function");
      org.funktionale.either.Either either;
      // isLeft() is tested first, so such a value never reaches the predicate.
      if ($this$mapRightToLeft.isLeft()) {
         // Rebuilt from the left projection so the result is typed Either<L, R>.
         either = org.funktionale.either.Either.Companion.left($this$mapRightToLeft.left().get());
      } else if ($this$mapRightToLeft.isRight() && ((Boolean) function.invoke($this$mapRightToLeft.right().get())).booleanValue()) {
         // A right that passes the predicate keeps its value, again rebuilt through the right
         // projection.
         either = org.funktionale.either.Either.Companion.right($this$mapRightToLeft.right().get());
      } else {
         // The predicate is evaluated again here, so a rejected right value runs it twice. A value
         // for which neither isLeft() nor isRight() holds also reaches the throw.
         if (!$this$mapRightToLeft.isRight() || ((Boolean) function.invoke($this$mapRightToLeft.right().get())).booleanValue()) {
            // Also reached if the predicate returns true on this second call after false on the
            // first.
            throw new IllegalStateException("Shouldn't ever happen " + $this$mapRightToLeft);
         }

         // Example: right(0) with predicate x > 0 and throwable t becomes left(t), and the 0 is
         // dropped.
         either = org.funktionale.either.Either.Companion.left(throwable);
      }

      return either;
   }

   /**
    * Applies mapRightWithEither to each item, so function may turn a right into a left. Example:
    * right("x") with a function returning left(err) gives left(err); existing lefts pass
    * unchanged.
    */
   public static final <L, R, TR> Flowable<org.funktionale.either.Either<L, TR>> mapRightWithEitherFlowable(Flowable<org.funktionale.either.Either<L, R>> $this$mapRightWithEither, final Function1<? super R, ? extends org.funktionale.either.Either<? extends L, ? extends TR>> function) {
      Intrinsics.checkParameterIsNotNull($this$mapRightWithEither, "$this$mapRightWithEither");
      Intrinsics.checkParameterIsNotNull(function, "function");
      Flowable flowable = $this$mapRightWithEither.map(new Function() {
         public final org.funktionale.either.Either<L, TR> apply(org.funktionale.either.Either<? extends L, ? extends R> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return EitherRxKt.mapRightWithEither(it, function);
         }

         @Override
         public Object apply(Object item) {
            return apply((org.funktionale.either.Either) item);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(flowable, "this.map { it.mapRightWithEither(function) }");
      return flowable;
   }

   /**
    * Same dispatch as mapRight, but the function's result is returned as is instead of being
    * wrapped with Either.right.
    */
   public static final <L, R, TR> org.funktionale.either.Either<L, TR> mapRightWithEither(org.funktionale.either.Either<? extends L, ? extends R> $this$mapRightWithEither, Function1<? super R, ? extends org.funktionale.either.Either<? extends L, ? extends TR>> function) {
      Intrinsics.checkParameterIsNotNull($this$mapRightWithEither, "$this$mapRightWithEither");
      Intrinsics.checkParameterIsNotNull(function, "function");
      org.funktionale.either.Either either;
      if ($this$mapRightWithEither instanceof org.funktionale.either.Either.Left) {
         // A left is rebuilt with its payload and function is not called.
         either = org.funktionale.either.Either.Companion.left(((org.funktionale.either.Either.Left) $this$mapRightWithEither).getL());
      } else {
         if (!($this$mapRightWithEither instanceof org.funktionale.either.Either.Right)) {
            throw new NoWhenBranchMatchedException();
         }

         // The function decides the side: returning left(e) for a right input is how a right
         // becomes a failure.
         either = (org.funktionale.either.Either) function.invoke((R) ((org.funktionale.either.Either.Right) $this$mapRightWithEither).getR());
      }

      return either;
   }

   /**
    * Wraps each item with Either.right and turns an upstream error into one final Either.left item, after which
    * the stream completes. Example: 1, 2, then an error gives right(1), right(2), left(error).
    */
   public static final <T> Flowable<org.funktionale.either.Either<Throwable, T>> mapToEitherWithErrorFlowable(Flowable<T> $this$mapToEitherWithError) {
      Intrinsics.checkParameterIsNotNull($this$mapToEitherWithError, "$this$mapToEitherWithError");
      // map runs before onErrorResumeNext so the left item built by ErrorToEitherFlowable is not
      // wrapped again as a right; any error raised before onErrorResumeNext, including in map,
      // becomes that left.
      Flowable flowable = $this$mapToEitherWithError.map(RightMapperH.INSTANCE).onErrorResumeNext(ErrorToEitherFlowable.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(flowable, "map<Either<Throwable, T>…eft(throwable))\n        }");
      return flowable;
   }

   /**
    * Observable counterpart of mapToEitherWithErrorFlowable; an error likewise ends the stream
    * with one Either.left item.
    */
   public static final <T> Observable<org.funktionale.either.Either<Throwable, T>> mapToEitherWithErrorObservable(Observable<T> $this$mapToEitherWithError) {
      Intrinsics.checkParameterIsNotNull($this$mapToEitherWithError, "$this$mapToEitherWithError");
      // Same order as the Flowable form: wrap items first, then resume with one left, so the left
      // is never rewrapped.
      Observable observable = $this$mapToEitherWithError.map(RightMapperJ.INSTANCE).onErrorResumeNext(ErrorToEitherObservable.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(observable, "map<Either<Throwable, T>…eft(throwable))\n        }");
      return observable;
   }

   /**
    * A success value is wrapped with Either.right; an upstream error arrives as an Either.left value instead of
    * onError.
    */
   public static final <T> Single<org.funktionale.either.Either<Throwable, T>> mapToEitherWithErrorSingle(Single<T> $this$mapToEitherWithError) {
      Intrinsics.checkParameterIsNotNull($this$mapToEitherWithError, "$this$mapToEitherWithError");
      // Example: Single.just(7) gives right(7), and Single.error(e) gives a successful left(e).
      Single single = $this$mapToEitherWithError.map(RightMapperL.INSTANCE).onErrorResumeNext(ErrorToEitherSingle.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(single, "map<Either<Throwable, T>…eft(throwable))\n        }");
      return single;
   }

   /**
    * Unwraps each item: right(4) gives 4 and left(e) gives value, so with value 0 the stream
    * right(4), left(e) becomes 4, 0.
    */
   public static final <L, R> Flowable<R> mapToRightOr(Flowable<org.funktionale.either.Either<L, R>> $this$mapToRightOr, final R value) {
      Intrinsics.checkParameterIsNotNull($this$mapToRightOr, "$this$mapToRightOr");
      Flowable flowable = $this$mapToRightOr.map(new Function() {
         public final R apply(org.funktionale.either.Either<? extends L, ? extends R> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Any left value is replaced by the given default.
            final class DefaultValueMapper extends Lambda implements Function1 {
               DefaultValueMapper() {
                  super(1);
               }

               @Override
               public final Object invoke(Object left) {
                  return value;
               }
            }
            // If value is null, RxJava's map rejects the null result and the stream fails with a
            // NullPointerException when a left arrives.
            return (R) it.fold(new DefaultValueMapper(), IdentityFunction.INSTANCE);
         }

         @Override
         public Object apply(Object item) {
            return apply((org.funktionale.either.Either) item);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(flowable, "this.map { it.fold({ value }, { it }) }");
      return flowable;
   }

   /**
    * Observable counterpart of flatMapRightWithEitherFlowable: a left becomes one left item via
    * LeftObservableWrapper, a right goes to function and its Observable is returned as is.
    */
   public static final <L, R, TR> Observable<org.funktionale.either.Either<L, TR>> observableMapRightWithEither(org.funktionale.either.Either<? extends L, ? extends R> $this$observableMapRightWithEither, Function1<? super R, ? extends Observable<org.funktionale.either.Either<L, TR>>> function) {
      Intrinsics.checkParameterIsNotNull($this$observableMapRightWithEither, "$this$observableMapRightWithEither");
      Intrinsics.checkParameterIsNotNull(function, "function");
      return $this$observableMapRightWithEither.fold(LeftObservableWrapper.INSTANCE, function);
   }

   public static final <L, R> Flowable<L> onlyLeftFlowable(Flowable<org.funktionale.either.Either<L, R>> $this$onlyLeft) {
      Intrinsics.checkParameterIsNotNull($this$onlyLeft, "$this$onlyLeft");
      // Each item maps to an inner stream of zero or one items, so concatMap keeps the input
      // order. Example: left(a), right(1), left(b) gives a, b.
      Flowable flowable = $this$onlyLeft.concatMap(FlatMapLeftFlowable.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(flowable, "this.concatMap { it.fold…, { Flowable.empty() }) }");
      return flowable;
   }

   public static final <L, R> Observable<L> onlyLeftObservable(Observable<org.funktionale.either.Either<L, R>> $this$onlyLeft) {
      Intrinsics.checkParameterIsNotNull($this$onlyLeft, "$this$onlyLeft");
      // Observable form: left(a), right(1) gives only a.
      Observable observable = $this$onlyLeft.concatMap(ConcatMapLeftObservable.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(observable, "this.concatMap { it.fold…{ Observable.empty() }) }");
      return observable;
   }

   public static final <L, R> Flowable<R> onlyRightFlowable(Flowable<org.funktionale.either.Either<L, R>> $this$onlyRight) {
      Intrinsics.checkParameterIsNotNull($this$onlyRight, "$this$onlyRight");
      // Same pattern with the fold branches swapped: left(a), right(1), right(2) gives 1, 2.
      Flowable flowable = $this$onlyRight.concatMap(ConcatMapRightFlowable.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(flowable, "this.concatMap { it.fold… { Flowable.just(it) }) }");
      return flowable;
   }

   public static final <L, R> Flowable<R> onlyRightSingle(Single<org.funktionale.either.Either<L, R>> $this$onlyRight) {
      Intrinsics.checkParameterIsNotNull($this$onlyRight, "$this$onlyRight");
      // A right success gives a one-item Flowable, a left gives an empty one that completes, and
      // an error from the Single is passed on as an error.
      Flowable flowable = $this$onlyRight.flatMapPublisher(FlatMapPublisherRight.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(flowable, "this.flatMapPublisher { … { Flowable.just(it) }) }");
      return flowable;
   }

   public static final <L, R> Observable<R> onlyRightObservable(Observable<org.funktionale.either.Either<L, R>> $this$onlyRight) {
      Intrinsics.checkParameterIsNotNull($this$onlyRight, "$this$onlyRight");
      // Observable form: lefts are dropped and each right value is emitted in order.
      Observable observable = $this$onlyRight.concatMap(ConcatMapRightObservable.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(observable, "this.concatMap { it.fold… Observable.just(it) }) }");
      return observable;
   }

   /**
    * Single form of flatMapRightFlowable; the function's result is wrapped with Either.right.
    */
   public static final <L, R, TR> Single<org.funktionale.either.Either<L, TR>> singleMapRight(org.funktionale.either.Either<? extends L, ? extends R> $this$singleMapRight, final Function1<? super R, ? extends Single<TR>> function) {
      Intrinsics.checkParameterIsNotNull($this$singleMapRight, "$this$singleMapRight");
      Intrinsics.checkParameterIsNotNull(function, "function");
      class SingleRightMapper extends Lambda<Single<org.funktionale.either.Either<? extends L, ? extends TR>>> implements Function1<R, Single<org.funktionale.either.Either<? extends L, ? extends TR>>> {
         SingleRightMapper() {
            super(1);
         }

         @Override
         public final Single<org.funktionale.either.Either<? extends L, ? extends TR>> invoke(R it) {
            // Only success values are wrapped; an error from the function's Single stays an error
            // and is not turned into a left.
            return ((Single) function.invoke(it)).map(RightMapperV.INSTANCE);
         }
      }

      // Example: right(2) with x -> Single.just("a") gives right("a"); left(e) gives
      // Single.just(left(e)) and function is not called.
      Object single = $this$singleMapRight.fold(LeftSingleWrapper.INSTANCE, new SingleRightMapper());
      Intrinsics.checkExpressionValueIsNotNull(single, "this.fold({ io.reactivex…p { Either.right(it) } })");
      return (Single) single;
   }

   public static final <L, R, TL> Flowable<org.funktionale.either.Either<L, TL>> switchMapRightFlowable(Flowable<org.funktionale.either.Either<L, R>> $this$switchMapRight, final Function1<? super R, ? extends Flowable<TL>> function) {
      Intrinsics.checkParameterIsNotNull($this$switchMapRight, "$this$switchMapRight");
      Intrinsics.checkParameterIsNotNull(function, "function");
      // switchMap cancels the previous inner Flowable on each new item, so if right(1)'s inner is
      // still emitting when right(2) arrives, its remaining items are lost; a new left also
      // cancels it, since it maps to a one-item Flowable too.
      Flowable flowable = $this$switchMapRight.switchMap(new Function() {
         public final Flowable<org.funktionale.either.Either<L, TL>> apply(org.funktionale.either.Either<? extends L, ? extends R> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return EitherRxKt.flatMapRightFlowable(it, function);
         }

         @Override
         public Object apply(Object item) {
            return apply((org.funktionale.either.Either) item);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(flowable, "this.switchMap { it.flowableMapRight(function) }");
      return flowable;
   }

   public static final <L, R, TR> Flowable<org.funktionale.either.Either<L, TR>> switchMapRightSingle(Flowable<org.funktionale.either.Either<L, R>> $this$switchMapRightSingle, final Function1<? super R, ? extends Single<TR>> function) {
      Intrinsics.checkParameterIsNotNull($this$switchMapRightSingle, "$this$switchMapRightSingle");
      Intrinsics.checkParameterIsNotNull(function, "function");
      // switchMapSingle disposes a pending inner Single when a new item arrives, so its success is
      // never emitted; an error from the current inner Single ends the whole stream.
      Flowable flowable = $this$switchMapRightSingle.switchMapSingle(new Function() {
         public final Single<org.funktionale.either.Either<L, TR>> apply(org.funktionale.either.Either<? extends L, ? extends R> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return EitherRxKt.singleMapRight(it, function);
         }

         @Override
         public Object apply(Object item) {
            return apply((org.funktionale.either.Either) item);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(flowable, "switchMapSingle { it.singleMapRight(function) }");
      return flowable;
   }

   public static final <L, R, TL> Flowable<org.funktionale.either.Either<L, TL>> switchMapRightWithEitherFlowable(Flowable<org.funktionale.either.Either<L, R>> $this$switchMapRightWithEither, final Function1<? super R, ? extends Flowable<org.funktionale.either.Either<L, TL>>> function) {
      Intrinsics.checkParameterIsNotNull($this$switchMapRightWithEither, "$this$switchMapRightWithEither");
      Intrinsics.checkParameterIsNotNull(function, "function");
      // Like switchMapRightFlowable, a new item cancels the current inner Flowable; the inner
      // items are passed on as is, so they may be lefts or rights.
      Flowable flowable = $this$switchMapRightWithEither.switchMap(new Function() {
         public final Flowable<org.funktionale.either.Either<L, TL>> apply(org.funktionale.either.Either<? extends L, ? extends R> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return EitherRxKt.flatMapRightWithEitherFlowable(it, function);
         }

         @Override
         public Object apply(Object item) {
            return apply((org.funktionale.either.Either) item);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(flowable, "this.switchMap { it.flow…ghtWithEither(function) }");
      return flowable;
   }

   public static final <L, R, TL> Observable<org.funktionale.either.Either<L, TL>> switchMapRightWithEitherObservable(Observable<org.funktionale.either.Either<L, R>> $this$switchMapRightWithEither, final Function1<? super R, ? extends Observable<org.funktionale.either.Either<L, TL>>> function) {
      Intrinsics.checkParameterIsNotNull($this$switchMapRightWithEither, "$this$switchMapRightWithEither");
      Intrinsics.checkParameterIsNotNull(function, "function");
      // Observable version of the same switching: each new item disposes the current inner
      // Observable before subscribing to the next.
      Observable observable = $this$switchMapRightWithEither.switchMap(new Function() {
         public final Observable<org.funktionale.either.Either<L, TL>> apply(org.funktionale.either.Either<? extends L, ? extends R> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return EitherRxKt.observableMapRightWithEither(it, function);
         }

         @Override
         public Object apply(Object item) {
            return apply((org.funktionale.either.Either) item);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(observable, "this.switchMap { it.obse…ghtWithEither(function) }");
      return observable;
   }

   // The names the location and map presenters call for the helpers above.
   public static final <T> Flowable<org.funktionale.either.Either<Throwable, T>> toEitherFlowable(Flowable<T> $this$toEither) {
      // Same result as mapToEitherWithErrorFlowable, with no extra steps.
      return mapToEitherWithErrorFlowable($this$toEither);
   }

   /**
    * Another forward to mapToEitherWithErrorFlowable; it and toEitherFlowable behave identically.
    */
   public static final <T> Flowable<org.funktionale.either.Either<Throwable, T>> asEither(Flowable<T> $this$asEither) {
      return mapToEitherWithErrorFlowable($this$asEither);
   }

   public static final <L, R> Flowable<org.funktionale.either.Either<L, R>> requireRightFlowable(Flowable<org.funktionale.either.Either<L, R>> $this$requireRight, L left, Function1<? super R, Boolean> predicate) {
      // Arguments follow mapRightToLeftFlowable's order: the replacement left comes before the
      // predicate.
      return mapRightToLeftFlowable($this$requireRight, left, predicate);
   }

   public static final <L, R> Flowable<L> onlyLeft(Flowable<org.funktionale.either.Either<L, R>> $this$onlyLeft) {
      // Flowable only; use onlyLeftObservable for an Observable.
      return onlyLeftFlowable($this$onlyLeft);
   }

   public static final <L, R> Flowable<R> onlyRight(Flowable<org.funktionale.either.Either<L, R>> $this$onlyRight) {
      // Flowable only; onlyRightObservable and onlyRightSingle cover the other stream types.
      return onlyRightFlowable($this$onlyRight);
   }

   public static final <T> Flowable<T> shared(Flowable<T> $this$shared) {
      // Delegates to replayLatestFlowable, so subscribers share one upstream and late ones receive
      // the newest item.
      return replayLatestFlowable($this$shared);
   }

   public static final <T> Flowable<T> shareEither(Flowable<T> $this$shareEither) {
      // Same as shared; the type parameter is unrestricted, so it accepts any Flowable, not only
      // one of Either items.
      return replayLatestFlowable($this$shareEither);
   }
}
