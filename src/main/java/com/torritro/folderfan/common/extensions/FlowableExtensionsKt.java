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
     * Shares one upstream subscription, replays its latest item, and keeps it connected for 5
     * seconds after the last subscriber leaves.
     */
    public static final <T> Flowable<T> cacheWithTimeout(Flowable<T> $this$cacheWithTimeout, Scheduler scheduler) {
        Intrinsics.e($this$cacheWithTimeout, "$this$cacheWithTimeout");
        Intrinsics.e(scheduler, "scheduler");
        PublishProcessor<Unit> create = PublishProcessor.create();
        Intrinsics.d(create, "PublishProcessor.create()");
        Flowable<T> compose = refresh($this$cacheWithTimeout, create).compose(cacheTimeoutTransformer(scheduler, 5, TimeUnit.SECONDS));
        Intrinsics.d(compose, "refresh(PublishProcessor\u2026er, 5, TimeUnit.SECONDS))");
        return compose;
    }

    public static final <T> FlowableTransformer<T, T> cacheTimeoutTransformer(final Scheduler scheduler, final long timeout, final TimeUnit timeUnit) {
        Intrinsics.e(scheduler, "scheduler");
        Intrinsics.e(timeUnit, "timeUnit");
        return new FlowableTransformer() {
            @Override
            public Publisher apply(Flowable it) {
                Intrinsics.e(it, "it");
                // replay(1) lets a late subscriber receive the most recent item at once.
                ConnectableFlowable replayed = it.replay(1);
                Intrinsics.d(replayed, "it.replay(1)");
                // Each apply builds a new cache, so each composed Flowable has its own connection.
                return RxJavaPlugins.onAssembly(new TimeoutCacheFlowable(replayed, timeout, timeUnit, scheduler));
            }
        };
    }

    /**
     * Restarts this Flowable whenever the refresher emits.
     */
    public static final <T> Flowable<T> refresh(Flowable<T> $this$refresh, final Flowable<Unit> refresher) {
        Intrinsics.e($this$refresh, "$this$refresh");
        Intrinsics.e(refresher, "refresher");
        Flowable<T> compose = $this$refresh.compose((FlowableTransformer<T, T>) new FlowableTransformer() {
            @Override
            public Publisher apply(Flowable upstream) {
                Intrinsics.e(upstream, "upstream");
                // For each refresher item, switchMap cancels the running upstream subscription and
                // subscribes anew.
                return refresher.A0(Unit.INSTANCE).switchMap(new ConstantFlowableMapper(upstream));
            }
        });
        Intrinsics.d(compose, "compose { upstream -> re\u2026.switchMap { upstream } }");
        return compose;
    }

    /**
     * Uses the same 5-second cache as cacheWithTimeout.
     */
    public static final <T> Flowable<T> experimentalCacheWithTimeout(Flowable<T> $this$experimentalCacheWithTimeout, Scheduler scheduler) {
        Intrinsics.e($this$experimentalCacheWithTimeout, "$this$experimentalCacheWithTimeout");
        Intrinsics.e(scheduler, "scheduler");
        PublishProcessor<Unit> create = PublishProcessor.create();
        Intrinsics.d(create, "PublishProcessor.create()");
        Flowable<T> compose = refresh($this$experimentalCacheWithTimeout, create).compose(cacheTimeoutTransformer(scheduler, 5, TimeUnit.SECONDS));
        Intrinsics.d(compose, "refresh(PublishProcessor\u2026er, 5, TimeUnit.SECONDS))");
        return compose;
    }

    /**
     * The refresher restarts the upstream inside the cache, so subscribers get fresh items without
     * resubscribing.
     */
    public static final <T> Flowable<T> cacheWithTimeoutAndRefresh(Flowable<T> $this$cacheWithTimeoutAndRefresh, Scheduler scheduler, Flowable<Unit> refresher) {
        Intrinsics.e($this$cacheWithTimeoutAndRefresh, "$this$cacheWithTimeoutAndRefresh");
        Intrinsics.e(scheduler, "scheduler");
        Intrinsics.e(refresher, "refresher");
        return experimentalCacheWithTimeout(refresh($this$cacheWithTimeoutAndRefresh, refresher), scheduler);
    }

    /**
     * Drops the second element of each pair.
     */
    public static final <T, R> Flowable<T> mapToFirst(Flowable<Pair<T, R>> $this$mapToFirst) {
        Intrinsics.e($this$mapToFirst, "$this$mapToFirst");
        Flowable<T> map = $this$mapToFirst.map(PairFirstMapper.INSTANCE);
        Intrinsics.d(map, "this.map { pair -> pair.first }");
        return map;
    }

    /**
     * Drops a brochure only when it is regional and the paired address is empty.
     */
    public static final Flowable<Brochure> passIfValidRegional(Flowable<Brochure> $this$passIfValidRegional, Flowable<LocationAddress> addressFlowable) {
        Intrinsics.e($this$passIfValidRegional, "$this$passIfValidRegional");
        Intrinsics.e(addressFlowable, "addressFlowable");
        Flowable flowable = io.reactivex.k0.e_2.a($this$passIfValidRegional, addressFlowable).filter(NonRegionalBrochurePredicate.INSTANCE);
        Intrinsics.d(flowable, "this.withLatestFrom(addr\u2026) && brochure.regional) }");
        return mapToFirst(flowable);
    }

    /**
     * Passes exactly the brochures that passIfValidRegional drops.
     */
    public static final Flowable<Brochure> passIfNotValidRegional(Flowable<Brochure> $this$passIfNotValidRegional, Flowable<LocationAddress> addressFlowable) {
        Intrinsics.e($this$passIfNotValidRegional, "$this$passIfNotValidRegional");
        Intrinsics.e(addressFlowable, "addressFlowable");
        Flowable flowable = io.reactivex.k0.e_2.a($this$passIfNotValidRegional, addressFlowable).filter(RegionalBrochurePredicate.INSTANCE);
        Intrinsics.d(flowable, "this.withLatestFrom(addr\u2026() && brochure.regional }");
        return mapToFirst(flowable);
    }

    public static final <T> Flowable<T> passIfTrue(Flowable<T> $this$passIfTrue, Flowable<Boolean> filterObservable) {
        Intrinsics.e($this$passIfTrue, "$this$passIfTrue");
        Intrinsics.e(filterObservable, "filterObservable");
        // withLatestFrom discards items that arrive before filterObservable has emitted anything.
        Flowable flowable = $this$passIfTrue.withLatestFrom(filterObservable, new BiFunction() {
            @Override
            public final Object apply(Object t, Object u) {
                Intrinsics.e(t, "t");
                Intrinsics.e(u, "u");
                boolean booleanValue = (Boolean) u;
                return new Pair<>(t, booleanValue);
            }
        });
        Intrinsics.d(flowable, "withLatestFrom(other, Bi\u2026 combiner.invoke(t, u) })");
        // Items pass only while the latest flag is true.
        Flowable map = flowable.filter(SecondTruePredicate.INSTANCE).map(BooleanPairFirstMapper.INSTANCE);
        Intrinsics.d(map, "this.withLatestFrom(filt\u2026        .map { it.first }");
        return map;
    }

    /**
     * Changes only the static type; no items are converted.
     */
    public static final <T> Observable<Object> castToAny(Observable<T> $this$castToAny) {
        Intrinsics.e($this$castToAny, "$this$castToAny");
        Observable observable = $this$castToAny.cast(Object.class);
        Intrinsics.d(observable, "this.cast(Any::class.java)");
        return observable;
    }

    public static final <T> Flowable<List<T>> filterListEmpty(Flowable<List<T>> $this$filterListEmpty) {
        Intrinsics.e($this$filterListEmpty, "$this$filterListEmpty");
        // Keeps only empty lists; non-empty ones are dropped.
        Flowable<List<T>> flowable = $this$filterListEmpty.filter(IsEmptyPredicate.INSTANCE);
        Intrinsics.d(flowable, "this.filter { it.isEmpty() }");
        return flowable;
    }

    public static final <T> List<T> plusIf(List<? extends T> $this$plusIf, T it, Function0<Boolean> f) {
        Intrinsics.e($this$plusIf, "$this$plusIf");
        Intrinsics.e(f, "f");
        // f is evaluated on every call, not once.
        if (f.invoke()) {
            return i.r.h_2.D($this$plusIf, it);
        }

        // When f is false, the same list instance comes back.
        return (List<T>) $this$plusIf;
    }
}
