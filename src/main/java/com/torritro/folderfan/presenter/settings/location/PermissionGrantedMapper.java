/*
 * An RxJava Function that ignores its input and replaces each item with the current result of the
 * permission function.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function0;

final class PermissionGrantedMapper<T, R> implements Function<T, R> {
    final Function0 isLocationPermissionGranted;

    PermissionGrantedMapper(Function0 isLocationPermissionGranted) {
        this.isLocationPermissionGranted = isLocationPermissionGranted;
    }

    @Override
    public Object apply(Object obj) {
        return Boolean.valueOf(isPermissionGranted(obj));
    }

    public final boolean isPermissionGranted(Object it) {
        // The argument is unused; the function is called afresh for each item, so each fetch
        // signal sees the permission as it stands at that moment.
        return ((Boolean) this.isLocationPermissionGranted.invoke()).booleanValue();
    }
}
