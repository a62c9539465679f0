/*
 * Coordinates the SDK's lifecycle through a lazily created singleton. init creates a
 * FusedLocationProvider as the tracker and prepares activity recognition and geofence monitoring.
 * start then runs an asynchronous chain: consent check, Play Services check, advertising lookup,
 * tracker start, and finally startServices, which brings up dispatching and scheduled jobs and
 * reports the outcome to the caller's StateListener. onLocationChanged handles each incoming fix:
 * it drops stale ones, turns the rest into an SdkEvent, saves it, and forwards fresh fixes to
 * geofence monitoring. init must run before start, and stop expects a start that reached
 * startServices with true, because it uses both the tracker and the dispatcher.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.location.Location;

import androidx.annotation.NonNull;

import ui.callback.StateListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Manages fetching advertising info and starting tracking
 */
public final class CyrifenLocationManager {

    /**
     * Prefix for this class's METHOD_START and METHOD_END log lines.
     */
    private static final String tag = "i";

    /**
     * Used only to format times in log lines, in the device's default locale; it does not affect
     * stored timestamps.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());

    /**
     * Once getInstance creates it, this object holds all the state below for the rest of the
     * process.
     */
    private static CyrifenLocationManager instance;

    /**
     * Indicates whether the manager is running or no
     */
    private boolean running;

    /**
     * The LocationTracker instance used
     */
    private LocationTracker locationTracker;

    /**
     * The Dispatcher instance used for dispatching collected data
     */
    private Dispatcher dispatcher;

    /**
     * Private constructor to implement a singleton
     */
    private CyrifenLocationManager() {
        // Do nothing
    }

    /**
     * Start other components of the SDK after advertising info has been fetched
     * @param running Indicates if the internal components should be started or not
     * @param context Android application's context
     */
    private void startServices(Context context, StateListener callback, boolean running) {
        Logger.log(Logger.EMPTY_TAG, "Setting CyrifenLocationManager.running = " + running);
        // Records whatever the tracker reported, so a failed tracker start also leaves isRunning
        // false.
        this.running = running;

        if (running) {
            // A fresh scheduler is built on every successful start, and stop later relies on this
            // field being set.
            dispatcher = new DispatchScheduler();
            dispatcher.init(context);
            Logger.log("SDK_FLOW", "Starting Dispatcher");
            // onDispatcherStarted only logs the result, so a dispatcher that fails to start
            // changes neither running nor the callback result.
            dispatcher.startDispatcher(CyrifenLocationManager::onDispatcherStarted);

            Logger.log("SDK_FLOW", "Starting TrackingRestarter");
            TrackingRestarter.start(ActivityRecognitionSetup.getSettings());

            // Schedule settings update
            Logger.log("SDK_FLOW", "Scheduling SettingsManager");
            ActivityRecognitionSetup.schedule();

            Logger.log("SDK_FLOW", "Scheduling GeofenceNotificationManager");
            GeofenceNotificationManager.schedule();

            GeofenceSync.sync(context, null);
        }

        // Reached on both outcomes, so on this path the caller hears the tracker's result once.
        if (callback != null) {
            callback.onResult(running);
        }
    }

    /**
     * Only a full database is handled here. The event is then dropped, yet onLocationChanged still
     * advances the stored timestamp and returns true.
     */
    private void saveLocation(Context context, SdkEvent locationEvent) {
        try {
            LocationDatabase db = new LocationDatabase(DatabaseHelper.getInstance(context));
            db.saveLocation(locationEvent);
        } catch (SQLiteFullException e) {
            Logger.log("ERROR", "Could not save location [ " + locationEvent.getLocation().getLatitude() + " " +
                    locationEvent.getLocation().getLongitude() + " ], database is full");
        }
    }

    /**
     * Callback method used when the call to Dispatcher.startDispatcher() has returned
     */
    private static void onDispatcherStarted(boolean started) {
        Logger.log("SDK_FLOW","Dispatcher started");
    }

