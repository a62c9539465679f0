/*
 * Kotlin wrappers that forward to FlowableExtensionsKt's static helpers for caching and for
 * regional filtering of brochure streams, plus two helpers that do not take streams.
 */
package com.torritro.folderfan.common.extensions

import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.presenter.settings.location.LocationAddress
import io.reactivex.Flowable
import io.reactivex.Scheduler

// The extension form in which Kotlin callers use FlowableExtensionsKt's helpers (a Java class).

fun <T> Flowable<T>.cacheWithTimeout(scheduler: Scheduler): Flowable<T> = FlowableExtensionsKt.cacheWithTimeout(this, scheduler)

/**
 * f is passed on unevaluated; any call to it happens inside the helper.
 */
fun <T> List<T>.plusIf(it: T, f: () -> Boolean): List<T> = FlowableExtensionsKt.plusIf(this, it, f)

fun Flowable<Brochure>.passIfValidRegional(addressFlowable: Flowable<LocationAddress>): Flowable<Brochure> =
    FlowableExtensionsKt.passIfValidRegional(this, addressFlowable)

fun Flowable<Brochure>.passIfNotValidRegional(addressFlowable: Flowable<LocationAddress>): Flowable<Brochure> =
    FlowableExtensionsKt.passIfNotValidRegional(this, addressFlowable)

/**
 * Delegates to DimenUtils rather than to FlowableExtensionsKt.
 */
fun Int.divideRoundUp(divisor: Int): Int = DimenUtils.divideRoundUp(this, divisor)
