/*
 * Tracks the device's location: it is initialised, then started with a listener and later stopped.
 * Each Location, together with the advertising info and the current activity, becomes an SdkEvent.
 * initLocationTracking must come first, since getSender is null until then.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import ui.callback.StateListener;

/**
 * The component that asks the system for location updates and turns each location into an event.
 */
interface LocationTracker {
    void initLocationTracking(Context context);

    void startLocationTracker(Context context, StateListener listener);

    void stopLocationTracking(Context context);

    /**
     * The dispatcher whose configuration the device details are read with; null before
     * initLocationTracking.
     */
    Dispatcher getSender();

    SdkEvent transformLocation(Context context, Location location, AdvertisingIdClient.Info adInfo, ActivityInfo activity);
}
