/*
 * Turns a stream of Either results into a stream of accumulated DataLoader snapshots for paging.
 * Upstream values go through EitherRxKt.mapRightFlowable with the caller's mapper, and each
 * resulting Either becomes a state function: a right page appends itself to the state, and a left
 * error is rethrown. Each integer pushed into the loader processor becomes a function that sets a
 * new offset and marks more data as loadable. Both function streams are merged, applied in arrival
 * order by scan to a running state that starts empty, prefixed with an empty snapshot, and passed
 * through EitherRxKt.mapToEitherWithErrorFlowable.
 */
package com.torritro.folderfan.common.logging;

import org.funktionale.either.Either;

import com.torritro.folderfan.common.EitherRxKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.List;

public final class DataLoaderOperators {
   public static final DataLoaderOperators INSTANCE = new DataLoaderOperators();

   private DataLoaderOperators() {
   }

   /**
    * Both arguments must be non-null. The returned transformer holds them, and every stream it is
    * applied to subscribes to the same loader processor.
    */
   public final <I, D> FlowableTransformer<? super Either<? extends Throwable, ? extends I>, ? extends Either<Throwable, DataLoader<D>>> dataLoader(io.reactivex.processors.FlowableProcessor<Integer> loader, Function1<? super I, ? extends DataLoader<? extends D>> mapper) {
      Intrinsics.checkNotNullParameter(loader, "loader");
      Intrinsics.checkNotNullParameter(mapper, "mapper");
      return (FlowableTransformer)(new DataLoaderOperators.DataLoaderTransformer(mapper, loader));
   }

   /**
    * The scan step. Each event is a function from the old state to the new one, so the accumulator
    * only applies it, and the order of events fixes the order of state changes.
    */
   static final class DataLoaderAccumulator<T, R> implements BiFunction<DataLoader<T>, Function1<? super DataLoader<T>, ? extends DataLoader<T>>, DataLoader<T>> {
      public static final DataLoaderOperators.DataLoaderAccumulator instance = new DataLoaderOperators.DataLoaderAccumulator();

      public final DataLoader<T> apply(DataLoader<T> state, Function1<? super DataLoader<T>, ? extends DataLoader<T>> func) {
         Intrinsics.checkNotNullParameter(state, "state");
         Intrinsics.checkNotNullParameter(func, "func");
         return (DataLoader)func.invoke(state);
      }
   }

   static final class OffsetMapper<T, R> implements Function<Integer, Function1<? super DataLoader<T>, ? extends DataLoader<T>>> {
      public static final DataLoaderOperators.OffsetMapper instance = new DataLoaderOperators.OffsetMapper();

      public final Function1<DataLoader<T>, DataLoader<T>> apply(final Integer newOffset) {
         Intrinsics.checkNotNullParameter(newOffset, "newOffset");
         return (Function1)(new Function1<DataLoader<T>, DataLoader<T>>() {
            public final DataLoader<T> invoke(DataLoader<T> loader) {
               Intrinsics.checkNotNullParameter(loader, "loader");
               Integer offset = newOffset;
               Intrinsics.checkNotNullExpressionValue(offset, "newOffset");
               // Mask 11 keeps data, count and limit, while offset becomes newOffset and
               // canLoadMoreData becomes true. Example: a state with offset 0 and flag false,
               // given 20, turns into offset 20 and flag true with its items unchanged.
               return DataLoader.copy$default(loader, (List)null, 0, offset, 0, true, 11, (Object)null);
            }
         });
      }
   }

   static final class ResponseMapper<T, R> implements Function<Either<? extends Throwable, ? extends DataLoader<T>>, Function1<? super DataLoader<T>, ? extends DataLoader<T>>> {
      public static final DataLoaderOperators.ResponseMapper instance = new DataLoaderOperators.ResponseMapper();

      public final Function1<DataLoader<T>, DataLoader<T>> apply(Either<? extends Throwable, ? extends DataLoader<T>> response) {
         Intrinsics.checkNotNullParameter(response, "response");
         // fold sends a left value to ErrorRethrower, which throws inside map and so ends the
         // merged stream with that error. A right value goes to DataLoaderMergerFactory.
         return (Function1)response.fold(DataLoaderOperators.ResponseMapper.ErrorRethrower.instance, DataLoaderOperators.ResponseMapper.DataLoaderMergerFactory.instance);
      }

