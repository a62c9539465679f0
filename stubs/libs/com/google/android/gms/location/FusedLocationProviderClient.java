// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location 17.1.0, not
// served; the fused provider needs Play services on a device): it delivers the device's own
// locations from android.location.LocationManager (which Robolectric's shadow feeds in tests). A
// request registers a LocationListener with the GPS and network providers; each location goes to
// the LocationCallback on the requested looper, or to the PendingIntent as a LocationResult put
// into the fill-in intent. A request ends after its number of updates or when it is removed.
// Registrations are kept for the process, keyed by callback or PendingIntent, as Play services
// keeps them for the device.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final List<String> PROVIDERS =
            Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);
    private static final Map<Object, Registration> REGISTRATIONS = new HashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        // A null looper means the main looper here, while Play services documents null as making
        // the callbacks on the calling thread.
        return register(new Registration(callback, request, callback, null, looper != null ? looper : Looper.getMainLooper()));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        return register(new Registration(pendingIntent, request, null, pendingIntent, Looper.getMainLooper()));
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        remove(callback);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        remove(pendingIntent);
        return Tasks.forResult(null);
    }

    /** The newest of LocationManager's last known GPS and network locations, or null. */
    public Task<Location> getLastLocation() {
        Location newest = null;
        try {
            for (String provider : PROVIDERS) {
                if (!manager().getAllProviders().contains(provider)) {
                    continue;
                }
                Location location = manager().getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(newest);
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private Task<Void> register(Registration registration) {
        remove(registration.key);
        try {
            registration.start();
        } catch (SecurityException e) {
            registration.stop();
            return Tasks.forException(e);
        }
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(registration.key, registration);
        }
        return Tasks.forResult(null);
    }

    private void remove(Object key) {
        Registration registration;
        synchronized (REGISTRATIONS) {
            registration = REGISTRATIONS.remove(key);
        }
        if (registration != null) {
            registration.stop();
        }
    }

    private final class Registration implements LocationListener {
        final Object key;
        final LocationRequest request;
        final LocationCallback callback;
        final PendingIntent pendingIntent;
        final Looper looper;
        private int delivered;
        private boolean stopped;

        Registration(Object key, LocationRequest request, LocationCallback callback, PendingIntent pendingIntent, Looper looper) {
            this.key = key;
            this.request = request;
            this.callback = callback;
            this.pendingIntent = pendingIntent;
            this.looper = looper;
        }

        void start() {
            LocationManager manager = manager();
            for (String provider : PROVIDERS) {
                if (manager.getAllProviders().contains(provider)) {
                    // The request's priority is not used here: every present provider is asked for
                    // updates at the fastest interval with no minimum distance. Play services
                    // instead chooses its sources by priority, aims for the interval and uses the
                    // fastest interval only as a limit.
                    manager.requestLocationUpdates(provider, request.minUpdateMillis(), 0f, this, looper);
                }
            }
            if (callback != null) {
                new Handler(looper).post(this::reportAvailability);
            }
        }

        void stop() {
            stopped = true;
            manager().removeUpdates(this);
        }

        private void reportAvailability() {
            if (stopped) {
                return;
            }
            LocationManager manager = manager();
            boolean available = false;
            for (String provider : PROVIDERS) {
                available |= manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider);
            }
            callback.onLocationAvailability(new LocationAvailability(available));
        }

        @Override
        public void onLocationChanged(Location location) {
            if (stopped) {
                return;
            }
            delivered++;
            if (delivered >= request.numUpdates) {
                remove(key);
            }
            LocationResult result = LocationResult.create(Collections.singletonList(location));
            if (callback != null) {
                callback.onLocationResult(result);
            } else {
                Intent fillIn = new Intent();
                result.putInto(fillIn);
                try {
                    pendingIntent.send(context, 0, fillIn);
                } catch (PendingIntent.CanceledException e) {
                    remove(key);
                }
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (callback != null) {
                reportAvailability();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (callback != null) {
                reportAvailability();
            }
        }
    }
}
