package com.torritro.folderfan.adapters;

import io.reactivex.functions.Function;

/**
 * The result comes from e, called with ThrowableFalse and BooleanIdentity, and is cast to Boolean.
 */
final class LoadErrorRecovery<T, R> implements Function {
    public static final LoadErrorRecovery INSTANCE;

    public final Boolean apply(l.b.a.a<? extends Throwable, Boolean> it) {
        return (Boolean) it.e(ThrowableFalse.INSTANCE, BooleanIdentity.INSTANCE);
    }

    @Override
    public Object apply(Object value) {
        return apply((l.b.a.a) value);
    }

    static {
        LoadErrorRecovery instance = new LoadErrorRecovery();
        INSTANCE = instance;
    }
}