      static final class DataLoaderMergerFactory extends Lambda<Function1<? super DataLoader, ? extends DataLoader>> implements Function1<DataLoader, Function1<? super DataLoader, ? extends DataLoader>> {
         public static final DataLoaderOperators.ResponseMapper.DataLoaderMergerFactory instance;

         public final Function1<DataLoader, DataLoader> invoke(final DataLoader data) {
            Intrinsics.checkNotNullParameter(data, "data");
            return (Function1)(new Function1<DataLoader, DataLoader>() {
               public final DataLoader invoke(DataLoader current) {
                  Intrinsics.checkNotNullParameter(current, "current");
                  DataLoader loaded = data;
                  // Mask 26 keeps the new page's count, limit and canLoadMoreData. Data becomes
                  // the current items followed by the page's items, and offset becomes the page's
                  // offset plus the current limit. Example: current holds 20 items with limit 20
                  // and the page has offset 20 and 20 items, so the result holds 40 items at
                  // offset 40.
                  return DataLoader.copy$default(loaded, CollectionsKt.toList(CollectionsKt.flatten((Iterable)CollectionsKt.listOf(new List[]{current.getData(), data.getData()}))), 0, loaded.getOffset() + current.getLimit(), 0, false, 26, (Object)null);
               }
            });
         }

         DataLoaderMergerFactory() {
            super(1);
         }

         static {
            DataLoaderOperators.ResponseMapper.DataLoaderMergerFactory factory = new DataLoaderOperators.ResponseMapper.DataLoaderMergerFactory();
            instance = factory;
         }
      }

      static final class ErrorRethrower extends Lambda<Void> implements Function1<Throwable, Void> {
         public static final DataLoaderOperators.ResponseMapper.ErrorRethrower instance;

         public final Void rethrowError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            // sneakyThrow rethrows the original throwable unchanged, checked or not, so it reaches
            // the stream without being wrapped; this method never returns.
            throw ErrorRethrower.<RuntimeException>sneakyThrow(error);
         }

         @Override
         public Void invoke(Throwable error) {
            this.rethrowError(error);
            // Unreachable, since rethrowError always throws; it only satisfies the Void return
            // type.
            throw null;
         }

         ErrorRethrower() {
            super(1);
         }

         // Throws the given throwable without declaring it as a checked exception.
         @SuppressWarnings("unchecked")
         private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            throw (E) thrown;
         }

         static {
            DataLoaderOperators.ResponseMapper.ErrorRethrower rethrower = new DataLoaderOperators.ResponseMapper.ErrorRethrower();
            instance = rethrower;
         }
      }
   }

   static final class DataLoaderTransformer implements FlowableTransformer {
      private final Function1 mapper;
      private final io.reactivex.processors.FlowableProcessor loader;

      public final Flowable apply(Flowable upstream) {
         Intrinsics.checkNotNullParameter(upstream, "upstream");
         Flowable flowable = EitherRxKt.mapRightFlowable(upstream, this.mapper).map((Function)DataLoaderOperators.ResponseMapper.instance);
         Flowable offsetChanges = this.loader.map((Function)DataLoaderOperators.OffsetMapper.instance);
         // The scan seed is skipped; startWith emits the initial state instead.
         flowable = Flowable.merge(flowable, offsetChanges).scan(new DataLoader((List)null, 0, 0, 0, false, 31, (DefaultConstructorMarker)null), (BiFunction)DataLoaderOperators.DataLoaderAccumulator.instance).skip(1L).startWith((Object)(new DataLoader((List)null, 0, 0, 0, false, 31, (DefaultConstructorMarker)null)));
         Intrinsics.checkNotNullExpressionValue(flowable, "Flowable.merge(\n        \u2026 .startWith(DataLoader())");
         return EitherRxKt.mapToEitherWithErrorFlowable(flowable);
      }

      DataLoaderTransformer(Function1 mapper, io.reactivex.processors.FlowableProcessor loader) {
         this.mapper = mapper;
         this.loader = loader;
      }
   }
}
