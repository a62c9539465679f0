/*
 * Starts, stops and restarts location tracking through one lazily created singleton whose
 * constructor initialises the storage, advertising, consent, activity-recognition, geofence, user
 * and interaction subsystems in a fixed order. initByUser or initAfterBoot must run first; until
 * then startTracking, sendEvent and startAfterReboot log an error and return. A foreground start
 * runs a callback chain of advertising-id check, consent check, settings check and
 * location-manager start, and a reboot restart runs the same chain through the background
 * variants. At each step a failure reports false to the stored listener and ends the chain. A
 * persisted start-requested preference links these paths: beginTracking sets it, stopTracking
 * clears it, and startAfterReboot reads it.
 */
package app.tracking;

import ai.cyrifen.sdk.core.CyrifenLocationManager;
import ai.cyrifen.sdk.core.CyrifenLogger;
import ai.cyrifen.sdk.core.ActivityRecognitionSetup;
import ai.cyrifen.sdk.core.AdvertisingManager;
import ai.cyrifen.sdk.core.CampaignEvent;
import ai.cyrifen.sdk.core.GeofenceNotificationManager;
import ai.cyrifen.sdk.core.InteractionManager;
import ai.cyrifen.sdk.core.MultiProcessStorage;
import ai.cyrifen.sdk.core.SdkBootstrap;
import ai.cyrifen.sdk.core.ConsentManager;
import ai.cyrifen.sdk.core.UserActivityTracker;
import ai.cyrifen.sdk.core.UserManager;
import ai.cyrifen.sdk.data.Preferences;
import ai.cyrifen.sdk.data.model.CyrifenConfiguration;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import model.ConsentStatus;
import model.PermissionGroup;
import storage.ConfigStore;
import storage.RealmManager;
import ui.callback.BooleanCallback;
import ui.callback.StateListener;

import java.util.List;

/**
 * Entry point class for the SDK
 */
public class TrackingSdk {
    /**
     * Global tag for logs
     */
    private static final String TAG = "Cyrifen";

    /**
     * Singleton instance of the SDK
     */
    private static TrackingSdk instance;

    /**
     * Key used to store the startRequested flag
     */
    private static final String PREF_START_REQUESTED = "state.startRequested";

    /**
     * Listener for tracking notifications
     */
    private StateListener trackingListener;

    /**
     * Opened once in the constructor under a fixed name; the shown code only reads it to log its
     * raw contents during startAfterReboot.
     */
    private MultiProcessStorage multiProcessStorage;

    /**
     * Public, static and mutable, so it belongs to the class rather than the singleton and keeps
     * its value even while no instance exists.
     */
    public static LocationCallback locationCallback;

    /**
     * Default private constructor of the class. This is a Singleton
     */
    private TrackingSdk(Context context) {
        CyrifenLogger.log("SDK_FLOW - METHOD_START", "Creating Cyrifen instance");

        // These calls run only from initAfterBoot or initByUser, and both call the constructor
        // only when instance is null, so in the shown code this sequence runs once per process.
        RealmManager.init(context);

        AdvertisingManager.initialise(context);

        ConsentManager.init(context);

        ActivityRecognitionSetup.setup(context);
        GeofenceNotificationManager.init(context);

        UserManager.init(context);
        InteractionManager.initialise(context);
        SdkBootstrap.initialise(context);

        // Opened last, after every subsystem above has been initialised with the same context.
        multiProcessStorage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");

        CyrifenLogger.log("SDK_FLOW - METHOD_END", "Creating Cyrifen instance");
    }

    /**
     * Initialize the SDK after device reboot
     */
    public static void startAfterReboot(Context context) {
        // Cleared before any other work, so a restart after reboot never keeps a forced-consent
        // value from an earlier call.
        forceConsents = false;

        CyrifenLogger.initialize(context);
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".startAfterReboot()");

        // initAfterBoot assigns instance before it validates the stored configuration, so the
        // check below passes even when that configuration is invalid. Only the upload step is
        // skipped in that case.
        initAfterBoot(context);

        try {
            ensureInitialized();
        } catch (IllegalStateException e) {
            CyrifenLogger.log("ERROR", e.getMessage());
            return;
        }

