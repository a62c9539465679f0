// Stand-in for Google Maps' Projection (play-services-maps; the map needs Play services on a
// device): the area a map view of the given size shows around the camera, by the Web Mercator
// projection (a 256 dp world tile at zoom 0, doubling with each zoom level).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, float widthDp, float heightDp) {
        double world = 256.0 * Math.pow(2.0, camera.zoom);
        double centerX = (camera.target.longitude + 180.0) / 360.0 * world;
        double latRadians = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, camera.target.latitude)));
        double centerY = (1.0 - Math.log(Math.tan(latRadians) + 1.0 / Math.cos(latRadians)) / Math.PI) / 2.0 * world;
        double north = latitudeAt(Math.max(0.0, centerY - heightDp / 2.0), world);
        double south = latitudeAt(Math.min(world, centerY + heightDp / 2.0), world);
        double west;
        double east;
        if (widthDp >= world) {
            west = -180.0;
            east = 180.0 - 1e-9;
        } else {
            west = (centerX - widthDp / 2.0) / world * 360.0 - 180.0;
            east = (centerX + widthDp / 2.0) / world * 360.0 - 180.0;
        }
        // Tilt and bearing are ignored here, so the bounds are those of an upright, untilted view,
        // while in Google Maps the bounds enclose the rotated or tilted region.
        visibleRegion = new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }

    private static double latitudeAt(double y, double world) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y / world))));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
