package com.torritro.folderfan.common.extensions

import io.reactivex.Flowable
import io.reactivex.Scheduler

// The extension form in which Kotlin callers use FlowableExtensionsKt's helpers (a Java class).

fun <T> Flowable<T>.cacheWithTimeout(scheduler: Scheduler): Flowable<T> = FlowableExtensionsKt.cacheWithTimeout(this, scheduler)

fun <T> List<T>.plusIf(it: T, f: () -> Boolean): List<T> = FlowableExtensionsKt.plusIf(this, it, f)
