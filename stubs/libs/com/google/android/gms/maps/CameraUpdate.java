// Stand-in for Google Maps' CameraUpdate (play-services-maps; the map needs Play services on a
// device): a change of camera, turning the map's current position into the new one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
