package com.torritro.folderfan.data

import com.google.firebase.iid.FirebaseInstanceId
import com.torritro.folderfan.api.Config
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.funktionale.either.Either

/**
 * The messaging token for the app's sender id (Config's gcmSenderId), asked for off the main
 * thread; a failure is emitted as Either.left.
 */
fun FirebaseInstanceId.tokenWithSenderIdFlowable(): Flowable<Either<Throwable, String>> =
    Flowable.fromCallable { getToken(Config.INSTANCE.gcmSenderId(), "FCM") }
        .subscribeOn(Schedulers.io())
        .map<Either<Throwable, String>> { Either.right(it) }
        .onErrorReturn { Either.left(it) }

/** A registration that lacks the push token or the device id the API gave it. */
fun DeviceModel.isEmpty(): Boolean = gcm.isEmpty() || apiId.isEmpty()
