/*
 * Returns its Boolean argument unchanged; EitherToBoolean uses it as the success branch of fold,
 * so a successful progress value passes through as is.
 */
package com.torritro.folderfan.favourites;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IdentityBoolean
extends Lambda<Boolean>
implements Function1<Boolean, Boolean> {
    public static final IdentityBoolean INSTANCE;

    IdentityBoolean() {
        super(1);
    }

    public final Boolean identity(Boolean bl) {
        return bl;
    }

    static {
        INSTANCE = new IdentityBoolean();
    }

    @Override
    public Boolean invoke(Boolean p1) {
        return this.identity(p1);
    }
}
