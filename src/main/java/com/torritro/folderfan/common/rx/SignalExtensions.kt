package com.torritro.folderfan.common.rx

import io.reactivex.Observable

/**
 * Keeps only the fact that an item came: each one becomes Unit.
 */
fun <T> Observable<T>.asSignal(): Observable<Any> = map { Unit }
