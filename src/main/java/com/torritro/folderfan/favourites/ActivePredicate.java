/*
 * Tests whether a brochure is live right now by comparing its activeFrom and expireAfter with the
 * current Unix time in seconds. The presenter's VALID order option uses it to move live brochures
 * to the front.
 */
package com.torritro.folderfan.favourites;

import com.torritro.folderfan.api.models.Brochure;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ActivePredicate
extends Lambda<Boolean>
implements Function1<Brochure, Boolean> {
    public static final ActivePredicate INSTANCE;

    // Times are in seconds.
    public final boolean isActive(Brochure it) {
        long activeStart = it.getActiveFrom();
        long activeEnd = it.getExpireAfter();
        long now = System.currentTimeMillis() / 1000;
        // Both bounds are inclusive: with activeFrom 100 and expireAfter 200, a now of 200 is
        // still active and 201 is not.
        return activeStart <= now && activeEnd >= now;
    }

    ActivePredicate() {
        super(1);
    }

    static {
        INSTANCE = new ActivePredicate();
    }

    @Override
    public Boolean invoke(Brochure p1) {
        return this.isActive(p1);
    }
}
