/*
 * Do-nothing map callback whose single shared instance is MapViewHolder's initial onMapReady, so a
 * map delivered before a real callback is installed is just ignored.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpMapCallback extends Lambda<Unit> implements Function1<com.google.android.gms.maps.GoogleMap, Unit> {
    public static final NoOpMapCallback INSTANCE = new NoOpMapCallback();

    NoOpMapCallback() {
        super(1);
    }

    // Default map callback until a real one is set
    public final void ignoreMap(com.google.android.gms.maps.GoogleMap googleMap) {
    }

    @Override
    public Unit invoke(com.google.android.gms.maps.GoogleMap map) {
        this.ignoreMap((com.google.android.gms.maps.GoogleMap) map);
        return Unit.INSTANCE;
    }
}
