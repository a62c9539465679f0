// Stand-in for Google Play services' GeofencingClient (play-services-location 17.1.0, not served;
// geofencing needs Play services on a device): the code only obtains one and keeps it (its
// geofences are matched locally), so the client has no members.
package com.google.android.gms.location;

/**
 * Play services' methods, such as addGeofences, are absent here.
 */
public class GeofencingClient {
    GeofencingClient() {
    }
}
