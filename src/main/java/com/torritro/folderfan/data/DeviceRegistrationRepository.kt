/*
 * Registers this device for push notifications with DevicesApi and keeps the results in
 * DeviceRegistrationStore. A caller gets a token through getRegistrationId, then passes it to
 * registerDevice, which builds DeviceParams from the stored registration's UUID and the current
 * language and, on success, stores both the token and the returned device id. The stored device id
 * is exposed as cachedRegistrationId, while toggling the device URL uses the device id from the
 * stored registration. Results are typed as Either with Throwable on the left.
 */
package com.torritro.folderfan.data

import com.google.firebase.iid.FirebaseInstanceId
import com.torritro.folderfan.api.DevicesApi
import com.torritro.folderfan.api.models.DeviceIdentifier
import com.torritro.folderfan.api.models.DeviceParams
import com.torritro.folderfan.api.models.DeviceParamsModel
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.SentinelException
import com.torritro.folderfan.common.analytics2.AnalyticsTracker
import com.torritro.folderfan.common.logging.RetryWithDelay
import com.torritro.folderfan.common.mapToEitherWithErrorFlowable
import com.torritro.folderfan.common.tracking.LanguageManager
import com.torritro.folderfan.preferences.DeviceRegistrationStore
import io.reactivex.Flowable
import io.reactivex.functions.Function

class DeviceRegistrationRepository(private val api: DevicesApi,
                                   private val gcmPreferences: DeviceRegistrationStore,
                                   private val scheduler: SchedulerProvider,
                                   private val languageHelper: LanguageManager,
                                   private val analytics: AnalyticsTracker) {

    /**
     * The stored id is read once, on first subscription, and cache() replays that value
     * afterwards, so an id saved later by registerDevice does not show up here.
     */
    val cachedRegistrationId = Flowable.fromCallable(gcmPreferences::getNotificationsDeviceId)
            .map(EmptyStringToEither)
            .cache()

    private fun buildDeviceParams(token: String?): DeviceParamsModel {
        val reg = gcmPreferences.getRegistration()
        // A null token is sent as an empty string, and type is always android.
        return DeviceParamsModel(DeviceParams(
                        uid = reg.getUUID(),
                        token = token ?: "",
                        type = "android",
                        lang = languageHelper.getLanguage()))
    }


    fun setDeviceUrlEnabled(isEnabled : Boolean): Flowable<org.funktionale.either.Either<Throwable, Unit>> {
        // Both branches use the device id from the stored registration; the flag only picks which
        // endpoint is called.
        return (if(isEnabled) api.setDeviceUrlEnabled(gcmPreferences.getRegistration().getDeviceId())
        else api.setDeviceUrlDisabled(gcmPreferences.getRegistration().getDeviceId()))
                .subscribeOn(scheduler.ioScheduler())
                .toFlowable()
                .mapToEitherWithErrorFlowable()
    }

   fun getRegistrationId(): Flowable<org.funktionale.either.Either<Throwable, String>> {
        val firebaseInstance = FirebaseInstanceId.getInstance()
        // Results are delivered on the main thread, and any error is turned into a Left value by
        // onErrorReturn, which also ends the stream.
        return firebaseInstance
                .tokenWithSenderIdFlowable()
                .observeOn(scheduler.mainThreadScheduler())
                .onErrorReturn(ErrorToEither)
    }

    fun registerDevice(regId: String): Flowable<org.funktionale.either.Either<Throwable, DeviceIdentifier>> {
        // Failed requests are retried as RetryWithDelay decides before anything is stored; the
        // doOnNext side effects run only for a successful response.
        return api.deviceRegistration(buildDeviceParams(regId))
                .toFlowable()
                .retryWhen(RetryWithDelay())
                .doOnNext {
                    analytics.trackFcmTokenRegistered()
                    gcmPreferences.setGcmId(regId)
                    gcmPreferences.setNotificationsDeviceId(it.id)
                }
                .mapToEitherWithErrorFlowable()
    }

    private object ErrorToEither : Function<Throwable, org.funktionale.either.Either<Throwable, String>> {
        override fun apply(it: Throwable) = org.funktionale.either.Either.left(it)
    }

    // An empty stored id is reported as SentinelException.
    private object EmptyStringToEither : Function<String, org.funktionale.either.Either<Throwable, String>> {
        override fun apply(it: String): org.funktionale.either.Either<Throwable, String> =
                if (it.isEmpty()) org.funktionale.either.Either.left(SentinelException.INSTANCE) else org.funktionale.either.Either.right(it)
    }

}
