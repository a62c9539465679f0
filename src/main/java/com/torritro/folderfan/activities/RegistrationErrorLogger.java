/*
 * Reports each device-registration failure from the left side of deviceIdFlow to CrashReporter as
 * a non-fatal error. Each failure is wrapped in an Exception whose message names the step and
 * keeps the original cause.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.common.tracking.CrashReporter;

import io.reactivex.functions.Consumer;

final class RegistrationErrorLogger<T> implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable e) {
        Exception exception = new Exception("Error while registering device", e);
        CrashReporter.INSTANCE.recordNonFatalInDebug(exception);
    }

    public final static RegistrationErrorLogger INSTANCE = new RegistrationErrorLogger();
}
