package ai.cyrifen.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;

import app.tracking.TrackingSdk;

import com.google.android.gms.location.LocationResult;

import java.util.List;

public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver
{
    private static final String logTag = LocationUpdatesBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            final String action = intent.getAction();
            // Only location update broadcasts are handled. Other actions, or an intent without a
            // LocationResult, are ignored.
            if ("ai.cyrifen.sdk.action.LOCATION_UPDATES".equals(action))
            {
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null)
                {
                    List<Location> locations = result.getLocations();
                    int locationCount = locations.size();
                    // Send location to client app if locationCallback is set
                    if (locationCount > 0) {
                        // Hands the same list to the client callback on a background thread. That
                        // runs alongside the loop below.
                        new LocationSendTask().execute(locations);
                    }

                    Logger.initialize(context);
                    Logger.log("SDK_FLOW", logTag + ".onReceive()");
                    Logger.log("SDK_FLOW", "Received " + locationCount + " new locations");

                    int i = 0;
                    for(Location location : locations) {
                        if(location != null) {
                            // i also advances past null entries, so the last flag marks the final
                            // list position. If the final entry is null, no call gets true.
                            CyrifenLocationManager.getInstance().onLocationChanged(context, location, LocationContext.getCurrent(), i == locationCount-1);
                        }
                        ++i;
                    }
                }
            }
        }
    }

    public static class LocationSendTask extends AsyncTask<List<Location>, Void, Void> {

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<Location>... locations) {
            // With no callback set, the locations are dropped here. They are still processed by
            // the receiver loop.
            if (TrackingSdk.locationCallback != null) {
                for (List<Location> locationList : locations) {
                    TrackingSdk.locationCallback.onLocationsChanged(locationList);
                }
            }
            return null;
        }
    }
}
