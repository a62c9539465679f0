/*
 * Kotlin one-argument function that returns its Boolean argument unchanged. LoadErrorRecovery
 * passes the shared INSTANCE as the right-hand branch of its fold.
 */
package com.torritro.folderfan.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BooleanIdentity extends Lambda implements Function1 {
    public static final BooleanIdentity INSTANCE;

    public final Boolean invoke(Boolean it) {
        return it;
    }

    @Override
    public Object invoke(Object value) {
        // An argument that is not a Boolean fails this cast with a ClassCastException.
        Boolean flag = (Boolean) value;
        invoke(flag);
        return flag;
    }

    BooleanIdentity() {
        super(1);
    }

    static {
        BooleanIdentity instance = new BooleanIdentity();
        INSTANCE = instance;
    }
}
