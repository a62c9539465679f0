/*
 * Returns false for any Throwable; EitherToBoolean uses it as the error branch of fold, so a
 * failed brochure load switches progress off.
 */
package com.torritro.folderfan.favourites;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoErrorFilter
extends Lambda<Boolean>
implements Function1<Throwable, Boolean> {
    public static final NoErrorFilter INSTANCE;

    NoErrorFilter() {
        super(1);
    }

    public final boolean onError(Throwable it) {
        return false;
    }

    static {
        INSTANCE = new NoErrorFilter();
    }

    @Override
    public Boolean invoke(Throwable p1) {
        return this.onError(p1);
    }
}
