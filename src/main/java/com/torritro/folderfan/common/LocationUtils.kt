/*
 * Turns a pending location-settings check into a stream of device locations. LocationEmitter waits
 * for the settings task. Only when the task succeeds does it register a fused-provider callback,
 * whose results become onNext and whose unavailability or null results become errors. A settings
 * failure with RESOLUTION_REQUIRED status is wrapped with the original exception as its cause,
 * which passIfResolvableError later filters for and unwraps. The stream is shared through
 * replay(1).refCount(), so late subscribers get the last location, and updates stop when the last
 * subscriber leaves.
 */
@file:JvmName("LocationUtils")

package com.torritro.folderfan.common

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import org.funktionale.either.Either
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.functions.Predicate
import retrofit2.HttpException
import timber.log.Timber

/**
 * Passes only LocationThrowable errors whose category is RESOLUTION_REQUIRED; every other error is
 * dropped.
 */
private val ResolvableErrorFilter: Predicate<Throwable> =
    Predicate { error ->
        error is LocationThrowable
            && error.locationError == LocationError.RESOLUTION_REQUIRED
    }
/**
 * Casts the cause directly, so it must only see errors that ResolvableErrorFilter has already
 * accepted.
 */
private val ResolvableErrorMapper: (Throwable) -> ResolvableApiException =
    {
        it.cause as ResolvableApiException
    }

/**
 * The permission lint check is suppressed, so the caller must hold location permission before
 * subscribing. LATEST backpressure keeps only the newest location when downstream falls behind.
 */
@SuppressLint("MissingPermission")
fun Task<LocationSettingsResponse>.lastKnownLocationFlowable(client: FusedLocationProviderClient,
                                                             locationRequest: LocationRequest): Flowable<Either<Throwable, Location>> {
    // Shared between subscribers, replaying the latest location
    return Flowable.create(
            LocationEmitter(this, client, locationRequest),
            BackpressureStrategy.LATEST)
        .mapToEitherWithErrorFlowable()
        .replay(1)
        .refCount()
}

/**
 * The filter must run before the map, because the mapper's cast is only valid for
 * resolution-required errors.
 */
fun Flowable<Throwable>.passIfResolvableError(): Flowable<ResolvableApiException> {
    return this.filter(ResolvableErrorFilter)
        .map(ResolvableErrorMapper)
}

/**
 * Maps any throwable to a category: HTTP 404 gives LOCATION_NOT_FOUND, other HTTP codes such as
 * 500 give API_ERROR, and LocationStateException gives PERMISSION_DENIED. Any unrecognised
 * throwable falls back to API_ERROR.
 */
fun Throwable.toLocationError() = when (this) {
    is LocationThrowable -> this.locationError
    is HttpException -> when {
        this.code() == 404 -> LocationError.LOCATION_NOT_FOUND
        else -> LocationError.API_ERROR
    }
    is LocationStateException -> LocationError.PERMISSION_DENIED
    else -> LocationError.API_ERROR
}

/**
 * Builds a log line of usable/present pairs per provider, e.g. "gps true true" when GPS is both
 * present and enabled.
 */
private fun LocationSettingsStates.formatStates() =
    (("ble ${this.isBleUsable} ${this.isBlePresent}") + ", "
            + ("gps ${this.isGpsUsable} ${this.isGpsPresent}") + ", "
            + ("loc ${this.isLocationUsable} ${this.isLocationPresent}") + ", "
            + ("net ${this.isNetworkLocationUsable} ${this.isNetworkLocationPresent}"))

// Checks the location settings first and only then starts requesting location updates
private class LocationEmitter(
    private val settingsTask: Task<LocationSettingsResponse>,
    private val client: FusedLocationProviderClient,
    private val request: LocationRequest) : FlowableOnSubscribe<Location> {
    // Both listeners are attached; Task listeners added after the task has completed still fire.
    override fun subscribe(emitter: FlowableEmitter<Location>) {
        settingsTask.addOnFailureListener(SettingsFailureListener(emitter))
        settingsTask.addOnSuccessListener(SettingsSuccessListener(this, emitter))
    }

    private class SettingsSuccessListener(private val parent: LocationEmitter,
                                          val emitter: FlowableEmitter<Location>)
        : OnSuccessListener<LocationSettingsResponse> {
        /**
         * Task success listeners run on the main thread, so Looper.myLooper() delivers location
         * callbacks on the main looper.
         */
        override fun onSuccess(response: LocationSettingsResponse) {
            val states = response.locationSettingsStates
            Timber.d("Location settings are satisfied ${states.formatStates()}")
            val callback = LocationResultCallback(this)
            parent.client.requestLocationUpdates(parent.request,
                callback,
                Looper.myLooper())
            // Disposing the stream, e.g. when refCount drops to zero, unregisters this callback
            // from the provider.
            emitter.setCancellable { parent.client.removeLocationUpdates(callback) }
        }

        private class LocationResultCallback(
            private val successListener: SettingsSuccessListener) : LocationCallback() {
            /**
             * A null availability is ignored; a definite "not available" terminates the stream
             * with an error.
             */
            override fun onLocationAvailability(availability: LocationAvailability?) {
                Timber.d("Location availability ${availability?.isLocationAvailable}")
                if (availability != null && !availability.isLocationAvailable) {
                    successListener.emitter.onError(LocationError.MANUAL_INTERVENTION_REQUIRED.toThrowable())
                }
            }

            /**
             * A null result ends the stream with CANNOT_GET_LOCATION. Otherwise only the newest
             * location in the batch is emitted.
             */
            override fun onLocationResult(locationResult: LocationResult?) {
                Timber.i("Location result ${locationResult?.lastLocation}")
                val result = locationResult
                if (result == null) {
                    successListener.emitter.onError(LocationError.CANNOT_GET_LOCATION.toThrowable())
                } else {
                    successListener.emitter.onNext(result.lastLocation)
                }
            }
        }
    }

    private class SettingsFailureListener(private val emitter: FlowableEmitter<Location>) : OnFailureListener {
        /**
         * Resolution-required failures are tagged so the UI can pick them out and ask the user to
         * fix settings. Any other failure is forwarded unchanged, and toLocationError later maps
         * it, usually to API_ERROR.
         */
        override fun onFailure(e: Exception) {
            Timber.w(e,"Location settings are not satisfied")
            if(e is ApiException
                && e.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                emitter.onError(LocationError.RESOLUTION_REQUIRED.toThrowable(e))
            } else {
                emitter.onError(e)
            }
        }
    }
}
