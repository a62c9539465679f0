/*
 * Thin Kotlin extension wrappers over EitherRxKt's static helpers for RxJava streams of
 * funktionale Either values. Each function forwards its receiver and arguments unchanged, so all
 * behaviour, threading and error handling live in EitherRxKt. Several names are aliases that call
 * the same helper, so changing one helper changes every alias together.
 */
package com.torritro.folderfan.common

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import org.funktionale.either.Either

// The extension form in which Kotlin callers use EitherRxKt's helpers (EitherRxKt is Java, so
// Kotlin can't call its statics on a receiver).

fun <T> Flowable<T>.replayLatestFlowable(): Flowable<T> = EitherRxKt.replayLatestFlowable(this)

/**
 * mapToEitherWithError and mapToEitherWithErrorFlowable call the same helper and behave
 * identically.
 */
fun <T> Flowable<T>.mapToEitherWithError(): Flowable<Either<Throwable, T>> = EitherRxKt.mapToEitherWithErrorFlowable(this)

fun <T> Flowable<T>.mapToEitherWithErrorFlowable(): Flowable<Either<Throwable, T>> = EitherRxKt.mapToEitherWithErrorFlowable(this)

fun <T> Single<T>.mapToEitherWithErrorSingle(): Single<Either<Throwable, T>> = EitherRxKt.mapToEitherWithErrorSingle(this)

fun <L, R, TR> Flowable<Either<L, R>>.mapRightFlowable(function: (R) -> TR): Flowable<Either<L, TR>> =
    EitherRxKt.mapRightFlowable(this, function)

fun <L, R> Flowable<Either<L, R>>.onlyLeftFlowable(): Flowable<L> = EitherRxKt.onlyLeftFlowable(this)

fun <L, R> Flowable<Either<L, R>>.onlyRightFlowable(): Flowable<R> = EitherRxKt.onlyRightFlowable(this)

/**
 * Takes a Single but returns a Flowable, whereas mapToEitherWithErrorSingle stays a Single.
 */
fun <L, R> Single<Either<L, R>>.onlyRightSingle(): Flowable<R> = EitherRxKt.onlyRightSingle(this)

fun <L, R> Flowable<Either<L, R>>.mapToRightOr(value: R): Flowable<R> = EitherRxKt.mapToRightOr(this, value)

// The short names BrochureDetailPresenter uses for the Flowable forms above.

fun <T> Flowable<T>.replayShare(): Flowable<T> = EitherRxKt.replayLatestFlowable(this)

/**
 * replayShare, replayLatest and replayLatestFlowable all call EitherRxKt.replayLatestFlowable.
 */
fun <T> Flowable<T>.replayLatest(): Flowable<T> = EitherRxKt.replayLatestFlowable(this)

/**
 * onlyLeft, onlyRight and mapRight use the same helpers as onlyLeftFlowable, onlyRightFlowable and
 * mapRightFlowable.
 */
fun <L, R> Flowable<Either<L, R>>.onlyLeft(): Flowable<L> = EitherRxKt.onlyLeftFlowable(this)

fun <L, R> Flowable<Either<L, R>>.onlyRight(): Flowable<R> = EitherRxKt.onlyRightFlowable(this)

fun <L, R, TR> Flowable<Either<L, R>>.mapRight(function: (R) -> TR): Flowable<Either<L, TR>> =
    EitherRxKt.mapRightFlowable(this, function)

/**
 * The function passed to flatMapEither returns an Either, so a right input can come out as a left,
 * which mapRight's plain function cannot produce.
 */
fun <L, R, TR> Flowable<Either<L, R>>.flatMapEither(function: (R) -> Either<L, TR>): Flowable<Either<L, TR>> =
    EitherRxKt.mapRightWithEitherFlowable(this, function)

/**
 * switchMapRight's function returns a plain Flowable, while switchMapEither's returns a Flowable
 * of Either values.
 */
fun <L, R, TR> Flowable<Either<L, R>>.switchMapRight(function: (R) -> Flowable<TR>): Flowable<Either<L, TR>> =
    EitherRxKt.switchMapRightFlowable(this, function)

/**
 * Calls the same helper as switchMapRightWithEither at the end of this file.
 */
fun <L, R, TR> Flowable<Either<L, R>>.switchMapEither(function: (R) -> Flowable<Either<L, TR>>): Flowable<Either<L, TR>> =
    EitherRxKt.switchMapRightWithEitherFlowable(this, function)

// The Observable and Single forms BrochurePresenter uses.

fun <T> Observable<T>.replayLatestObservable(): Observable<T> = EitherRxKt.replayLatestObservable(this)

fun <T> Observable<T>.mapToEitherWithErrorObservable(): Observable<Either<Throwable, T>> = EitherRxKt.mapToEitherWithErrorObservable(this)

fun <L, R> Observable<Either<L, R>>.onlyLeftObservable(): Observable<L> = EitherRxKt.onlyLeftObservable(this)

fun <L, R> Observable<Either<L, R>>.onlyRightObservable(): Observable<R> = EitherRxKt.onlyRightObservable(this)

fun <L, R, TR> Observable<Either<L, R>>.switchMapRightWithEitherObservable(function: (R) -> Observable<Either<L, TR>>): Observable<Either<L, TR>> =
    EitherRxKt.switchMapRightWithEitherObservable(this, function)

/**
 * The function returns a Single, but the result stays a Flowable of Either.
 */
fun <L, R, TR> Flowable<Either<L, R>>.switchMapRightSingle(function: (R) -> Single<TR>): Flowable<Either<L, TR>> =
    EitherRxKt.switchMapRightSingle(this, function)

fun <L, R> Flowable<Either<L, R>>.mapRightToLeft(left: L, function: (R) -> Boolean): Flowable<Either<L, R>> =
    EitherRxKt.mapRightToLeftFlowable(this, left, function)

/**
 * The function returns Unit and the stream's element type is unchanged, so it can sit anywhere in
 * a chain.
 */
fun <L, R> Flowable<Either<L, R>>.doOnRightEffect(function: (R) -> Unit): Flowable<Either<L, R>> =
    EitherRxKt.doOnRightEffect(this, function)

// The Flowable form FfFirebaseMessagingService uses.

fun <L, R, TR> Flowable<Either<L, R>>.switchMapRightWithEither(function: (R) -> Flowable<Either<L, TR>>): Flowable<Either<L, TR>> =
    EitherRxKt.switchMapRightWithEitherFlowable(this, function)
