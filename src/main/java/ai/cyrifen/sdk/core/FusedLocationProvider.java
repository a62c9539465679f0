package ai.cyrifen.sdk.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;

import ui.callback.StateListener;

/**
 * Location updates from Play services' fused provider, with the intervals of the SDK settings,
 * delivered as broadcasts to LocationUpdatesBroadcastReceiver.
 */
class FusedLocationProvider implements LocationTracker {

    static final String ACTION_LOCATION_UPDATES = "ai.cyrifen.sdk.action.LOCATION_UPDATES";

    private static final String tag = "FusedLocationProvider";

    private FusedLocationProviderClient client;
    private Dispatcher sender;

    @Override
    public void initLocationTracking(Context context) {
        client = LocationServices.getFusedLocationProviderClient(context);
        sender = new DispatchScheduler();
        sender.init(context.getApplicationContext());
    }

    /**
     * The listener gets true once the updates are requested, false when the request fails (for
     * example without the location permission).
     */
    @Override
    public void startLocationTracker(Context context, StateListener listener) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".startLocationTracker()");
        if (client == null) {
            initLocationTracking(context);
        }
        SdkSettings settings = ActivityRecognitionSetup.getSettings();
        if (settings == null) {
            settings = SdkSettings.defaults();
        }
        LocationRequest request = LocationRequest.create()
                .setInterval(TimeUnit.SECONDS.toMillis(settings.getLocationInterval()))
                .setFastestInterval(TimeUnit.SECONDS.toMillis(settings.getFastestLocationInterval()));
        client.requestLocationUpdates(request, createPendingIntent(context))
                .addOnSuccessListener(unused -> listener.onResult(true))
                .addOnFailureListener(e -> {
                    Logger.log("ERROR", "Could not request location updates: " + e.getMessage());
                    listener.onResult(false);
                });
        Logger.log("SDK_FLOW - METHOD_END", tag + ".startLocationTracker()");
    }

    @Override
    public void stopLocationTracking(Context context) {
        if (client == null) {
            initLocationTracking(context);
        }
        client.removeLocationUpdates(createPendingIntent(context));
    }

    @Override
    public Dispatcher getSender() {
        return sender;
    }

    @Override
    public SdkEvent transformLocation(Context context, Location location, AdvertisingIdClient.Info adInfo, ActivityInfo activity) {
        InformationFields information = DeviceInfoCollector.buildInternal(context, sender, activity);
        return new EventBuilder().setLocation(location).setAdInfo(adInfo).setSession(information).build();
    }

    private static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, LocationUpdatesBroadcastReceiver.class).setAction(ACTION_LOCATION_UPDATES);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
