/*
 * Turns fetch requests into one current location with its reverse-geocoded address, delivered as
 * an Either of error or LocationAddress. fetchLocation pushes a signal into a processor, and each
 * signal is throttled and checked against the permission function. Each granted signal starts a
 * fresh chain: check the location settings, get one fix from the fused provider, then geocode it
 * on the IO scheduler. A new signal cancels the previous chain through switchMap, and the latest
 * result is replayed to each subscriber of getLocationWithAddress.
 */
package com.torritro.folderfan.presenter.settings.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.LocationError;
import com.torritro.folderfan.common.LocationStateException;
import com.torritro.folderfan.common.LocationThrowable;
import com.torritro.folderfan.common.LocationUtils;
import com.torritro.folderfan.common.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.processors.PublishProcessor;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeviceLocationSource {
    private final Context context;

    private final FusedLocationProviderClient locationClient;

    /**
     * This is the shared result stream: it replays the latest Either to new subscribers and stays
     * connected only while at least one subscriber is attached.
     */
    private final Flowable<org.funktionale.either.Either<Throwable, LocationAddress>> locationWithAddress;

    /**
     * Gets a fresh Object on each fetchLocation call; the value is never read, only its arrival
     * matters.
     */
    private final PublishProcessor<Object> fetchLocationProcessor;

    private final Flowable<Boolean> permissionGranted;

    private final Flowable<Boolean> fetchLocationWithPermission;

    private final SchedulerProvider schedulerProvider;

    public DeviceLocationSource(Context context, Function0<Boolean> isLocationPermissionGranted, SchedulerProvider schedulerProvider) {
        this.context = context;
        this.schedulerProvider = schedulerProvider;
        this.locationClient = LocationServices.getFusedLocationProviderClient(context);
        PublishProcessor<Object> processor = PublishProcessor.create();
        this.fetchLocationProcessor = processor;
        // Evaluated per subscription rather than once: fromCallable calls the permission function
        // anew for each subscriber, on the computation scheduler.
        Flowable<Boolean> permissionFlowable = Flowable.fromCallable(new PermissionGrantedCallable(isLocationPermissionGranted)).subscribeOn(schedulerProvider.computation());
        this.permissionGranted = permissionFlowable;
        // throttleFirst keeps only the first signal in each 250 ms window, so rapid repeated fetch
        // calls start one lookup. The mapper then re-reads the permission at the moment each
        // surviving signal passes.
        Flowable fetchWithPermission = this.fetchLocationProcessor.throttleFirst(250, TimeUnit.MILLISECONDS, this.schedulerProvider.computation()).map(new PermissionGrantedMapper(isLocationPermissionGranted));
        this.fetchLocationWithPermission = fetchWithPermission;
        // switchMap drops the chain of an earlier fetch when a new one arrives, so only the newest
        // request can deliver a result.
        Flowable sharedLocation = this.fetchLocationWithPermission.switchMap(new Function() {
            public final Flowable apply(Boolean isPermissionGranted) {
                Flowable flowable;
                if (!isPermissionGranted) {
                    // Without permission no location work starts; the subscriber gets a Left
                    // holding LocationStateException, which PermissionDeniedPredicate recognises.
                    flowable = Flowable.just(org.funktionale.either.Either.Companion.left(new LocationStateException()));
                } else {
                    // Hands the address stream to requireRightFlowable together with a
                    // LOCATION_NOT_SATISFIED error and the country-code test from
                    // DefaultLanguagePredicate.
                    flowable = EitherRxKt.requireRightFlowable(DeviceLocationSource.this.resolveAddress(),
                            new LocationThrowable(LocationError.LOCATION_NOT_SATISFIED, null, 2, null),
                            DefaultLanguagePredicate.INSTANCE);
                }
                return flowable;
            }

            @Override
            public Object apply(Object value) {
                return apply((Boolean) value);
            }
        }).replay(1).refCount();
        this.locationWithAddress = sharedLocation;
    }

    /**
     * Each call builds a new location request. switchMapRightWithEitherFlowable feeds the
     * locations from getLocationUpdates into AddressLookup.
     */
    public final Flowable<org.funktionale.either.Either<Throwable, LocationAddress>> resolveAddress() {
        final class AddressLookup extends Lambda<Flowable<org.funktionale.either.Either<Throwable, LocationAddress>>> implements Function1<Location, Flowable<org.funktionale.either.Either<Throwable, LocationAddress>>> {
            AddressLookup() {
                super(1);
            }

            @Override
            public final Flowable<org.funktionale.either.Either<Throwable, LocationAddress>> invoke(final Location location) {
                // Geocoding blocks, so the work sits in a Callable that runs on the IO scheduler
                // set below.
                Flowable flowable = Flowable.fromCallable(new Callable<LocationAddress>() {
                    @Override
                    public final LocationAddress call() {
                        try {
                            List<Address> fromLocation;
                            try {
                                Context context = DeviceLocationSource.this.context;
                                Locale locale = Locale.getDefault();
                                // Asks for at most one result, in the default locale, so the
                                // locality name comes back in that locale.
                                fromLocation = new Geocoder(context, locale)
                                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            } catch (IOException e) {
                                // A network or service failure is reported as CANNOT_GET_LOCATION
                                // instead of the IOException.
                                throw new LocationThrowable(LocationError.CANNOT_GET_LOCATION, null, 2, null);
                            }
                            // A lookup that finds no match for the coordinates is treated the same
                            // as a failed lookup.
                            if (fromLocation.isEmpty()) {
                                throw new LocationThrowable(LocationError.CANNOT_GET_LOCATION, null, 2, null);
                            }
                            Double latitude = location.getLatitude();
                            Double longitude = location.getLongitude();
                            Object firstAddress = CollectionsKt.first(fromLocation);
                            String locality = ((Address) firstAddress).getLocality();
                            // A missing locality becomes an empty name, never null.
                            String name = locality == null ? "" : locality;
                            Object sameFirstAddress = CollectionsKt.first(fromLocation);
                            String countryCode = ((Address) sameFirstAddress).getCountryCode();
                            // Mask 32 sets postalCode to null, and placeId is passed as null
                            // directly, so only the coordinates, name and country code are filled.
                            return new LocationAddress(latitude, longitude, name, null, countryCode, null, 32, null);
                        } catch (Throwable undeclared) {
                            // Lets a checked Throwable leave call() unchanged; fromCallable then
                            // emits it as an error for toEitherFlowable to wrap.
                            throw rethrow(undeclared);
                        }
                    }

                    // Rethrows any throwable without having to declare it.
                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        // The cast to T is unchecked and erased, so the throwable is thrown as it
                        // is without any throws clause at compile time.
                        throw (T) thrown;
                    }
                });
                return EitherRxKt.toEitherFlowable(flowable).subscribeOn(DeviceLocationSource.this.schedulerProvider.ioScheduler());
            }
        }
        AddressLookup addressLookup = new AddressLookup();
        return EitherRxKt.switchMapRightWithEitherFlowable(getLocationUpdates(), addressLookup);
    }

    public final void fetchLocation() {
        // Each call emits a new token; the throttle and the permission check in the constructor
        // decide what happens next.
        this.fetchLocationProcessor.onNext(new Object());
    }

    public final Flowable<org.funktionale.either.Either<Throwable, LocationAddress>> getLocationWithAddress() {
        return this.locationWithAddress;
    }

    public final Flowable<Boolean> getPermissionGranted() {
        return this.permissionGranted;
    }

    public final Flowable<org.funktionale.either.Either<Throwable, Location>> getLocationUpdates() {
        // A fresh request is built on each call: priority 100 (high accuracy), a 20 s interval
        // with a 5 s fastest interval, and setNumUpdates(1) so only one fix is delivered.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(20000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setNumUpdates(1);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationSettingsRequest settingsRequest = builder.build();
        // The settings check uses this same request, so the device settings are judged against
        // these exact needs.
        Task<LocationSettingsResponse> settingsTask = LocationServices.getSettingsClient(this.context).checkLocationSettings(settingsRequest);
        FusedLocationProviderClient client = this.locationClient;
        // LocationUtils combines the settings task, the client and the request into one Either
        // stream, and its subscription runs on the IO scheduler.
        Flowable<org.funktionale.either.Either<Throwable, Location>> locationUpdates = LocationUtils.lastKnownLocationFlowable(settingsTask, client, locationRequest).subscribeOn(this.schedulerProvider.ioScheduler());
        return locationUpdates;
    }
}
