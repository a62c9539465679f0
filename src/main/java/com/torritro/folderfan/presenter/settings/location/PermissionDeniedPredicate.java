/*
 * An RxJava Predicate that recognises the LocationStateException that DeviceLocationSource emits
 * when permission is missing.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.LocationStateException;

import io.reactivex.functions.Predicate;

final class PermissionDeniedPredicate<T> implements Predicate<Throwable> {
    public static final PermissionDeniedPredicate INSTANCE = new PermissionDeniedPredicate();

    PermissionDeniedPredicate() {
    }

    @Override
    public final boolean test(Throwable it) {
        // instanceof also accepts subclasses and gives false for null.
        return it instanceof LocationStateException;
    }
}
