// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps; the map needs Play services on
// a device): told once the GoogleMap of a MapView or SupportMapFragment is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
