/*
 * RxJava operators that resubscribe a source on refresh signals, cache its latest value across
 * subscribers for a grace period, and filter or unwrap streams. The caching path applies refresh
 * first, so each refresh signal restarts the upstream. It then applies cacheTimeoutTransformer,
 * which replays the newest item to late subscribers through TimeoutCacheFlowable and keeps the
 * connection for five seconds after the last subscriber leaves. The brochure and boolean filters
 * pair each item with the latest value of a second stream, test the pair with a shared predicate
 * instance, and unwrap the item again with a pair mapper.
 */
package com.torritro.folderfan.common.extensions;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.PublishProcessor;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Publisher;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FlowableExtensionsKt {

    /**
     * The refresh processor is created here and never handed out, so only the initial startWith
     * signal subscribes the upstream. The result is a replayed stream that stays connected for
     * five seconds, on the given scheduler's clock, after its last subscriber cancels.
     */
    public static final <T> Flowable<T> cacheWithTimeout(Flowable<T> $this$cacheWithTimeout, Scheduler scheduler) {
        Intrinsics.checkParameterIsNotNull($this$cacheWithTimeout, "$this$cacheWithTimeout");
        Intrinsics.checkParameterIsNotNull(scheduler, "scheduler");
        PublishProcessor<Unit> create = PublishProcessor.create();
        Intrinsics.checkExpressionValueIsNotNull(create, "PublishProcessor.create()");
        Flowable<T> compose = refresh($this$cacheWithTimeout, create).compose(cacheTimeoutTransformer(scheduler, 5, TimeUnit.SECONDS));
        Intrinsics.checkExpressionValueIsNotNull(compose, "refresh(PublishProcessor\u2026er, 5, TimeUnit.SECONDS))");
        return compose;
    }

    /**
     * Each application replays only the newest item (replay(1)), so a subscriber joining a live
     * connection gets the current value at once. The connection itself is managed by
     * TimeoutCacheFlowable with the given timeout and scheduler.
     */
    public static final <T> FlowableTransformer<T, T> cacheTimeoutTransformer(final Scheduler scheduler, final long timeout, final TimeUnit timeUnit) {
        Intrinsics.checkParameterIsNotNull(scheduler, "scheduler");
        Intrinsics.checkParameterIsNotNull(timeUnit, "timeUnit");
        return new FlowableTransformer() {
            @Override
            public Publisher apply(Flowable it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ConnectableFlowable replayed = it.replay(1);
                Intrinsics.checkExpressionValueIsNotNull(replayed, "it.replay(1)");
                return RxJavaPlugins.onAssembly(new TimeoutCacheFlowable(replayed, timeout, timeUnit, scheduler));
            }
        };
    }

    /**
     * Resubscribes the upstream on every refresher emission, plus once at subscription through
     * startWith. switchMap cancels the previous upstream subscription first, so a refresher that
     * emits twice yields three upstream subscriptions, with only the latest alive.
     */
    public static final <T> Flowable<T> refresh(Flowable<T> $this$refresh, final Flowable<Unit> refresher) {
        Intrinsics.checkParameterIsNotNull($this$refresh, "$this$refresh");
        Intrinsics.checkParameterIsNotNull(refresher, "refresher");
        Flowable<T> compose = $this$refresh.compose((FlowableTransformer<T, T>) new FlowableTransformer() {
            @Override
            public Publisher apply(Flowable upstream) {
                Intrinsics.checkParameterIsNotNull(upstream, "upstream");
                return refresher.startWith(Unit.INSTANCE).switchMap(new ConstantFlowableMapper(upstream));
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(compose, "compose { upstream -> re\u2026.switchMap { upstream } }");
        return compose;
    }

    /**
     * Builds the same chain as cacheWithTimeout: a private refresh processor followed by the
     * five-second replay cache.
     */
    public static final <T> Flowable<T> experimentalCacheWithTimeout(Flowable<T> $this$experimentalCacheWithTimeout, Scheduler scheduler) {
        Intrinsics.checkParameterIsNotNull($this$experimentalCacheWithTimeout, "$this$experimentalCacheWithTimeout");
        Intrinsics.checkParameterIsNotNull(scheduler, "scheduler");
        PublishProcessor<Unit> create = PublishProcessor.create();
        Intrinsics.checkExpressionValueIsNotNull(create, "PublishProcessor.create()");
        Flowable<T> compose = refresh($this$experimentalCacheWithTimeout, create).compose(cacheTimeoutTransformer(scheduler, 5, TimeUnit.SECONDS));
        Intrinsics.checkExpressionValueIsNotNull(compose, "refresh(PublishProcessor\u2026er, 5, TimeUnit.SECONDS))");
        return compose;
    }

    /**
     * The caller's refresher restarts the upstream on the inside, and the five-second cache wraps
     * the outside, so each refresh reaches every current subscriber through the one shared
     * connection.
     */
    public static final <T> Flowable<T> cacheWithTimeoutAndRefresh(Flowable<T> $this$cacheWithTimeoutAndRefresh, Scheduler scheduler, Flowable<Unit> refresher) {
        Intrinsics.checkParameterIsNotNull($this$cacheWithTimeoutAndRefresh, "$this$cacheWithTimeoutAndRefresh");
        Intrinsics.checkParameterIsNotNull(scheduler, "scheduler");
        Intrinsics.checkParameterIsNotNull(refresher, "refresher");
        return experimentalCacheWithTimeout(refresh($this$cacheWithTimeoutAndRefresh, refresher), scheduler);
    }

    /**
     * Unwraps each pair to its first element with the shared PairFirstMapper.
     */
    public static final <T, R> Flowable<T> mapToFirst(Flowable<Pair<T, R>> $this$mapToFirst) {
        Intrinsics.checkParameterIsNotNull($this$mapToFirst, "$this$mapToFirst");
        Flowable<T> map = $this$mapToFirst.map(PairFirstMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(map, "this.map { pair -> pair.first }");
        return map;
    }

    /**
     * Keeps a brochure unless it is regional while the latest address is empty. withLatestFrom
     * drops any brochure that arrives before the address stream has emitted once.
     */
    public static final Flowable<Brochure> passIfValidRegional(Flowable<Brochure> $this$passIfValidRegional, Flowable<LocationAddress> addressFlowable) {
        Intrinsics.checkParameterIsNotNull($this$passIfValidRegional, "$this$passIfValidRegional");
        Intrinsics.checkParameterIsNotNull(addressFlowable, "addressFlowable");
        Flowable flowable = io.reactivex.rxkotlin.FlowablesKt.withLatestFrom($this$passIfValidRegional, addressFlowable).filter(NonRegionalBrochurePredicate.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(flowable, "this.withLatestFrom(addr\u2026) && brochure.regional) }");
        return mapToFirst(flowable);
    }

    /**
     * Exact complement of passIfValidRegional: only regional brochures seen while the latest
     * address is empty pass. As there, brochures arriving before the first address are dropped.
     */
    public static final Flowable<Brochure> passIfNotValidRegional(Flowable<Brochure> $this$passIfNotValidRegional, Flowable<LocationAddress> addressFlowable) {
        Intrinsics.checkParameterIsNotNull($this$passIfNotValidRegional, "$this$passIfNotValidRegional");
        Intrinsics.checkParameterIsNotNull(addressFlowable, "addressFlowable");
        Flowable flowable = io.reactivex.rxkotlin.FlowablesKt.withLatestFrom($this$passIfNotValidRegional, addressFlowable).filter(RegionalBrochurePredicate.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(flowable, "this.withLatestFrom(addr\u2026() && brochure.regional }");
        return mapToFirst(flowable);
    }

    /**
     * Gates items on the latest boolean: each item is paired with the newest flag, kept only when
     * that flag is true, then unwrapped. Items arriving before the flag stream's first value are
     * dropped, and a later false blocks items until a true arrives.
     */
    public static final <T> Flowable<T> passIfTrue(Flowable<T> $this$passIfTrue, Flowable<Boolean> filterObservable) {
        Intrinsics.checkParameterIsNotNull($this$passIfTrue, "$this$passIfTrue");
        Intrinsics.checkParameterIsNotNull(filterObservable, "filterObservable");
        Flowable flowable = $this$passIfTrue.withLatestFrom(filterObservable, new BiFunction() {
            @Override
            public final Object apply(Object t, Object u) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                Intrinsics.checkParameterIsNotNull(u, "u");
                boolean booleanValue = (Boolean) u;
                return new Pair<>(t, booleanValue);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(flowable, "withLatestFrom(other, Bi\u2026 combiner.invoke(t, u) })");
        Flowable map = flowable.filter(SecondTruePredicate.INSTANCE).map(BooleanPairFirstMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(map, "this.withLatestFrom(filt\u2026        .map { it.first }");
        return map;
    }

    /**
     * Widens the element type to Object; cast checks each item, and that check cannot fail for
     * Object.
     */
    public static final <T> Observable<Object> castToAny(Observable<T> $this$castToAny) {
        Intrinsics.checkParameterIsNotNull($this$castToAny, "$this$castToAny");
        Observable observable = $this$castToAny.cast(Object.class);
        Intrinsics.checkExpressionValueIsNotNull(observable, "this.cast(Any::class.java)");
        return observable;
    }

    /**
     * Passes only lists that are empty; non-empty lists are dropped.
     */
    public static final <T> Flowable<List<T>> filterListEmpty(Flowable<List<T>> $this$filterListEmpty) {
        Intrinsics.checkParameterIsNotNull($this$filterListEmpty, "$this$filterListEmpty");
        Flowable<List<T>> flowable = $this$filterListEmpty.filter(IsEmptyPredicate.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(flowable, "this.filter { it.isEmpty() }");
        return flowable;
    }

    /**
     * Returns a new list with the element appended when f yields true, and otherwise the given
     * list itself; f is called once per call.
     */
    public static final <T> List<T> plusIf(List<? extends T> $this$plusIf, T it, Function0<Boolean> f) {
        Intrinsics.checkParameterIsNotNull($this$plusIf, "$this$plusIf");
        Intrinsics.checkParameterIsNotNull(f, "f");
        if (f.invoke()) {
            return kotlin.collections.CollectionsKt.plus($this$plusIf, it);
        }

        return (List<T>) $this$plusIf;
    }
}
