package com.torritro.folderfan.common

import io.reactivex.Flowable
import io.reactivex.Single
import org.funktionale.either.Either

// The extension form in which Kotlin callers use EitherRxKt's helpers (EitherRxKt is Java, so
// Kotlin can't call its statics on a receiver).

fun <T> Flowable<T>.replayLatestFlowable(): Flowable<T> = EitherRxKt.replayLatestFlowable(this)

fun <T> Flowable<T>.mapToEitherWithError(): Flowable<Either<Throwable, T>> = EitherRxKt.mapToEitherWithErrorFlowable(this)

fun <T> Flowable<T>.mapToEitherWithErrorFlowable(): Flowable<Either<Throwable, T>> = EitherRxKt.mapToEitherWithErrorFlowable(this)

fun <T> Single<T>.mapToEitherWithErrorSingle(): Single<Either<Throwable, T>> = EitherRxKt.mapToEitherWithErrorSingle(this)

fun <L, R, TR> Flowable<Either<L, R>>.mapRightFlowable(function: (R) -> TR): Flowable<Either<L, TR>> =
    EitherRxKt.mapRightFlowable(this, function)

fun <L, R> Flowable<Either<L, R>>.onlyLeftFlowable(): Flowable<L> = EitherRxKt.onlyLeftFlowable(this)

fun <L, R> Flowable<Either<L, R>>.onlyRightFlowable(): Flowable<R> = EitherRxKt.onlyRightFlowable(this)

fun <L, R> Single<Either<L, R>>.onlyRightSingle(): Flowable<R> = EitherRxKt.onlyRightSingle(this)

fun <T> Flowable<T>.replayLatest(): Flowable<T> = EitherRxKt.replayLatestFlowable(this)

fun <L, R> Flowable<Either<L, R>>.onlyLeft(): Flowable<L> = EitherRxKt.onlyLeftFlowable(this)

fun <L, R> Flowable<Either<L, R>>.onlyRight(): Flowable<R> = EitherRxKt.onlyRightFlowable(this)

fun <L, R, TR> Flowable<Either<L, R>>.mapRight(function: (R) -> TR): Flowable<Either<L, TR>> =
    EitherRxKt.mapRightFlowable(this, function)

fun <L, R> Flowable<Either<L, R>>.mapRightToLeft(left: L, function: (R) -> Boolean): Flowable<Either<L, R>> =
    EitherRxKt.mapRightToLeftFlowable(this, left, function)

fun <L, R> Flowable<Either<L, R>>.doOnRightEffect(function: (R) -> Unit): Flowable<Either<L, R>> =
    EitherRxKt.doOnRightEffect(this, function)
