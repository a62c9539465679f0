/*
 * Collapses an Either into a Boolean. A Throwable on the left becomes false through
 * ThrowableFalse, and a Boolean on the right passes through BooleanIdentity, so load failures read
 * as not visible.
 */
package com.torritro.folderfan.adapters;

import io.reactivex.functions.Function;

final class LoadErrorRecovery<T, R> implements Function {
    public static final LoadErrorRecovery INSTANCE;

    public final Boolean apply(org.funktionale.either.Either<? extends Throwable, Boolean> it) {
        return (Boolean) it.fold(ThrowableFalse.INSTANCE, BooleanIdentity.INSTANCE);
    }

    @Override
    public Object apply(Object value) {
        return apply((org.funktionale.either.Either) value);
    }

    static {
        LoadErrorRecovery instance = new LoadErrorRecovery();
        INSTANCE = instance;
    }
}
