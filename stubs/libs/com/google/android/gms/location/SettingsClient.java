// Stand-in for Google Play services' SettingsClient (play-services-location 17.1.0, not served; the
// settings check needs Play services on a device): checks the request against the device's
// android.location.LocationManager. It succeeds when a location provider is on (and GPS is on for
// a high-accuracy request); otherwise it fails with a ResolvableApiException whose resolution opens
// the system's location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private static final int PRIORITY_HIGH_ACCURACY = 100;

    private final Context context;

    SettingsClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsPresent = manager != null && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = manager != null && manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        boolean gpsUsable = gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkUsable = networkPresent && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean blePresent = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        boolean bleUsable = blePresent && bluetoothOn();
        LocationSettingsStates states = new LocationSettingsStates(
                gpsUsable, networkUsable, bleUsable, gpsPresent, networkPresent, blePresent);

        boolean needsGps = false;
        for (LocationRequest locationRequest : request.requests) {
            needsGps |= locationRequest.priority == PRIORITY_HIGH_ACCURACY;
        }
        // A high-accuracy request also needs GPS switched on, where the device has GPS at all.
        boolean satisfied = states.isLocationUsable() && (!needsGps || gpsUsable || !gpsPresent);
        if (satisfied) {
            return Tasks.forResult(new LocationSettingsResponse(states));
        }
        // Every failure is reported as resolvable here, even on a device with no location provider
        // at all, while Play services answers SETTINGS_CHANGE_UNAVAILABLE when the settings cannot
        // be fixed.
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent resolution = PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(new Status(
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location settings are not satisfied", resolution)));
    }

    private boolean bluetoothOn() {
        try {
            BluetoothManager bluetooth = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bluetooth == null ? null : bluetooth.getAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
