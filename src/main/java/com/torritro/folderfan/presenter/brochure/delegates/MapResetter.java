package com.torritro.folderfan.presenter.brochure.delegates;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shared stateless callback installed from onViewRecycled(). It runs on the held map at once, or on the next
 * map to arrive if none is held yet.
 */
final class MapResetter extends Lambda<Unit> implements Function1<com.google.android.gms.maps.GoogleMap, Unit> {
    public static final MapResetter INSTANCE = new MapResetter();

    MapResetter() {
        super(1);
    }

    //Resets the map before the holder is reused
    public final void resetMap(com.google.android.gms.maps.GoogleMap it) {
        it.clear();
        it.setMapType(0);
    }

    @Override
    public Unit invoke(com.google.android.gms.maps.GoogleMap map) {
        this.resetMap((com.google.android.gms.maps.GoogleMap) map);
        return Unit.INSTANCE;
    }
}
