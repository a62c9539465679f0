/*
 * A Callable wrapper around a permission function, used with Flowable.fromCallable so the
 * permission is checked when a subscriber arrives.
 */
package com.torritro.folderfan.presenter.settings.location;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

final class PermissionGrantedCallable<V> implements Callable<Boolean> {
    final Function0 isLocationPermissionGranted;

    PermissionGrantedCallable(Function0 isLocationPermissionGranted) {
        this.isLocationPermissionGranted = isLocationPermissionGranted;
    }

    public final boolean isPermissionGranted() {
        // Unboxing expects the function to return a non-null Boolean; any other result throws.
        return ((Boolean) this.isLocationPermissionGranted.invoke()).booleanValue();
    }

    @Override
    public Boolean call() {
        return Boolean.valueOf(isPermissionGranted());
    }
}
