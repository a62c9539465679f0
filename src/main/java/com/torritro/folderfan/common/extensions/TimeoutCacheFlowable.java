/*
 * Reference-counts subscribers to a replaying connectable source. The first subscriber connects
 * it, later ones join the live connection, and when the count drops to zero a timer disconnects
 * only if nobody has rejoined by the deadline. current groups the connection and the timer workers
 * of one connection generation; a disconnect disposes the whole group and installs a fresh one.
 * Stale timers and subscribers compare their captured group with current before acting. A terminal
 * event from the source resets the count to zero and drops the connection at once.
 */
package com.torritro.folderfan.common.extensions;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Shares a connectable source among subscribers and disconnects it only after
 * the given timeout has passed without any subscriber.
 */
public final class TimeoutCacheFlowable extends Flowable {
    private final ConnectableFlowable source;
    private final long timeout;
    private final TimeUnit unit;
    private final Scheduler scheduler;
    /**
     * Disposables of the live connection generation. The group is replaced wholesale on
     * disconnect, so comparing identity tells whether a captured group is still live.
     */
    private volatile CompositeDisposable current;
    /**
     * Number of subscribers in the current generation that have not cancelled. Going from 0 to 1
     * triggers connect, and going from 1 to 0 starts the timeout.
     */
    private final AtomicInteger subscriberCount;
    private final ReentrantLock lock;

    public TimeoutCacheFlowable(ConnectableFlowable source, long timeout, TimeUnit unit, Scheduler scheduler) {
        this.source = source;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.current = new CompositeDisposable();
        this.subscriberCount = new AtomicInteger();
        this.lock = new ReentrantLock();
    }

    @Override
    protected void subscribeActual(final Subscriber s) {
        // Stays true until the connect consumer has run and released the lock itself.
        final AtomicBoolean onSubscribe = new AtomicBoolean(true);
        Intrinsics.checkParameterIsNotNull(s, "s");
        this.lock.lock();
        // Only the subscriber that raises the count from 0 to 1 connects. connect hands the
        // connection disposable to the consumer, which registers this subscriber and then unlocks.
        if (this.subscriberCount.incrementAndGet() == 1) {
            try {
                // the lock is released by the connect consumer once it has run
                this.source.connect(createConnectConsumer(s, onSubscribe));
            } finally {
                // If connect threw before calling the consumer, the lock is still held here and
                // must be released, or every later subscriber would block.
                if (onSubscribe.get()) {
                    this.lock.unlock();
                }
            }
        } else {
            try {
                // Joining subscribers attach to the existing connection under the lock, so they
                // cannot race a disconnect that swaps current.
                connectSubscriber(s, this.current);
            } finally {
                this.lock.unlock();
            }
        }
    }

    private final Consumer createConnectConsumer(final Subscriber s, final AtomicBoolean onSubscribe) {
        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable r) {
                try {
                    // Adding the connection disposable to current lets a later disconnect tear
                    // down the upstream simply by disposing the group.
                    current.add(r);
                    connectSubscriber(s, current);
                } finally {
                    lock.unlock();
                    onSubscribe.set(false);
                }
            }
        };
    }

    private final void connectSubscriber(Subscriber s, CompositeDisposable whole) {
        // The downstream gets its subscription before the source is subscribed. Demand it requests
        // early is held by CacheSubscriber and forwarded once the replay subscription arrives.
        Disposable ad = createDisconnectTask(whole);
        CacheSubscriber cacheSubscriber = new CacheSubscriber(s, whole, ad);
        s.onSubscribe(cacheSubscriber);
        source.subscribe(cacheSubscriber);
    }

    private final Disposable createDisconnectTask(final CompositeDisposable whole) {
        // fromRunnable runs its action at most once, so repeated cancels by one subscriber lower
        // the count only once.
        Disposable ad = Disposables.fromRunnable(new Runnable() {
            @Override
            public final void run() {
                scheduleDisconnect(whole);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(ad, "Disposables.fromRunnable\u2026connectDelayed(current) }");
        return ad;
    }

    private final void scheduleDisconnect(final CompositeDisposable whole) {
        Scheduler.Worker worker = scheduler.createWorker();
        Intrinsics.checkExpressionValueIsNotNull(worker, "scheduler.createWorker()");
        // The worker joins current, so a disconnect also cancels its pending timer.
        current.add(worker);
        // Example with a five-second timeout: the last subscriber cancels at t=0, the count goes
        // from 1 to 0, and a check is scheduled for t=5. A newcomer at t=2 raises the count to 1,
        // so at t=5 the check sees a nonzero count and keeps the connection.
        if (subscriberCount.decrementAndGet() == 0) {
            worker.schedule(new Runnable() {
                @Override
                public final void run() {
                    disconnectIfCurrent(whole);
                }
            }, this.timeout, unit);
        }
    }

    private final void disconnectIfCurrent(CompositeDisposable whole) {
        lock.lock();
        try {
            // Both conditions matter. A changed current means this timer belongs to a generation
            // already torn down, and a nonzero count means someone rejoined during the wait.
            if (Intrinsics.areEqual(current, whole) && subscriberCount.get() == 0) {
                current.dispose();
                current = new CompositeDisposable();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Per-subscriber bridge: the AtomicReference holds the upstream subscription, requested
     * accumulates demand until that subscription arrives, and resource lowers the count on cancel.
     */
    private final class CacheSubscriber extends AtomicReference implements Subscriber, Subscription {
        private final Subscriber downstream;
        private final CompositeDisposable current;
        private final Disposable resource;
        private final AtomicLong requested;

        public CacheSubscriber(Subscriber subscriber, CompositeDisposable currentBase, Disposable resource) {
            Intrinsics.checkParameterIsNotNull(subscriber, "subscriber");
            Intrinsics.checkParameterIsNotNull(currentBase, "currentBase");
            Intrinsics.checkParameterIsNotNull(resource, "resource");
            this.downstream = subscriber;
            this.current = currentBase;
            this.resource = resource;
            this.requested = new AtomicLong();
        }

        /**
         * Runs on a terminal signal. It tears down the generation this subscriber joined, if that
         * generation is still live, and zeroes the count so the next subscriber connects the
         * source again.
         */
        public final void disconnect() {
            lock.lock();
            try {
                if (Intrinsics.areEqual(TimeoutCacheFlowable.this.current, this.current)) {
                    TimeoutCacheFlowable.this.current.dispose();
                    TimeoutCacheFlowable.this.current = new CompositeDisposable();
                    subscriberCount.set(0);
                }
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void cancel() {
            // Cancels the upstream subscription first, then runs the disconnect task, which lowers
            // the count and may start the timeout.
            SubscriptionHelper.cancel(this);
            resource.dispose();
        }

        @Override
        public void onSubscribe(Subscription s) {
            Intrinsics.checkParameterIsNotNull(s, "s");
            // Sets the upstream subscription once and passes on any demand requested before it
            // arrived.
            SubscriptionHelper.deferredSetOnce(this, this.requested, s);
        }

        @Override
        public void request(long n) {
            SubscriptionHelper.deferredRequest(this, this.requested, n);
        }

        @Override
        public void onComplete() {
            // Disconnecting first means the count is already zero when downstream completes, so a
            // subscriber arriving from inside onComplete calls connect again.
            disconnect();
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            disconnect();
            downstream.onError(e);
        }

        @Override
        public void onNext(Object value) {
            downstream.onNext(value);
        }
    }
}