    /**
     * Start the component used for tracking device's location
     * @param context Android application's context
     */
    private void startLocationTracker(Context context, StateListener callback, boolean approved) {
        if (approved) {
            Logger.log("SDK_FLOW", "Starting LocationTracker");
            // The tracker reports back asynchronously, and its started flag decides whether
            // startServices brings up the rest of the SDK.
            locationTracker.startLocationTracker(context, started -> startServices(context, callback, started));
        } else {
            Logger.log("WARNING", "Could not fetch advertising info, or the user didn't give their consent");

            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static CyrifenLocationManager getInstance() {
        if (instance == null) {
            instance = new CyrifenLocationManager();
        }

        return instance;
    }

    /**
     * Must run before start, because startLocationTracker and stop use the tracker created here.
     * onLocationChanged also calls it when the tracker is missing.
     */
    public void init(@NonNull Context context) {
        Logger.initialize(context);
        Logger.log("SDK_FLOW - METHOD_START", tag + ".init()");

        ActivityRecognitionSetup.init(context);

        locationTracker = new FusedLocationProvider();
        locationTracker.initLocationTracking(context);

        // Get last know location from database
        new LocationDatabase(DatabaseHelper.getInstance(context)).getLastLocation();

        GeofenceMonitor.init(context);

        Logger.log("SDK_FLOW - METHOD_END", tag + ".init()");
    }

    /**
     * Start the location tracker
     * @param context Android application's context
     * @param callback callback that gets called with the result of starting the SDK
     */
    public void start(Context context, @NonNull StateListener callback) {
        Logger.initialize(context);
        Logger.log("SDK_FLOW - METHOD_START", tag + ".start()");

        // Consent is checked first, so without it neither Play Services nor advertising info is
        // touched, and running is forced to false.
        if (ConsentManager.hasMissingConsents() || ConsentManager.hasUnapprovedConsents()) {
            if (callback != null) {
                callback.onResult(false);
            }
            running = false;
            Logger.log(Logger.EMPTY_TAG, "Setting CyrifenLocationManager.running = false");

            Logger.log("WARNING", "Can't start tracking, because the user hasn't given the requierd consents");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".start()");
            return;
        }

        int gpsAvailability = PlayServicesUtil.getPlayServicesAvailability(context);
        // Any nonzero availability code counts as unavailable. Unlike the consent branch, this one
        // leaves running as it was.
        if (gpsAvailability != 0) {
            Logger.log("ERROR", "Google Play Services is not available");
            if (callback != null) {
                callback.onResult(false);
            }

            Logger.log("SDK_FLOW - METHOD_END", tag + ".start()");
            return;
        }

        Logger.log("SDK_FLOW", "Starting AdvertisingManager");
        // start returns before tracking begins. The callback fires later: from
        // startLocationTracker with false when advertising is not approved, or from startServices
        // with the tracker's result.
        AdvertisingManager.start(context, approved -> startLocationTracker(context, callback, approved));

        Logger.log("SDK_FLOW - METHOD_END", tag + ".start()");
    }

    /**
     * Returns false only when the fix is older than the last accepted one. Otherwise the fix is
     * enriched and saved, its time becomes the new baseline, and true is returned even if saving
     * failed.
     */
    public boolean onLocationChanged(Context context, Location location, LocationContext locationContext, boolean onGeofenceNotification) {
        Logger.initialize(context);
        Logger.log("SDK_FLOW - METHOD_START", tag + ".onLocationChanged()");

        // Get the timestamp of the last location update
        long lastTimeStamp = SettingsStore.getInstance(context).getLong("last_location_timestamp", 0);

        // Ignore location updates that are older than the last one
        if (location.getTime() < lastTimeStamp) {
            // With the stored default of 0, the first fix is always accepted. A fix whose time
            // equals the stored one passes this check, e.g. stored 1000 and fix 1000 is saved
            // again.
            Logger.log(Logger.EMPTY_TAG, "Ignoring location update because it's too old (" + dateFormat.format(location.getTime()) + " < " + dateFormat.format(lastTimeStamp) + ")");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".onLocationChanged()");
            return false;
        }

        // The Calendar only supplies the time zone name for the log line below.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(location.getTime());

        Logger.log("TRACKER", "Location [ " + location.getLatitude() + " | " + location.getLongitude() + " ]" +
                " (speed = " + location.getSpeed() + ") received at " +
                dateFormat.format(c.getTime()) + "(" + c.getTimeZone().getDisplayName() + ")" +
                " from provider " + location.getProvider() + " and context " + locationContext.getValue() +
                " [Timestamp " + c.getTime().getTime() + "]");

        // Covers calls that arrive before init ran on this instance; init also repeats its other
        // setup steps.
        if (locationTracker == null) {
            Logger.log("WARNING", "locationTracker is NULL, initialising it...");
            init(context);
        }

        // A null sender triggers initLocationTracking again before the tracker transforms the fix.
        if (locationTracker.getSender() == null) {
            Logger.log("WARNING", "configuration is NULL, initialising it...");
            locationTracker.initLocationTracking(context);
        }

        // Advertising state is initialised on every fix because transformLocation below reads
        // getAdvertisingInfo.
        AdvertisingManager.initialise(context);

        Logger.log("ADVERTISING", "Transforming location, ad ID is " + AdvertisingManager.getAdId());

        // Initialize the UserActivityTracker
        UserActivityTracker.init(context);

        // Get activity
        ActivityInfo a = UserActivityTracker.loadUserActivity();
        Logger.log("SDK_FLOW", "Adding UserActivity to location: " + a.toString());

        // Transform location
        SdkEvent locationEvent = locationTracker.transformLocation(context, location, AdvertisingManager.getAdvertisingInfo(), a);
        // Replaces the context set by transformLocation with the one this fix arrived with.
        locationEvent.getInformationFields().setLocationContext(locationContext);

        // Save location to database
        saveLocation(context, locationEvent);

        // Notify geofences if new location update has come in
        if (onGeofenceNotification && location.getTime() > lastTimeStamp) {
            // This requires strictly newer, so a fix with the same timestamp as the previous one
            // is saved but not passed on. Passing onGeofenceNotification as false also skips this
            // step.
            Logger.log("SDK_FLOW", "Passing location update to CustomGeofenceManager");
            GeofenceMonitor.onLocationChanged(context, location);
        }

        // Store the new lastLocationUpdate
        SettingsStore.getInstance(context).putLong("last_location_timestamp", location.getTime());

        Logger.log("SDK_FLOW - METHOD_END", tag + ".onLocationChanged()");
        return true;
    }

    /**
     * Stop the tracking service
     */
    public void stop(Context context) {
        // Expects init and a start that reached startServices with true, since locationTracker and
        // dispatcher are both used without checks.
        Logger.log("SDK_FLOW - METHOD_START", tag + ".stop()");

        Logger.log("SDK_FLOW", "Stopping LocationTracker");
        locationTracker.stopLocationTracking(context);
        Logger.log("SDK_FLOW", "Stopping Dispatcher");
        dispatcher.stop(context);

        Logger.log("SDK_FLOW", "Stopping SettingsManager");
        ActivityRecognitionSetup.cancelSchedule();

        Logger.log(Logger.EMPTY_TAG, "Setting CyrifenLocationManager.running = false");
        running = false;

        Logger.log("SDK_FLOW", "Stopping CustomGeofencesManager");
        GeofenceMonitor.refreshGeofences();

        Logger.log("SDK_FLOW - METHOD_END", tag + ".stop()");
    }

    /**
     * Holds the last value set by startServices, the consent branch of start, or stop; it is false
     * before any start.
     */
    public boolean isRunning() {
        return running;
    }
}
