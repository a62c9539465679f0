/*
 * Has the shape of a retryWhen handler: for each incoming error it returns either a timer that
 * fires after delayMillis or that same error. The counter is shared by all calls and never reset,
 * so one instance allows maxRetries retries over its lifetime, not per stream. With the defaults,
 * errors 1 to 3 are logged as warnings and each is retried after 3000 ms, while the fourth is
 * logged and passed on.
 */
package com.torritro.folderfan.common.logging;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;

public final class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<Object>> {
  private final int maxRetries;
  private final long delayMillis;
  private AtomicInteger retryCount;

  public RetryWithDelay(int maxRetries, long delayMillis) {
     this.maxRetries = maxRetries;
     this.delayMillis = delayMillis;
     this.retryCount = new AtomicInteger();
  }

  @Override
  public Publisher<Object> apply(Flowable<Throwable> source) {
     Intrinsics.checkNotNullParameter(source, "source");
     // concatMap handles errors one at a time, so timers never overlap and the count follows the
     // order of errors.
     Flowable flowable = source.concatMap((Function)(new Function<Throwable, Publisher<Object>>() {
        public final Flowable apply(Throwable error) {
           Intrinsics.checkNotNullParameter(error, "error");
           // With maxRetries 0 or less, the first error already fails.
           if (RetryWithDelay.this.retryCount.incrementAndGet() <= RetryWithDelay.this.maxRetries) {
              timber.log.Timber.w(error, "Error encountered, retry #" + RetryWithDelay.this.retryCount + '/' + RetryWithDelay.this.maxRetries + " after " + RetryWithDelay.this.delayMillis + "ms.");
              return Flowable.timer(RetryWithDelay.this.delayMillis, TimeUnit.MILLISECONDS);
           } else {
              timber.log.Timber.e(error, "All retries (#" + RetryWithDelay.this.maxRetries + ") exhausted.");
              return Flowable.error(error);
           }
        }
     }));
     Intrinsics.checkNotNullExpressionValue(flowable, "source.concatMap { error\u2026Any>(error)\n            }");
     return flowable;
  }

  /** The defaults: 3 retries, 3000 ms apart. */
  public RetryWithDelay() {
     this(3, 3000L);
  }

  /**
   * Static accessors exposing the fields of a given instance.
   */
  public static final int getMaxRetries(RetryWithDelay retry) {
     return retry.maxRetries;
  }

  public static final AtomicInteger getRetryCount(RetryWithDelay retry) {
     return retry.retryCount;
  }

  public static final long getDelayMillis(RetryWithDelay retry) {
     return retry.delayMillis;
  }

  // Bit 1 of mask selects 3 retries, bit 2 a delay of 3000 ms.
  public RetryWithDelay(int maxRetries, long delayMillis, int mask, DefaultConstructorMarker marker) {
     this((mask & 1) != 0 ? 3 : maxRetries, (mask & 2) != 0 ? 3000L : delayMillis);
  }
}
