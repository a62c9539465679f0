/*
 * Kotlin one-argument function that maps any Throwable to false. LoadErrorRecovery passes the
 * shared INSTANCE as the left branch of its fold, so failures become false.
 */
package com.torritro.folderfan.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ThrowableFalse extends Lambda implements Function1 {
    public static final ThrowableFalse INSTANCE;

    @Override
    public Object invoke(Object value) {
        // An argument that is not a Throwable fails this cast with a ClassCastException.
        isErrorIgnored((Throwable) value);
        return Boolean.FALSE;
    }

    public final boolean isErrorIgnored(Throwable it) {
        return false;
    }

    ThrowableFalse() {
        super(1);
    }

    static {
        ThrowableFalse instance = new ThrowableFalse();
        INSTANCE = instance;
    }
}