        CyrifenLogger.log("STORAGE", "Dumping MultiProcessStorage");
        CyrifenLogger.log("STORAGE - DATA", instance.multiProcessStorage.getRawContents());

        // The flag is true only after beginTracking has run and stopTracking has not run since. A
        // device on which tracking was never started, or was stopped, is therefore not restarted.
        if (!instance.isStartRequested()) {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "No start requested");
            return;
        }

        // The background path cannot show consent screens, so a restart that needs the consent
        // flow is abandoned here instead of being left partly started.
        if (ConsentManager.needsConsentFlow(context)) {
            CyrifenLogger.log("WARNING", "Can't restart Cyrifen from background, user interaction required");
            return;
        }

        // Starts the background chain: advertising id, then consents, then settings, then the
        // location manager. trackingListener is set only in beginTracking, so on an instance
        // freshly created after boot a failure along this chain notifies no one.
        instance.checkAdIdFromBackground(context);

        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".startAfterReboot()");
    }

    /**
     * Initialize the LocationManager (required for location tracking)
     */
    private void startLocationManager(Activity context) {
        CyrifenLogger.initialize(context.getApplicationContext());
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".startLocationManager()");

        if (!initLocationManager(context.getApplicationContext())) {
            CyrifenLogger.log("WARNING", "CyrifenLocationManager could not be initialised");
            CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".startLocationManager()");
            return;
        }

        // Receives the listener stored by beginTracking. This class never reports a successful
        // start itself; any success notification has to come from the location manager.
        CyrifenLocationManager.getInstance().start(context.getApplicationContext(), trackingListener);
        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".startLocationManager()");
    }

    /**
     * Same as startLocationManager, except that it takes a plain Context and initialises the
     * logger with it directly instead of with its application context.
     */
    private void startLocationManagerFromBackground(Context context) {
        CyrifenLogger.initialize(context);
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".startLocationManagerFromBackground");

        if (!initLocationManager(context)) {
            CyrifenLogger.log("WARNING", "CyrifenLocationManager could not be initialised");
            CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".startLocationManagerFromBackground");
            return;
        }

        CyrifenLocationManager.getInstance().start(context.getApplicationContext(), trackingListener);
        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".startLocationManagerFromBackground");
    }

    /**
     * Start Location tracking
     * @param listener The {@link StateListener} for sdk events. For tracking, it will notify when
     *                  tracking is started or canceled
     */
    public static void startTracking(Activity context, StateListener listener) {
        CyrifenLogger.initialize(context.getApplicationContext());
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".startTracking()");

        // Each foreground start also resets forceConsents to false, so within the shown code the
        // flag is only ever false when the consent checks run.
        forceConsents = false;
        beginTracking(context, listener);

        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".startTracking()");
    }

    /**
     * Stop Location tracking
     */
    public static void stopTracking(Context context) {
        CyrifenLogger.initialize(context);
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".stopTracking()");

        // The start flag is cleared whenever an instance exists, even if the location manager
        // cannot report that it is running, so a reboot does not restart tracking.
        if (instance != null) {
            instance.storeStopped();
        }

        // The no-argument overload returns false when the location manager throws
        // IllegalStateException. In that case the activity tracker and location manager are not
        // stopped, but the start flag above has already been cleared.
        if (isTrackingEnabled()) {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Tracking was enabled, stopping...");
            UserActivityTracker.stop(context);
            CyrifenLocationManager.getInstance().stop(context);
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Stopped");
        } else {
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Tracking was not enabled, no need to stop");
        }

        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".stopTracking()");
    }

    /**
     * Remember the start as requested. This flag will persist across device reboots
     * and used to restart the SDK automatically
     */
    private void storeStartRequested() {
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".storeStartRequested()");
        // Stored in the global Preferences under a fixed key, so the value outlives the process
        // and is read back by isStartRequested after a reboot.
        Preferences.putBoolean(PREF_START_REQUESTED, true);
        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".storeStartRequested()");
    }

    /**
     * Remember the stop as requested so won't try to restart on boot
     */
    private void storeStopped() {
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".storeStopped()");
        Preferences.putBoolean(PREF_START_REQUESTED, false);
        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".storeStopped()");
    }

    /**
     * Verify wether the SDK has been initialised
     */
    private static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Verify wether the startRequested flag is set to true
     */
    private boolean isStartRequested() {
        // Defaults to false when the key has never been written, so a fresh install is treated as
        // not started.
        return Preferences.getBoolean(PREF_START_REQUESTED, false);
    }

    /**
     * Verify wether the sdk is tracking or not
     *
     * @return True = SDK is tracking data, False = SDK is in stopped mode
     */
    public static boolean isTrackingEnabled() {
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".isTrackingEnabled()");

        try {
            // The catch below treats an IllegalStateException from the location manager as "not
            // initialised" and reports not tracking instead of letting the exception reach the
            // caller.
            boolean isTrackingEnabled = CyrifenLocationManager.getInstance().isRunning();
            CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Cyrifen is " + (isTrackingEnabled? "" : "NOT ") + "tracking");
            CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".isTrackingEnabled()");
            return isTrackingEnabled;
        } catch (IllegalStateException e) {
            CyrifenLogger.log("ERROR", "IllegalStateException: " + e.getMessage());
            CyrifenLogger.log("WARNING", "Could not check tracking status, LocationManager is not initialised");
            CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".isTrackingEnabled()");
        }

        return false;
    }

    /**
     * Unlike the no-argument overload, this one recovers once. If the query throws and an instance
     * exists, it initialises the location manager and asks again through the no-argument overload,
     * which catches its own exception, so the retry cannot loop.
     */
    public static boolean isTrackingEnabled(Context context) {
        CyrifenLogger.initialize(context);
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".isTrackingEnabled(context)");

        try {
            final boolean trackingEnabled = CyrifenLocationManager.getInstance().isRunning();
            CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".isTrackingEnabled(context)");
            return trackingEnabled;
        } catch (IllegalStateException e) {
            CyrifenLogger.log("ERROR", "IllegalStateException: " + e.getMessage());

            if (instance != null) {
                CyrifenLogger.log("WARNING", "Cyrifen.INSTANCE != null");
                CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Initialising LocationManager");
                instance.initLocationManager(context);

                final boolean isTrackingEnabled = isTrackingEnabled();
                CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "Cyrifen is " + (isTrackingEnabled ? "" : "NOT ") + "tracking");

                return isTrackingEnabled;
            } else {
                CyrifenLogger.log("WARNING", "Could not check tracking status, LocationManager is not initialised");
                CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".isTrackingEnabled()");
            }
        }

        return false;
    }

    /**
     * Update current consent status, for further info look at {@link ConsentManager}
     * @param context The Application or Activity {@link Activity}
     * @param consentType The {@link PermissionGroup}
     * @param consentStatus The new status
     * @param listener       A listener used to intercept an error
     */
    public static void updateConsent(final Activity context, PermissionGroup consentType, ConsentStatus consentStatus, final BooleanCallback listener) {
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".updateConsent()");

        // Initialised on every call and without ensureInitialized, so consent can be updated even
        // before initByUser or initAfterBoot has created the instance.
        ConsentManager.init(context);

        // Location is a permission rather than a consent, so it goes through updatePermission.
        // Both branches pass the group through PermissionGroup.normalize first.
        if (consentType == PermissionGroup.LOCATION) {
            CyrifenLogger.log("SDK_FLOW", "ConsentType is LOCATION, calling updatePermission() instead of updateConsent()");
            updatePermission(context, PermissionGroup.normalize(consentType), consentStatus, listener);
            CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".updateConsent()");
            return;
        } else {
            ConsentManager.updateConsent(context, PermissionGroup.normalize(consentType), consentStatus, listener);
        }

        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".updateConsent()");
    }

    /**
     * Call this when user granted/revoked location permissions
     * @param context The Application or Activity {@link Activity}
     * @param consentType The {@link PermissionGroup}
     * @param consentStatus The new status
     * @param listener       A listener used to intercept an error
     */
    public static void updatePermission(final Activity context, PermissionGroup consentType, ConsentStatus consentStatus, final BooleanCallback listener) {

        // Initialises the consent manager on every call, like updateConsent, so this public entry
        // point also works with no instance.
        ConsentManager.init(context);
        ConsentManager.updatePermission(context, PermissionGroup.normalize(consentType), consentStatus, listener);
    }

    /**
     * Continue execution after checking adid
     */
    private void onAdIdChecked(Activity context, boolean isSuccess) {
        // Each on*Checked callback follows the same rule: on failure it notifies the listener with
        // false, if one is set, and stops; on success it calls the next check.
        if (!isSuccess) {
            if (trackingListener != null) {
                trackingListener.onResult(false);
            }

            return;
        }

        checkConsents(context);
    }

    /**
     * Background counterpart; on success it continues with the background consent check, never
     * with the Activity-based one.
     */
    private void onAdIdCheckedFromBackground(Context context, boolean isSuccess) {
        if (!isSuccess) {
            if (trackingListener != null) {
                trackingListener.onResult(false);
            }

            return;
        }

        checkConsentsFromBackground(context);
    }

    /**
     * Continue execution after checking consents
     */
    private void onConsentsChecked(Activity context, boolean isSuccess) {
        // On success the chain moves to the device settings check, the last step before tracking
        // starts.
        if (!isSuccess) {
            if (trackingListener != null) {
                trackingListener.onResult(false);
            }

            return;
        }

        checkSettings(context);
    }

    /**
     * On success it continues with the background settings check.
     */
    private void onConsentsCheckedFromBackground(Context context, boolean isSuccess) {
        if (!isSuccess) {
            if (trackingListener != null) {
                trackingListener.onResult(false);
            }

            return;
        }

        checkSettingsFromBackground(context);
    }

    /**
     * Continue execution after checking gms and location settings
     */
    private void onSettingsChecked(Activity context, boolean isSuccess) {
        if (!isSuccess) {
            if (trackingListener != null) {
                trackingListener.onResult(false);
            }

            return;
        }

        // Only the foreground path starts geofence notifications, and it does so before the user
        // activity is stored and the location manager starts.
        GeofenceNotificationManager.start();
        UserActivityTracker.storeUserActivity(context);
        startLocationManager(context);
    }

    private void onSettingsCheckedFromBackground(Context context, boolean isSuccess) {
        if (!isSuccess) {
            if (trackingListener != null) {
                trackingListener.onResult(false);
            }

            return;
        }

        // Skips GeofenceNotificationManager.start(), so a restart after reboot starts location
        // tracking without starting geofence notifications.
        UserActivityTracker.storeUserActivity(context);
        startLocationManagerFromBackground(context);
    }

    /**
     * Check adid fetching for current user
     */
    private void checkAdId(Activity context) {
        CyrifenLogger.initialize(context.getApplicationContext());
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".checkAdId()");

        // The lambda captures the Activity so that the consent step that follows can still use it.
        AdvertisingManager.start(context, (isSuccess) -> this.onAdIdChecked(context, isSuccess));

        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".checkAdId()");
    }

    private void checkAdIdFromBackground(Context context) {
        CyrifenLogger.initialize(context);
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".checkAdIdFromBackground()");

        // Uses the advertising manager's background entry point and passes the continuation into
        // the background consent check.
        AdvertisingManager.startFromBackground(context, (isSuccess) -> this.onAdIdCheckedFromBackground(context, isSuccess));

        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".checkAdIdFromBackground()");
    }

    /**
     * Check consents for current user
     */
    private void checkConsents(Activity context) {
        CyrifenLogger.initialize(context.getApplicationContext());
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".checkConsents()");

        // The consent manager gets the Activity here, while the background variant below receives
        // only a Context.
        ConsentManager.start(context, (isSuccess) -> this.onConsentsChecked(context, isSuccess));

        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".checkConsents()");
    }

    private void checkConsentsFromBackground(Context context) {
        CyrifenLogger.initialize(context);
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".checkConsentsFromBackground()");

        ConsentManager.startFromBackground(context, (isSuccess) -> this.onConsentsCheckedFromBackground(context, isSuccess));

        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".checkConsentsFromBackground()");
    }

    /**
     * Every caller in this class catches the IllegalStateException, logs its message and returns,
     * so the exception never escapes a public method.
     */
    private static void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Cyrifen has not yet been initialised.");
        }
    }
    /**
     * Check gms and location permissions for current user/device
     */
    private void checkSettings(Activity context) {
        CyrifenLogger.initialize(context.getApplicationContext());
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".checkSettings()");

        // checkLocationSettings receives only the callback; the context is kept in the lambda for
        // the step that follows.
        ActivityRecognitionSetup.checkLocationSettings((isSuccess) -> this.onSettingsChecked(context, isSuccess));

        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".checkSettings()");
    }

    private void checkSettingsFromBackground(Context context) {
        CyrifenLogger.initialize(context);
        CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".checkSettingsFromBackground()");

        ActivityRecognitionSetup.checkLocationSettings((isSuccess) -> this.onSettingsCheckedFromBackground(context, isSuccess));

        CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".checkSettingsFromBackground()");
    }

    /**
     * Initialise the LocationManager
     */
    private boolean initLocationManager(Context context) {
        CyrifenLocationManager.getInstance().init(context);
        return true;
    }

    /**
     * Init the SDK from the stored configuration if not yet initialised
     */
    public static void initAfterBoot(Context context) {
        // The instance is created before the stored configuration is loaded and validated. An
        // invalid configuration skips only the upload, and the instance stays set.
        if (instance == null) {
            CyrifenLogger.initialize(context);
            CyrifenLogger.log("SDK_FLOW", "App was opened after boot or by service");
            instance = new TrackingSdk(context);
            CyrifenConfiguration config = ConfigStore.loadConfig();

            if (!ConfigStore.isValid(config)) {
                CyrifenLogger.log("WARNING", "The configuration is invalid, initialisation failed. Cyrifen will not run.");
                return;
            }

            // Called with a null callback, so no result of the upload comes back to this class.
            InteractionManager.uploadIfAllowed(null);
        }
    }

    /**
     * Init the SDK with the given configuration.
     */
    public static void initByUser(Context context, CyrifenConfiguration config) {
        // Unlike initAfterBoot, this method validates the configuration before constructing the
        // instance, so an invalid configuration leaves the SDK uninitialised and a later call can
        // try again.
        if (instance == null) {
            CyrifenLogger.initialize(context);
            CyrifenLogger.log("SDK_FLOW", "App was opened by user");

            if (!ConfigStore.isValid(config)) {
                CyrifenLogger.log("WARNING", "The configuration is invalid, initialisation failed. Cyrifen will not run.");
                return;
            }

            instance = new TrackingSdk(context);
            // Stamps the host application's package name onto the configuration before saving it;
            // the saved copy is what initAfterBoot loads after a reboot.
            config.setPackageName(context.getApplicationContext().getPackageName());
            ConfigStore.save(config);
            InteractionManager.uploadIfAllowed(null);
        }
    }

    /**
     * Tracks an event.
     * @param resourceName The resource identifier.
     * @param actionName The action identifier.
     * @param eventName The event name/identifier.
     */
    public static void sendEvent(String resourceName, String actionName, String eventName,
                                 final BooleanCallback callback) {
        // When the SDK is not initialised the event is dropped after logging, and the callback is
        // never invoked.
        try {
            ensureInitialized();
        } catch (IllegalStateException e) {
            CyrifenLogger.log("ERROR", e.getMessage());
            return;
        }

        // The CampaignEvent constructor takes its arguments in the order action, event, resource,
        // which differs from this method's parameter order.
        InteractionManager.addInteraction(new CampaignEvent(actionName, eventName, resourceName), callback);
    }

    /**
     * Begins tracking by executing all consent checks.
     */
    private static void beginTracking(Activity context, StateListener listener) {
        try {
            ensureInitialized();
        } catch (IllegalStateException e) {
            CyrifenLogger.log("ERROR", e.getMessage());
            return;
        }

        // Replaces any listener from an earlier start before the flag is stored and the chain
        // begins.
        instance.trackingListener = listener;
        // Persisted before any check runs, so if a later check fails the flag stays set and
        // startAfterReboot will try again in the background.
        instance.storeStartRequested();
        instance.checkAdId(context);
    }

    /**
     * Package-private and static. Within the shown code it is only ever assigned false, at the
     * start of startTracking and startAfterReboot.
     */
    static boolean forceConsents;

    public static boolean isForceConsents() {
        // Every read is logged together with the current value.
        CyrifenLogger.log("SDK_FLOW", TAG + ".isForceConsents() = " + forceConsents);
        return forceConsents;
    }

    /**
     * A single-method callback that receives a list of Location objects in one call.
     */
    public interface LocationCallback {
        void onLocationsChanged(List<Location> locations);
    }
}
