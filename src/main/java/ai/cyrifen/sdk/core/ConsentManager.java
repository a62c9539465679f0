/*
 * Keeps consent records in memory, keyed by permission group, and loads and saves them as a JSON
 * string through ConfigStore. It decides whether the user must be asked, shows the consent and
 * permission dialogs, requests the location runtime permission, and syncs states with the server
 * through a Volley queue. init must run first, because most entry points call ensureInitialised,
 * which throws while storage is null. start reads a summary from getAllConsentsStateForAsking and
 * then takes one of three routes: fetch the server models and the user's stored states, ask
 * through dialogs and then upload, or just upload and report. Asking walks one ConsentRequest
 * through askNext, one type at a time; the dialog handlers and onRequestPermissionsResult resume
 * it, and pendingRequest lets the permission result find the active request.
 */
package ai.cyrifen.sdk.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.tracking.R;
import app.tracking.TrackingSdk;
import app.tracking.config.ConsentConfig;
import model.ConsentStatus;
import model.ConsentSummary;
import model.Endpoints;
import model.HttpMethod;
import model.PermissionGroup;
import storage.ConfigStore;
import storage.VersionGuard;
import ui.callback.BooleanCallback;
import ui.dialog.DialogViewHolder;

import ai.cyrifen.sdk.data.Preferences;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so every caller in the process shares one consent map, one request queue
 * and one pending request.
 */
public class ConsentManager {
    private static final String TAG = "ConsentManager";

    /**
     * isInitialised tests this field for null. The same object is handed to
     * RequestSigner.buildAuthHeaders when each request's auth headers are built.
     */
    private static MultiProcessStorage storage;
    /**
     * Created by init. Each request method also re-creates it lazily if it is null, so a lost
     * queue is rebuilt before the next add.
     */
    private static RequestQueue requestQueue;
    /**
     * Every loadConsents call swaps in a new map. A record fetched before a reload is therefore
     * not the one storeConsents writes, which is why the dialog handlers look records up again
     * through this map.
     */
    private static HashMap<PermissionGroup, ConsentRecord> consents;
    /**
     * Only askConsents assigns this. applyLocationPermission reads it when the runtime-permission
     * result arrives, so that the same request can continue.
     */
    private static ConsentRequest pendingRequest;

    /**
     * The first call, made while storage is still null, sets up the logger, storage, the queue,
     * the cache and activity recognition. Later calls only rebuild the queue if it has been lost,
     * so calling init repeatedly costs little.
     */
    public static void init(Context context) {
        if (!isInitialised()) {
            Logger.initialize(context);

            Logger.log("SDK_FLOW", "Initialising " + TAG);

            storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");

            requestQueue = Volley.newRequestQueue(context);

            CacheInitializer.initialize(context);

            ActivityRecognitionSetup.initialize(context);
        } else {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
        }
    }

    /**
     * Returns true for HAS_NONE and HAS_UNKNOWN. It uses the strict asking rules, under which
     * foreground and background must both be accepted. Evaluation may reset refuse counters in
     * memory without storing them.
     */
    public static boolean needsConsentFlow(Context context) {
        loadConsents();

        ConsentSummary allConsentsState = getAllConsentsStateForAsking(context);

        return allConsentsState != ConsentSummary.ALL_APPROVED && allConsentsState != ConsentSummary.ALL_APPROVED_OR_REFUSED;
    }

    /**
     * The callback may run before the network work ends. Both approved-or-refused branches start
     * an upload and report immediately; only the HAS_NONE and HAS_UNKNOWN branches wait for server
     * or dialog results.
     */
    public static void start(final Activity activity, final BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".start()");

        loadConsents();

        Logger.log("SDK_FLOW", "Getting all consent states...");

        ConsentSummary allConsentsStates = getAllConsentsStateForAsking(activity);

        // The summary uses the strict asking rules. A record with foreground accepted and
        // background refused counts as UNKNOWN here, so it goes down the dialog path.
        switch (allConsentsStates) {
            case HAS_NONE: {
                Logger.log(Logger.EMPTY_TAG, "HAS_NONE");

                Logger.log("SDK_FLOW", "Fetching consent models...");
                // HAS_NONE means no stored records. The models are fetched first, then the user's
                // states by ad ID, and resolveAllConsents then picks the next step.
                fetchConsentModels(activity, callback);
                break;
            }
            case HAS_UNKNOWN: {
                Logger.log(Logger.EMPTY_TAG, "HAS_UNKNOWN");

                Logger.log("SDK_FLOW", "Asking all consents");
                // After the dialogs, onConsentsAsked uploads and then re-checks with the looser
                // starting rules.
                askAllConsents(activity, granted -> onConsentsAsked(activity, callback, granted));
                break;
            }
            case ALL_APPROVED_OR_REFUSED: {
                Logger.log(Logger.EMPTY_TAG, "ALL_APPROVED_OR_REFUSED");

                Logger.log("SDK_FLOW", "Uploading changes to server");
                // Some consent has been refused past its limit, so the upload result is dropped
                // and the caller hears false right away.
                uploadConsents(activity.getApplicationContext(), ConsentManager::ignoreFetchResult);
                notifyFailure(callback);
                break;
            }
            case ALL_APPROVED: {
                Logger.log(Logger.EMPTY_TAG, "ALL_APPROVED");

                Logger.log("SDK_FLOW", "Uploading changes to server");
                uploadConsents(activity.getApplicationContext(), ConsentManager::ignoreUploadResult);
                // completeApproved stores the map, including any counters reset during evaluation,
                // before it reports true.
                completeApproved(callback);
                break;
            }
        }

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".start()");
    }

    /**
     * The granted array is not consulted. Only the states stored in the map after the dialogs
     * reach the upload and the final decision.
     */
    private static void onConsentsAsked(Activity activity, BooleanCallback callback, PermissionGroup[] grantedConsents) {
        uploadConsents(activity.getApplicationContext(), success -> onPermissionAsked(activity, callback, success));
    }

    /**
     * The upload outcome in success does not change the answer; only the re-evaluated summary
     * does.
     */
    private static void onPermissionAsked(Activity activity, BooleanCallback callback, boolean success) {
        // Starting rules treat one accepted permission, foreground or background, as enough. A
        // user who granted only foreground access can therefore still pass here after failing the
        // asking check.
        ConsentSummary allConsentsState = getAllConsentsStateForStarting(activity);

        switch (allConsentsState) {
            case ALL_APPROVED:
                completeApproved(callback);
                break;
            default:
                notifyFailure(callback);
                break;
        }
    }

    /**
     * Asks every group returned by PermissionGroup.all(), in that order. The request skips any
     * group that has no stored record.
     */
    public static void askAllConsents(Activity activity, ConsentCallback callback) {
        askConsents(activity, PermissionGroup.all(), callback);
    }

    /**
     * Never shows UI or uploads. It only re-reads storage and reports true when the starting rules
     * give ALL_APPROVED, so it suits callers that have no Activity.
     */
    public static void startFromBackground(Context context, BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".startFromBackground()");

        loadConsents();

        Logger.log("SDK_FLOW", "Getting all consent states...");

        ConsentSummary allConsentsStates = getAllConsentsStateForStarting(context);

        // Every summary other than ALL_APPROVED is a failure here. A retryable state cannot be
        // resolved without dialogs.
        switch (allConsentsStates) {
            case ALL_APPROVED:
                Logger.log("SDK_FLOW", "ALL_APPROVED");
                completeApproved(callback);
                break;
            case ALL_APPROVED_OR_REFUSED:
            case HAS_UNKNOWN:
            case HAS_NONE:
                Logger.log("SDK_FLOW", "Not ALL_APPROVED");
                notifyFailure(callback);
                break;
        }

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".startFromBackground()");
    }

    /**
     * All three early exits report an empty array through onPermissionsAccepted rather than an
     * error. The null-activity check runs before the rate limit, so an empty call does not count
     * as an ask.
     */
    public static void askConsents(Activity activity, PermissionGroup[] consentTypes, ConsentCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".askConsents()");

        if (activity == null || consentTypes == null || consentTypes.length == 0) {
            Logger.log(Logger.EMPTY_TAG, "Activity is NULL or no consent types, nothing to do");

            if (callback != null) {
                callback.onPermissionsAccepted(new PermissionGroup[0]);
            }

            Logger.log("SDK_FLOW - METHOD_END", TAG + ".askConsents()");
            return;
        }

        // isAskDue compares the time stored by finishAsking with
        // ConsentConfig.CONSENT_REQUEST_INTERVAL. While that interval has not passed, this returns
        // without asking, unless consents are forced.
        if (!isAskDue()) {
            Logger.log(Logger.EMPTY_TAG, "Don't start, already asked recently");

            if (callback != null) {
                callback.onPermissionsAccepted(new PermissionGroup[0]);
            }

            Logger.log("SDK_FLOW - METHOD_END", TAG + ".askConsents()");
            return;
        }

        // Without a valid ad ID the answers could not be uploaded, so no dialog is shown.
        if (!AdvertisingManager.hasValidAdId()) {
            Logger.log(Logger.EMPTY_TAG, "Don't start, no valid ad ID");

            if (callback != null) {
                callback.onPermissionsAccepted(new PermissionGroup[0]);
            }
        } else {
            // Reloads so that askNext sees the stored states rather than stale in-memory ones.
            loadConsents();

            // Kept in pendingRequest so that the host activity's permission result can resume this
            // request after the system prompt.
            pendingRequest = new ConsentRequest(activity, consentTypes, callback);
            askNext(pendingRequest);
        }

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".askConsents()");
    }

    /**
     * Removes only the TRACKING record and persists the map. When TRACKING was the only record,
     * the map is left empty and storeConsents writes nothing, so the stored JSON keeps its
     * previous contents.
     */
    public static void clearGdprConsent() {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".clearGdprConsent()");

        ensureInitialised();

        loadConsents();

        // After a load this is null only when the stored JSON failed to parse before a map was
        // ever assigned.
        if (consents == null) {
            Logger.log("SDK_FLOW - METHOD_END", TAG + ".clearGdprConsent()");
            return;
        }

        ConsentRecord consentRecord = consents.get(PermissionGroup.TRACKING);

        if (consentRecord == null) {
            Logger.log("SDK_FLOW - METHOD_END", TAG + ".clearGdprConsent()");
            return;
        }

        consents.remove(PermissionGroup.TRACKING);

        storeConsents();

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".clearGdprConsent()");
    }

    /**
     * A config flag picks how the permission is cleared. It either drops the whole TRACKING
     * record, consent included, or resets just the system and background states and the permission
     * refuse counter while keeping the consent state.
     */
    public static void clearLocationPermission() {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".clearLocationPermission()");

        ensureInitialised();

        loadConsents();

        if (consents == null) {
            Logger.log("SDK_FLOW - METHOD_END", TAG + ".clearLocationPermission()");
            return;
        }

        ConsentRecord consentRecord = consents.get(PermissionGroup.TRACKING);

        if (consentRecord == null) {
            Logger.log("SDK_FLOW - METHOD_END", TAG + ".clearLocationPermission()");
            return;
        }

        if (ConfigStore.loadConfig().shouldRemoveConsentOnPermissionClear()) {
            consents.remove(PermissionGroup.TRACKING);
        } else {
            consentRecord.setSystemPermissionState(ConsentStatus.UNKNOWN);
            consentRecord.setBackgroundState(ConsentStatus.UNKNOWN);
            // A zero count lets shouldAskPermissions offer the permission dialog again, as long as
            // the configured maximum is above zero.
            consentRecord.setPermissionRefuseCount(0);
        }

        storeConsents();

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".clearLocationPermission()");
    }

    /**
     * True when any group from PermissionGroup.all() has no record at all. A record in any state
     * counts as present.
     */
    public static boolean hasMissingConsents() {
        PermissionGroup[] missingConsents = getMissingConsentTypes();
        return missingConsents.length > 0;
    }

    public static PermissionGroup[] getMissingConsentTypes() {
        // Reloads only when the map is null or empty, so a non-empty map in memory is used as it
        // stands, even if it differs from storage.
        if (consents == null || consents.isEmpty()) {
            loadConsents();
        }

        List<PermissionGroup> missingConsents = new ArrayList<>();

        for (PermissionGroup permissionGroup : PermissionGroup.all()) {
            if (!consents.containsKey(permissionGroup)) {
                missingConsents.add(permissionGroup);
            }
        }

        Logger.log(Logger.EMPTY_TAG, "Missing ConsentTypes: " + missingConsents);

        return missingConsents.toArray(new PermissionGroup[]{});
    }

    public static boolean hasUnapprovedConsents() {
        PermissionGroup[] unapprovedConsents = getUnapprovedConsentTypes();
        return unapprovedConsents.length > 0;
    }

    /**
     * Reloads only when the map is null. Unlike getMissingConsentTypes, an empty in-memory map is
     * used without reading storage, and then every group counts as unapproved.
     */
    public static PermissionGroup[] getUnapprovedConsentTypes() {
        if (consents == null) {
            loadConsents();
        }

        List<PermissionGroup> unapprovedConsents = new ArrayList<>();

        for (PermissionGroup permissionGroup : PermissionGroup.all()) {
            // A group counts as unapproved if it has no record or its consent state is anything
            // but ACCEPTED, which covers both UNKNOWN and REFUSED.
            if (!consents.containsKey(permissionGroup) || consents.get(permissionGroup).getState() != ConsentStatus.ACCEPTED) {
                unapprovedConsents.add(permissionGroup);
            }
        }

        Logger.log(Logger.EMPTY_TAG, "Unapproved ConsentTypes: " + unapprovedConsents);

        return unapprovedConsents.toArray(new PermissionGroup[]{});
    }

    /**
     * Reads from storage on every call. A group with no record reports UNKNOWN rather than null.
     */
    public static ConsentStatus getConsentStatus(PermissionGroup consentType) {
        ensureInitialised();

        loadConsents();

        if (consents != null && consents.containsKey(consentType)) {
            return consents.get(consentType).getState();
        }

        return ConsentStatus.UNKNOWN;
    }

    /**
     * Meant to be forwarded from the host activity's onRequestPermissionsResult. Only request code
     * 20001 is handled, and other codes return false so the host can handle them. The permissions
     * and grantResults arrays are ignored; the actual grant state is read back from the system.
     */
    public static boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Context context) {
        if (requestCode != 20001) {
            return false;
        }

        boolean isCoarsePermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean isFinePermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // Either location accuracy counts as foreground access. For example, coarse granted with
        // fine denied still gives foreground granted.
        boolean isForegroundGranted = isCoarsePermissionGranted || isFinePermissionGranted;

        // Before Android Q there is no separate background location permission, so background
        // access counts as granted there.
        boolean isBackgroundGranted = (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED);

        applyLocationPermission(isForegroundGranted, isBackgroundGranted);

        return true;
    }

    /**
     * Writes the system-permission result into the TRACKING record of the active request, persists
     * it, and moves the request on. Without a pending request the result is dropped.
     */
    private static void applyLocationPermission(boolean isForegroundGranted, boolean isBackgroundGranted) {
        if (pendingRequest == null) {
            return;
        }

        // With no TRACKING record there is nothing to update, but the request still advances so
        // the flow does not stall on this type.
        if (!consents.containsKey(PermissionGroup.TRACKING)) {
            pendingRequest.next();

            askNext(pendingRequest);
            return;
        }

        ConsentRecord consentRecord = consents.get(PermissionGroup.TRACKING);

        if (consentRecord == null) {
            pendingRequest.next();

            askNext(pendingRequest);
            return;
        }

        // Foreground granted sets the system permission to accepted and then settles background by
        // platform version. A foreground denial refuses both, whatever the background result was.
        if (isForegroundGranted) {
            consentRecord.setSystemPermissionAccepted();

            if (VersionGuard.isPreQ()) {
                consentRecord.setBackgroundAccepted();
            } else {
                if (isBackgroundGranted) {
                    consentRecord.setBackgroundAccepted();
                } else {
                    consentRecord.setBackgroundRefused();
                }
            }
        } else {
            consentRecord.setSystemPermissionRefused();
            consentRecord.setBackgroundRefused();
        }

        // VersionGuard.runByVersion picks one of the two counter updates. The first raises the
        // permission refuse count when foreground was denied; the second raises it when background
        // was denied. That count is what shouldAskPermissions compares with the maximum.
        VersionGuard.runByVersion(() -> revokeIfNotAccepted(isForegroundGranted, consentRecord),
                                  () -> rollbackIfDenied(isBackgroundGranted, consentRecord));

        storeConsents();

        pendingRequest.next();

        askNext(pendingRequest);
    }

    /**
     * Recursive driver: each call handles request.currentType() and either shows a dialog, which
     * resumes the flow from its click handler, or advances and recurses. Once hasNext is false,
     * the whole request finishes.
     */
    private static void askNext(final ConsentRequest request) {
        if (!request.hasNext()) {
            finishAsking(request);
            return;
        }

        PermissionGroup consentType = request.currentType();

        // A group with no stored record is reported as UNKNOWN and skipped without a dialog.
        if (!consents.containsKey(consentType)) {
            request.setResult(consentType, ConsentStatus.UNKNOWN);

            request.next();

            askNext(request);
            return;
        }

        ConsentRecord consentRecord = consents.get(consentType);

        // Consent is already given, so only the runtime permission may still need asking. If it
        // does not, the request moves straight to the next type.
        if (consentRecord.getState() == ConsentStatus.ACCEPTED) {
            if (shouldAskPermissions(request, consentRecord)) {
                showPermissionDialog(request, consentRecord);
            } else {
                request.next();

                askNext(request);
            }
        } else {
            Logger.log(Logger.EMPTY_TAG, "Consent refuse count = " + consentRecord.getRefuseCount());
            Logger.log(Logger.EMPTY_TAG, "Max consent refuse count = " + consentRecord.getMaxConsentRefuseCount());

            // The consent dialog shows when consents are forced, or when the GDPR flag is set and
            // this record's refuse count is below its maximum. For example, a count of 2 against a
            // maximum of 2 shows nothing.
            if (TrackingSdk.isForceConsents() || (ConfigStore.isGdprConsentAsked() && consentRecord.getRefuseCount() < consentRecord.getMaxConsentRefuseCount())) {
                showConsentDialog(request, consentRecord);
            } else {
                // This ends the whole request, not just this type, so later types in the array are
                // not asked on this run.
                finishAsking(request);
            }
        }
    }

    /**
     * Stores the map, finishes the request, and stamps the time that isAskDue reads. Every way a
     * request ends passes through here, so the rate limit counts every completed round.
     */
    private static void finishAsking(ConsentRequest request) {
        storeConsents();

        request.finish();

        Preferences.setLong("state.lastConsentRequestTimestamp", System.currentTimeMillis());
    }

    /**
     * A missing timestamp reads as 0, so the first call is always due. The interval is subtracted
     * from currentTimeMillis, so it must be given in milliseconds.
     */
    private static boolean isAskDue() {
        long lastConsentRequestTimestamp = Preferences.getLong("state.lastConsentRequestTimestamp", 0L);
        return TrackingSdk.isForceConsents() || (lastConsentRequestTimestamp < System.currentTimeMillis() - ConsentConfig.CONSENT_REQUEST_INTERVAL);
    }

    /**
     * Summarises all records under the looser starting rules. It returns HAS_UNKNOWN from the
     * first record that is unknown or still retryable. A record refused past its limit sets a
     * sticky ALL_APPROVED_OR_REFUSED, which a later record can still override with HAS_UNKNOWN.
     * HashMap order is unspecified, so which records have their counters reset before an early
     * return can vary.
     */
    private static ConsentSummary getAllConsentsStateForStarting(Context context) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".getAllConsentsStateForStarting()");

        ConsentSummary allConsentsState = ConsentSummary.ALL_APPROVED;

        // No records at all gives HAS_NONE, which start answers by fetching the models from the
        // server.
        if (consents == null || consents.isEmpty()) {
            allConsentsState = ConsentSummary.HAS_NONE;

            Logger.log(Logger.EMPTY_TAG, consents == null ? "Consents are null" : "Consents are empty");

            return allConsentsState;
        } else {
            for (ConsentRecord consentRecord : consents.values()) {
                // Only the log line is guarded. A NullPointerException from toJson is logged and
                // the check goes on.
                try {
                    Logger.log(Logger.EMPTY_TAG, "Checking consent: " + consentRecord.toJson().toString());
                } catch (NullPointerException exception) {
                    Logger.log("ERROR", exception.getMessage());
                }

                Logger.log(Logger.EMPTY_TAG, "Checking system permission");

                ConsentStatus systemPermissionState = consentRecord.resolvePermissionState(context);
                ConsentStatus systemPermissionBackgroundState = consentRecord.resolveConsentState(context);
                Logger.log(Logger.EMPTY_TAG, "systemPermissionState = " + systemPermissionState);
                Logger.log(Logger.EMPTY_TAG, "systemPermissionBackgroundState = " + systemPermissionBackgroundState);

                ConsentStatus combinedState = ConsentStatus.UNKNOWN;

                // For starting, one accepted permission is enough
                if (systemPermissionState == ConsentStatus.ACCEPTED || systemPermissionBackgroundState == ConsentStatus.ACCEPTED) {
                    combinedState = ConsentStatus.ACCEPTED;
                } else if (systemPermissionState == ConsentStatus.REFUSED || systemPermissionBackgroundState == ConsentStatus.REFUSED) {
                    combinedState = ConsentStatus.REFUSED;
                }

                Logger.log(Logger.EMPTY_TAG, "combinedState = " + combinedState);

                // The combined permission state is checked before the consent state. An unknown
                // permission therefore returns HAS_UNKNOWN without looking at the consent.
                switch (combinedState) {
                    case UNKNOWN:
                        allConsentsState = ConsentSummary.HAS_UNKNOWN;

                        Logger.log(Logger.EMPTY_TAG, "System permission is UNKNOWN");

                        return allConsentsState;
                    case REFUSED:
                        Logger.log(Logger.EMPTY_TAG, "System permission is REFUSED");

                        Logger.log(Logger.EMPTY_TAG, "isForceConsents() = " + TrackingSdk.isForceConsents());
                        Logger.log(Logger.EMPTY_TAG, "System permission refuse count = " + consentRecord.getSystemPermissionRefuseCount());
                        Logger.log(Logger.EMPTY_TAG, "Max system permission refuse count = " + consentRecord.getMaxPermissionRefuseCount());

                        // A refused permission stays retryable while its refuse count is below the
                        // maximum, or always when consents are forced. For example, 1 of 3 gives
                        // HAS_UNKNOWN, and 3 of 3 falls through as refused.
                        if (TrackingSdk.isForceConsents() || consentRecord.getSystemPermissionRefuseCount() < consentRecord.getMaxPermissionRefuseCount()) {
                            allConsentsState = ConsentSummary.HAS_UNKNOWN;

                            Logger.log(Logger.EMPTY_TAG, "Returning HAS_UNKNOWN");

                            return allConsentsState;
                        } else {
                            allConsentsState = ConsentSummary.ALL_APPROVED_OR_REFUSED;

                            Logger.log(Logger.EMPTY_TAG, "Setting allApproved to false");
                        }
                        break;
                    case ACCEPTED:
                        Logger.log(Logger.EMPTY_TAG, "System permission is ACCEPTED");

                        // VersionGuard.runByVersion picks how the permission counter is reset. One
                        // branch clears it outright; the other clears it only when background
                        // access is accepted.
                        VersionGuard.runByVersion(() -> resetRefuseCount(consentRecord),
                                                  () -> resetRefuseCountIfAccepted(systemPermissionBackgroundState, consentRecord));
                        break;
                }

                Logger.log(Logger.EMPTY_TAG, "Checking consent");

                // The consent state gets the same treatment as the permission: unknown or
                // retryable returns early, and exhausted refusal falls through as refused.
                switch (consentRecord.getState()) {
                    case UNKNOWN:
                        allConsentsState = ConsentSummary.HAS_UNKNOWN;

                        Logger.log(Logger.EMPTY_TAG, "Consent is UNKNOWN");

                        return allConsentsState;
                    case REFUSED:
                        Logger.log(Logger.EMPTY_TAG, "Consent is REFUSED");

                        if (TrackingSdk.isForceConsents() || consentRecord.getRefuseCount() < consentRecord.getMaxConsentRefuseCount()) {
                            allConsentsState = ConsentSummary.HAS_UNKNOWN;

                            Logger.log(Logger.EMPTY_TAG, "Returning HAS_UNKNOWN");

                            return allConsentsState;
                        } else {
                            allConsentsState = ConsentSummary.ALL_APPROVED_OR_REFUSED;

                            Logger.log(Logger.EMPTY_TAG, "Setting allApproved to false");
                        }
                        break;
                    case ACCEPTED:
                        Logger.log(Logger.EMPTY_TAG, "Consent is ACCEPTED");

                        // The consent refuse counter is cleared in memory only. It is persisted if
                        // the caller later stores the map, as completeApproved does.
                        consentRecord.setRefuseCount(0);
                        break;
                }
            }
        }

        // Only ALL_APPROVED or ALL_APPROVED_OR_REFUSED can reach this point, because every
        // HAS_UNKNOWN and HAS_NONE path has already returned.
        Logger.log(Logger.EMPTY_TAG, "Returning " + (allConsentsState == ConsentSummary.ALL_APPROVED ? "ALL_APPROVED" : "ALL_APPROVED_OR_REFUSED"));

        return allConsentsState;
    }

    /**
     * Same walk as the starting check, but strict. A permission counts as accepted only when
     * foreground and background are both accepted, and as refused only when both are refused.
     * Every mixed pair becomes UNKNOWN and returns HAS_UNKNOWN.
     */
    private static ConsentSummary getAllConsentsStateForAsking(Context context) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".getAllConsentsStateForAsking()");

        ConsentSummary allConsentsState = ConsentSummary.ALL_APPROVED;

        if (consents == null || consents.isEmpty()) {
            allConsentsState = ConsentSummary.HAS_NONE;

            Logger.log(Logger.EMPTY_TAG, consents == null ? "Consents are null" : "Consents are empty");

            return allConsentsState;
        } else {
            for (ConsentRecord consentRecord : consents.values()) {
                try {
                    Logger.log(Logger.EMPTY_TAG, "Checking consent: " + consentRecord.toJson().toString());
                } catch (NullPointerException exception) {
                    Logger.log("ERROR", exception.getMessage());
                }

                Logger.log(Logger.EMPTY_TAG, "Checking system permission");

                ConsentStatus systemPermissionState = consentRecord.resolvePermissionState(context);
                ConsentStatus systemPermissionBackgroundState = consentRecord.resolveConsentState(context);
                Logger.log(Logger.EMPTY_TAG, "systemPermissionState = " + systemPermissionState);
                Logger.log(Logger.EMPTY_TAG, "systemPermissionBackgroundState = " + systemPermissionBackgroundState);

                ConsentStatus combinedState = ConsentStatus.UNKNOWN;

                // For example, foreground ACCEPTED with background REFUSED is UNKNOWN here, while
                // the starting check calls the same pair ACCEPTED.
                if (systemPermissionState == ConsentStatus.ACCEPTED && systemPermissionBackgroundState == ConsentStatus.ACCEPTED) {
                    combinedState = ConsentStatus.ACCEPTED;
                } else if (systemPermissionState == ConsentStatus.REFUSED && systemPermissionBackgroundState == ConsentStatus.REFUSED) {
                    combinedState = ConsentStatus.REFUSED;
                }

                Logger.log(Logger.EMPTY_TAG, "combinedState = " + combinedState);

                switch (combinedState) {
                    case UNKNOWN:
                        allConsentsState = ConsentSummary.HAS_UNKNOWN;

                        Logger.log(Logger.EMPTY_TAG, "System permission is UNKNOWN");

                        return allConsentsState;
                    case REFUSED:
                        Logger.log(Logger.EMPTY_TAG, "System permission is REFUSED");

                        Logger.log(Logger.EMPTY_TAG, "isForceConsents() = " + TrackingSdk.isForceConsents());
                        Logger.log(Logger.EMPTY_TAG, "System permission refuse count = " + consentRecord.getSystemPermissionRefuseCount());
                        Logger.log(Logger.EMPTY_TAG, "Max system permission refuse count = " + consentRecord.getMaxPermissionRefuseCount());

                        if (TrackingSdk.isForceConsents() || consentRecord.getSystemPermissionRefuseCount() < consentRecord.getMaxPermissionRefuseCount()) {
                            allConsentsState = ConsentSummary.HAS_UNKNOWN;

                            Logger.log(Logger.EMPTY_TAG, "Returning HAS_UNKNOWN");

                            return allConsentsState;
                        } else {
                            allConsentsState = ConsentSummary.ALL_APPROVED_OR_REFUSED;

                            Logger.log(Logger.EMPTY_TAG, "Setting allApproved to false");
                        }
                        break;
                    case ACCEPTED:
                        Logger.log(Logger.EMPTY_TAG, "System permission is ACCEPTED");

                        // Unlike the starting check, no version choice is made: both permissions
                        // are accepted, so the counter is cleared directly.
                        consentRecord.setPermissionRefuseCount(0);
                        break;
                }

                Logger.log(Logger.EMPTY_TAG, "Checking consent");

                switch (consentRecord.getState()) {
                    case UNKNOWN:
                        allConsentsState = ConsentSummary.HAS_UNKNOWN;

                        Logger.log(Logger.EMPTY_TAG, "Consent is UNKNOWN");

                        return allConsentsState;
                    case REFUSED:
                        Logger.log(Logger.EMPTY_TAG, "Consent is REFUSED");

                        if (TrackingSdk.isForceConsents() || consentRecord.getRefuseCount() < consentRecord.getMaxConsentRefuseCount()) {
                            allConsentsState = ConsentSummary.HAS_UNKNOWN;

                            Logger.log(Logger.EMPTY_TAG, "Returning HAS_UNKNOWN");

                            return allConsentsState;
                        } else {
                            allConsentsState = ConsentSummary.ALL_APPROVED_OR_REFUSED;

                            Logger.log(Logger.EMPTY_TAG, "Setting allApproved to false");
                        }
                        break;
                    case ACCEPTED:
                        Logger.log(Logger.EMPTY_TAG, "Consent is ACCEPTED");

                        consentRecord.setRefuseCount(0);
                        break;
                }
            }
        }

        Logger.log(Logger.EMPTY_TAG, "Returning " + (allConsentsState == ConsentSummary.ALL_APPROVED ? "ALL_APPROVED" : "ALL_APPROVED_OR_REFUSED"));

        return allConsentsState;
    }

    /**
     * Only TRACKING triggers the system prompt. Its answer comes back through
     * onRequestPermissionsResult, which continues the request, so for TRACKING nothing advances
     * here. Any other type is skipped.
     */
    private static void requestSystemPermission(final ConsentRequest request, @NonNull final ConsentRecord consentRecord) {
        switch (consentRecord.getType()) {
            case TRACKING:
                ActivityCompat.requestPermissions(request.activity, consentRecord.getType().getPermissions(), consentRecord.getType().getRequestCode());
                break;
            default:
                request.next();

                askNext(request);
                break;
        }
    }

    /**
     * Builds a modal dialog from the consent layout. Accept goes to onAcceptClicked and refuse to
     * onDialogRefused; the cancel listener runs only on a programmatic cancel, since the dialog is
     * not cancelable. If the activity is finishing, no dialog is shown and the request stays where
     * it is.
     */
    private static void showConsentDialog(final ConsentRequest request, @NonNull final ConsentRecord consentRecord) {
        LayoutInflater layoutInflater = request.activity.getLayoutInflater();

        DialogViewHolder dialogViewHolder = new DialogViewHolder(layoutInflater.inflate(R.layout.dialog_consent, null));
        dialogViewHolder.bindTextContent(consentRecord);

        final AlertDialog consentDialog = new AlertDialog.Builder(request.activity).setView(dialogViewHolder.rootView)
                                                                                   .setCancelable(false)
                                                                                   .setOnCancelListener(dialog -> onConsentDialogCancelled(consentRecord, request, dialog))
                                                                                   .create();

        // Together with setCancelable(false), this stops outside taps and the back key from
        // closing the dialog without an answer.
        consentDialog.setCanceledOnTouchOutside(false);

        dialogViewHolder.setPositiveClickListener(view -> onAcceptClicked(consentDialog, consentRecord, request, view));

        dialogViewHolder.setNegativeClickListener(view -> onDialogRefused(consentDialog, consentRecord, request, view));

        if (!request.activity.isFinishing()) {
            consentDialog.show();

            // Link movement is enabled only after show(), once the dialog's views are laid out on
            // screen.
            dialogViewHolder.enableLinkMovement();
        }
    }

    /**
     * Uses the same layout with image content and a positive button only. Its one path leads to
     * the system permission prompt through onPermissionDialogAccepted.
     */
    private static void showPermissionDialog(final ConsentRequest request, final ConsentRecord consentRecord) {
        LayoutInflater layoutInflater = request.activity.getLayoutInflater();

        DialogViewHolder dialogViewHolder = new DialogViewHolder(layoutInflater.inflate(R.layout.dialog_consent, null));
        dialogViewHolder.bindImageContent(consentRecord);

        final AlertDialog permissionDialog = new AlertDialog.Builder(request.activity).setView(dialogViewHolder.rootView).setCancelable(false).create();

        permissionDialog.setCanceledOnTouchOutside(false);

        dialogViewHolder.setPositiveClickListener(view -> onPermissionDialogAccepted(permissionDialog, request, consentRecord, view));

        if (!request.activity.isFinishing()) {
            permissionDialog.show();

            dialogViewHolder.enableLinkMovement();
        }
    }

    /**
     * Runs after the server sync has filled the map. It reloads from storage and checks with the
     * strict asking rules, then reports, or asks through dialogs for the remaining unknown or
     * retryable types.
     */
    private static void resolveAllConsents(final Activity activity, final BooleanCallback callback) {
        loadConsents();

        switch (getAllConsentsStateForAsking(activity)) {
            case HAS_NONE:
            case ALL_APPROVED_OR_REFUSED:
                notifyFailure(callback);
                break;
            case ALL_APPROVED:
                completeApproved(callback);
                break;
            case HAS_UNKNOWN:
                // After the dialogs, uploadThenAsk uploads the new states and re-checks with the
                // looser starting rules.
                askAllConsents(activity, consentTypes -> uploadThenAsk(activity, callback, consentTypes));
                break;
            default:
                break;
        }
    }

    /**
     * The consentTypes reported by the dialogs are not used. The upload takes its states from the
     * map.
     */
    private static void uploadThenAsk(Activity activity, BooleanCallback callback, PermissionGroup[] grantedConsents) {
        uploadConsents(activity.getApplicationContext(), success -> onPermissionUploaded(activity, callback, success));
    }

    /**
     * As in onPermissionAsked, only a starting-rules ALL_APPROVED reports true; the upload's
     * success flag is ignored.
     */
    private static void onPermissionUploaded(Activity activity, BooleanCallback callback, boolean success) {
        ConsentSummary allConsentsState = getAllConsentsStateForStarting(activity);

        switch (allConsentsState) {
            case ALL_APPROVED:
                completeApproved(callback);
                break;
            default:
                notifyFailure(callback);
                break;
        }
    }

    /**
     * Sends up to three POSTs per record — consent, foreground permission and background
     * permission — and reports once through the callback. No network or no valid ad ID reports
     * false; an empty map reports true, since there is nothing to send.
     */
    private static void uploadConsents(Context context, @NonNull BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".uploadConsents()");

        if (!RequestSigner.isNetworkAvailable(context)) {
            Logger.log("NETWORK", "Network not available");

            callback.onResult(false);

            Logger.log("SDK_FLOW - METHOD_END", TAG + ".uploadConsents()");
            return;
        }

        if (consents == null || consents.isEmpty()) {
            Logger.log(Logger.EMPTY_TAG, "No consents to upload");

            callback.onResult(true);

            Logger.log("SDK_FLOW - METHOD_END", TAG + ".uploadConsents()");
            return;
        }

        if (!AdvertisingManager.hasValidAdId()) {
            Logger.log("WARNING", "No valid ad ID");

            callback.onResult(false);

            Logger.log("SDK_FLOW - METHOD_END", TAG + ".uploadConsents()");
            return;
        }

        // Read once, so every body in this batch carries the same ad ID.
        String adId = AdvertisingManager.getAdId();

        // Both latches start at three slots per record, one for each upload below.
        // Every slot counts down the first latch, whether it is sent or skipped. The second latch
        // counts only successful uploads. For example, two records with all three types give 6
        // slots; if five succeed and one fails, the second latch stays at 1 and the callback gets
        // false.
        CountDownLatch countDownLatch = new CountDownLatch(consents.size() * 3);
        CountDownLatch acceptCountDownLatch = new CountDownLatch(consents.size() * 3);

        Logger.log("SDK_FLOW", "Starting upload...");

        for (ConsentRecord consentRecord : consents.values()) {
            JSONObject consentJson = buildConsentJson(consentRecord, adId);
            if (consentJson != null) {
                Logger.log(Logger.EMPTY_TAG, "CU 1. uploading consent");
                uploadConsent(context, consentJson, success -> onConsentUploadedLatch(countDownLatch, acceptCountDownLatch, callback, success));
            } else {
                Logger.log(Logger.EMPTY_TAG, "CU 1. No consent to upload");
                countDownLatch.countDown();
            }

            JSONObject permissionJson = buildPermissionJson(context, consentRecord, adId);
            // The two permission bodies are sent only when the consent body was built too.
            // Otherwise their slots are counted as skipped.
            if (consentJson != null && permissionJson != null) {
                Logger.log(Logger.EMPTY_TAG, "CU 2. uploading permission");
                uploadConsent(context, permissionJson, success -> onPermissionUploadedLatch(countDownLatch, acceptCountDownLatch, callback, success));
            } else {
                Logger.log(Logger.EMPTY_TAG, "CU 2. No permission to upload");
                countDownLatch.countDown();
            }

            JSONObject permissionBackgroundJson = buildPermissionBackgroundJson(context, consentRecord, adId);
            if (consentJson != null && permissionBackgroundJson != null) {
                Logger.log(Logger.EMPTY_TAG, "CU 3. uploading background permission");
                uploadConsent(context, permissionBackgroundJson, success -> onBackgroundPermissionUploaded(countDownLatch, acceptCountDownLatch, callback, success));
            } else {
                Logger.log(Logger.EMPTY_TAG, "CU 3. No background permission to upload");
                countDownLatch.countDown();
            }
        }

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".uploadConsents()");
    }

    /**
     * Queues one signed POST of the given body to the consent endpoint. Volley method 1 is POST. A
     * response of any content reports true, and any Volley error reports false.
     */
    private static void uploadConsent(Context context, @NonNull JSONObject jsonObject, @NonNull BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".uploadConsent()");

        JsonObjectRequest consentRequest = new JsonObjectRequest(1,
                                     Endpoints.consentEndpoint.getUrl(),
                                     jsonObject,
                                     object -> onConsentUploaded(callback, object),
                                     error -> onUploadFailed(callback, error)) {
            @Override
            public Map<String, String> getHeaders() {
                String contentType = getBodyContentType();
                String postBody = jsonObject.toString();
                String bodyMd5 = RequestSigner.md5Base64(postBody);

                return RequestSigner.buildAuthHeaders(storage, "POST", contentType, bodyMd5, Endpoints.consentEndpoint.getPath());
            }
        };

        consentRequest.setTag(TAG);
        consentRequest.setRetryPolicy(RequestSigner.retryPolicy);
        // Caching is turned off so that each upload reaches the server instead of being answered
        // from a stored response.
        consentRequest.setShouldCache(false);

        if (requestQueue == null) {
            Logger.log("WARNING", "requestQueue is NULL, re-initialising queue....");
            requestQueue = Volley.newRequestQueue(context);
        }

        Logger.logRequestWithData(HttpMethod.POST, "consent", jsonObject, false);

        requestQueue.add(consentRequest);

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".uploadConsent()");
    }

    /**
     * Sets one consent state and then reports to the callback. With an empty map it first fetches
     * the server models and user states, then applies the change whatever the fetch outcome was,
     * creating a record if the type is still missing.
     */
    public static void updateConsent(final Activity activity, final PermissionGroup consentType, final ConsentStatus consentState, final BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".updateConsent(" + consentType + ", " + consentState + ")");

        ensureInitialised();

        loadConsents();

        // A null map only gets an empty container here; the call returns without running the
        // callback, so callers should not wait on it in this case.
        if (consents == null) {
            Logger.log("WARNING", "No consents yet, creating container");

            consents = new HashMap<>();
            return;
        }

        if (consents.isEmpty()) {
            Logger.log("WARNING", "No consents in storage, fetching them from server");
            // The fetch chain needs the activity, because resolveAllConsents may show dialogs
            // before onConsentStateFetched runs.
            fetchConsentModels(activity, success -> onConsentStateFetched(consentType, consentState, callback, success));
            return;
        }

        applyConsent(consentType, consentState, callback);
    }

    /**
     * Same flow as updateConsent, but the one given state is written to both the system permission
     * state and the background state.
     */
    public static void updatePermission(Activity activity, final PermissionGroup consentType, final ConsentStatus permission, final BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".updatePermission(" + consentType + ", " + permission + ")");

        ensureInitialised();

        loadConsents();

        if (consents == null) {
            Logger.log("WARNING", "No consents yet, creating container");

            consents = new HashMap<>();
            return;
        }

        if (consents.isEmpty()) {
            Logger.log("WARNING", "No consents in storage, fetching them from server");
            fetchConsentModels(activity, success -> onPermissionStateFetched(consentType, permission, callback, success));
            return;
        }

        applyPermission(consentType, permission, callback);
    }

    /**
     * GETs the consent models for the current language key, then chains into
     * handleServerConsentModels. Without network, or on a Volley error, it reports false and
     * leaves the stored consents as they are, unlike fetchUserConsents.
     */
    private static void fetchConsentModels(final Activity activity, final BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".fetchConsentModels()");

        if (!RequestSigner.isNetworkAvailable(activity)) {
            Logger.log("NETWORK", "Network not available");

            notifyFailure(callback);

            Logger.log("SDK_FLOW - METHOD_END", TAG + ".fetchConsentModels()");
            return;
        }

        HashMap<String, Object> params = buildModelParams();

        // Volley method 0 is GET, so the body is null. The headers sign an empty body and an empty
        // content type instead.
        JsonObjectRequest consentsRequest = new JsonObjectRequest(0,
                                      Endpoints.consentsEndpoint.buildUrl(params),
                                      null,
                                      json -> onConsentModelsFetched(activity, callback, json),
                                      error -> onFetchModelsError(callback, error)) {
            @Override
            public Map<String, String> getHeaders() {
                String getBody = "";
                String contentType = "";
                String bodyMd5 = RequestSigner.md5Base64(getBody);

                // The signed path is built from the same params as the URL, so the signature
                // matches the query that is actually sent.
                return RequestSigner.buildAuthHeaders(storage, "GET", contentType, bodyMd5, Endpoints.consentsEndpoint.buildPath(params));
            }
        };

        consentsRequest.setTag(TAG);
        consentsRequest.setRetryPolicy(RequestSigner.retryPolicy);
        consentsRequest.setShouldCache(false);

        if (requestQueue == null) {
            Logger.log("WARNING", "requestQueue is NULL, re-initialising queue....");
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }

        Logger.logRequest(HttpMethod.GET, "consents/:language_key/android");

        requestQueue.add(consentsRequest);

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".fetchConsentModels()");
    }

    /**
     * GETs the user's stored states by ad ID and hands them to handleServerUserConsents. Without
     * network, or on error, resetConsentsAndFail may clear local TRACKING data, depending on
     * config.
     */
    private static void fetchUserConsents(final Activity activity, final BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".fetchUserConsents()");

        if (!RequestSigner.isNetworkAvailable(activity)) {
            Logger.log("NETWORK", "Network not available");

            resetConsentsAndFail(callback);

            Logger.log("SDK_FLOW - METHOD_END", TAG + ".fetchUserConsents()");
            return;
        }

        HashMap<String, Object> params = buildAdIdParams();

        JsonObjectRequest userRequest = new JsonObjectRequest(0,
                                  Endpoints.consentByAdIdEndpoint.buildUrl(params),
                                  null,
                                  json -> onUserConsentsFetched(activity, callback, json),
                                  error -> onUserConsentFetchError(callback, error)) {
            @Override
            public Map<String, String> getHeaders() {
                String getBody = "";
                String contentType = "";
                String bodyMd5 = RequestSigner.md5Base64(getBody);

                return RequestSigner.buildAuthHeaders(storage, "GET", contentType, bodyMd5, Endpoints.consentByAdIdEndpoint.buildPath(params));
            }
        };

        userRequest.setTag(TAG);
        userRequest.setRetryPolicy(RequestSigner.retryPolicy);
        userRequest.setShouldCache(false);

        if (requestQueue == null) {
            Logger.log("WARNING", "requestQueue is NULL, re-initialising queue....");
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }

        Logger.logRequest(HttpMethod.GET, "consent/:ad_id");

        requestQueue.add(userRequest);

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".fetchUserConsents()");
    }

    /**
     * This and the two handlers below differ only in their log label. Each counts down the total
     * latch, counts down the success latch on success, and the one that brings the total to zero
     * fires the callback. Volley delivers responses on the main thread, so they run one after
     * another.
     */
    private static void onBackgroundPermissionUploaded(CountDownLatch countDownLatch, CountDownLatch acceptCountDownLatch, BooleanCallback callback, boolean success) {
        Logger.log(Logger.EMPTY_TAG, "CU 3. => " + success);

        countDownLatch.countDown();
        if (success) {
            acceptCountDownLatch.countDown();
        }

        if (countDownLatch.getCount() == 0) {
            // True only if every slot succeeded, skipped slots included, since those count only
            // the total latch. For example, 3 slots with one skipped leave the success latch at 1,
            // so the result is false.
            callback.onResult(acceptCountDownLatch.getCount() == 0);
        }
    }

    private static void onPermissionUploadedLatch(CountDownLatch countDownLatch, CountDownLatch acceptCountDownLatch, BooleanCallback callback, boolean success) {
        Logger.log(Logger.EMPTY_TAG, "CU 2. => " + success);

        countDownLatch.countDown();
        if (success) {
            acceptCountDownLatch.countDown();
        }

        if (countDownLatch.getCount() == 0) {
            callback.onResult(acceptCountDownLatch.getCount() == 0);
        }
    }

    private static void onConsentUploadedLatch(CountDownLatch countDownLatch, CountDownLatch acceptCountDownLatch, BooleanCallback callback, boolean success) {
        Logger.log(Logger.EMPTY_TAG, "CU 1. => " + success);

        countDownLatch.countDown();
        if (success) {
            acceptCountDownLatch.countDown();
        }

        if (countDownLatch.getCount() == 0) {
            callback.onResult(acceptCountDownLatch.getCount() == 0);
        }
    }

    /**
     * Any response body counts as success; its content is only logged.
     */
    private static void onConsentUploaded(BooleanCallback callback, JSONObject json) {
        Logger.logJsonObjectResponse(HttpMethod.POST, "consent", json, false);

        callback.onResult(true);
    }

    private static void onUploadFailed(BooleanCallback callback, VolleyError error) {
        Logger.logNetworkException(HttpMethod.POST, "consent", error);

        callback.onResult(false);
    }

    private static void onConsentModelsFetched(final Activity activity, final BooleanCallback callback, JSONObject json) {
        Logger.logJsonObjectResponse(HttpMethod.GET, "consents/:language_key/android", json, false);

        // Volley's success listener passes the parsed response, which handleServerConsentModels
        // checks for null and a data field.
        handleServerConsentModels(activity, json, callback);
    }

    private static void onUserConsentsFetched(final Activity activity, final BooleanCallback callback, JSONObject json) {
        Logger.logJsonObjectResponse(HttpMethod.GET, "consent/:ad_id", json, false);

        // Its states are merged into the current map before any decision is made.
        handleServerUserConsents(activity, json, callback);
    }

    private static void onUserConsentFetchError(BooleanCallback callback, VolleyError error) {
        Logger.logNetworkException(HttpMethod.GET, "consent/:ad_id", error);

        // A failed lookup by ad ID may clear local TRACKING data, while a failed model fetch does
        // not.
        resetConsentsAndFail(callback);
    }

    private static void onFetchModelsError(final BooleanCallback callback, VolleyError error) {
        Logger.logNetworkException(HttpMethod.GET, "consents/:language_key/android", error);

        // Only reports failure, leaving the stored consents untouched.
        notifyFailure(callback);
    }

    /**
     * The fetch result is ignored. The requested state is applied even after a failed fetch, in
     * which case applyConsent may create the record itself.
     */
    private static void onConsentStateFetched(PermissionGroup consentType, ConsentStatus consents, BooleanCallback callback, boolean success) {
        applyConsent(consentType, consents, callback);
    }

    /**
     * Likewise ignores the fetch result and always goes on to applyPermission.
     */
    private static void onPermissionStateFetched(PermissionGroup consentType, ConsentStatus permission, BooleanCallback callback, boolean success) {
        applyPermission(consentType, permission, callback);
    }

    /**
     * Builds the local consent map from the server's model list. System-permission models are
     * indexed by server ID and merged into the standard models that name them; only the standard
     * models become entries in the map. A missing data field resets and fails, while an empty list
     * only fails.
     */
    private static void handleServerConsentModels(Activity activity, JSONObject json, BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".handleServerConsentModels()");

        if (json == null || json.has("data") == false) {
            Logger.log("ERROR", "Invalid response");

            resetConsentsAndFail(callback);

            Logger.log("SDK_FLOW - METHOD_END", TAG + ".handleServerConsentModels()");
            return;
        }

        try {
            JSONArray models = json.getJSONArray("data");

            if (models.length() == 0) {
                Logger.log("ERROR", "No data");

                notifyFailure(callback);

                Logger.log("SDK_FLOW - METHOD_END", TAG + ".handleServerConsentModels()");
                return;
            }

            SparseArray<ConsentRecord> systemPermissionModelsMap = new SparseArray<>();
            List<ConsentRecord> standardConsentModels = new ArrayList<>();

            for (int i = 0; i < models.length(); i++) {
                JSONObject jsonObject = models.getJSONObject(i);
                // getBoolean throws if the flag is absent. The catch below then fails the whole
                // parse, not just this item.
                boolean isSystemPermission = jsonObject.getBoolean("is_system_permission");

                ConsentRecord consentRecord = ConsentRecord.fromServerJson(jsonObject, isSystemPermission);

                if (consentRecord != null) {
                    if (isSystemPermission) {
                        // On Android M and later, a model whose named permission is not currently
                        // granted gets UNKNOWN if it was never refused and REFUSED otherwise. The
                        // server's view never overrides a live denial.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && consentRecord.getSystemPermissionTypeForServer() != null
                                && activity.checkSelfPermission(consentRecord.getSystemPermissionTypeForServer()) != PackageManager.PERMISSION_GRANTED) {
                            consentRecord.setSystemPermissionState(consentRecord.getSystemPermissionRefuseCount() == 0 ? ConsentStatus.UNKNOWN : ConsentStatus.REFUSED);
                        }

                        systemPermissionModelsMap.put(consentRecord.getServerId(), consentRecord);
                    } else {
                        standardConsentModels.add(consentRecord);
                    }
                }
            }

            for (ConsentRecord standardConsentModel : standardConsentModels) {
                int servicePermissionId = standardConsentModel.getServerPermissionId();

                // For example, a standard model with permission ID 7, next to a system model with
                // server ID 7, takes that model's permission data through copyFrom. IDs of zero or
                // less, and IDs with no system model, are left alone.
                if (servicePermissionId > 0 && systemPermissionModelsMap.indexOfKey(servicePermissionId) >= 0) {
                    ConsentRecord systemConsentModel = systemPermissionModelsMap.get(servicePermissionId);
                    standardConsentModel.copyFrom(systemConsentModel);
                }
            }

            // Replaces the whole map. If two standard models share a type, the later one in the
            // list wins.
            consents = indexConsents(standardConsentModels);

            if (consents.isEmpty()) {
                Logger.log("ERROR", "No consents after parsing");

                notifyFailure(callback);

                Logger.log("SDK_FLOW - METHOD_END", TAG + ".handleServerConsentModels()");
                return;
            }

            // Stored before the second request, so the models survive even if the user-state fetch
            // then fails.
            storeConsents();

            fetchUserConsents(activity, callback);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "Failed to parse consents: " + e.getMessage());

            e.printStackTrace();

            notifyFailure(callback);
        }

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".handleServerConsentModels()");
    }

    /**
     * Merges each server entry into the map that handleServerConsentModels just built, with no
     * reload in between. It then stores the result and lets resolveAllConsents decide the outcome.
     * A missing data field or a parse error resets and fails.
     */
    private static void handleServerUserConsents(final Activity activity, JSONObject json, BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".handleServerUserConsents()");

        if (json == null || json.has("data") == false) {
            Logger.log("ERROR", "Invalid response");

            resetConsentsAndFail(callback);

            Logger.log("SDK_FLOW - METHOD_END", TAG + ".handleServerUserConsents()");
            return;
        }

        try {
            JSONArray modelsArray = json.getJSONArray("data");

            for (int i = 0; i < modelsArray.length(); i++) {
                JSONObject jsonObject = modelsArray.getJSONObject(i);

                handleServerUserConsent(jsonObject);
            }

            // The check looks at the map, not the response, so an empty data array still goes on
            // while models exist.
            if (consents.isEmpty()) {
                Logger.log("ERROR", "No consents after parsing");
                notifyFailure(callback);

                Logger.log("SDK_FLOW - METHOD_END", TAG + ".handleServerUserConsents()");
                return;
            }

            storeConsents();

            resolveAllConsents(activity, callback);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "Failed to parse consents: " + e.getMessage());

            e.printStackTrace();

            resetConsentsAndFail(callback);
        }

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".handleServerUserConsents()");
    }

    /**
     * Applies one server entry to the first record whose server type, system permission type or
     * always-permission type equals the given type, then returns. Entries with no type, no state,
     * or an empty type are skipped.
     */
    private static void handleServerUserConsent(JSONObject jsonObject) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".handleServerUserConsent()");

        if (jsonObject == null || !jsonObject.has("type") || !jsonObject.has("state")) {
            Logger.log("ERROR", "Null or missing type or state");

            Logger.log("SDK_FLOW - METHOD_END", TAG + ".handleServerUserConsent()");
            return;
        }

        try {
            String type = jsonObject.getString("type");

            if (type == null || type.isEmpty()) {
                Logger.log("ERROR", "Invalid type");

                Logger.log("SDK_FLOW - METHOD_END", TAG + ".handleServerUserConsent()");
                return;
            }

            // The server state is compared with the ordinal of ACCEPTED, so reordering
            // ConsentStatus changes what this accepts.
            boolean state = jsonObject.getInt("state") == ConsentStatus.ACCEPTED.ordinal();

            for (ConsentRecord consentRecord : consents.values()) {
                if (type.equals(consentRecord.getServerType())) { // GDPR
                    if (jsonObject.has("refuse_count")) {
                        consentRecord.setRefuseCount(jsonObject.getInt("refuse_count"));
                    }

                    // A local REFUSED consent wins over the server. For example, a server ACCEPTED
                    // entry still refuses the record when its consent is locally REFUSED, and this
                    // holds for all three branches.
                    if (consentRecord.getState() == ConsentStatus.REFUSED || !state) {
                        consentRecord.setStateRefused();
                    } else {
                        consentRecord.setStateAccepted();
                    }

                    return;
                } else if (type.equals(consentRecord.getSystemPermissionTypeForServer())) { // Permission
                    if (jsonObject.has("refuse_count")) {
                        consentRecord.setPermissionRefuseCount(jsonObject.getInt("refuse_count"));
                    }

                    if (consentRecord.getState() == ConsentStatus.REFUSED || !state) {
                        consentRecord.setSystemPermissionRefused();
                    } else {
                        consentRecord.setSystemPermissionAccepted();
                    }

                    return;
                } else if (type.equals(consentRecord.getAlwaysPermissionType())) { // Background permission
                    if (consentRecord.getState() == ConsentStatus.REFUSED || !state) {
                        consentRecord.setBackgroundRefused();
                    } else {
                        consentRecord.setBackgroundAccepted();
                    }

                    return;
                }
            }
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "Failed to parse user consent: " + e.getMessage());

            e.printStackTrace();
        }

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".handleServerUserConsent()");
    }

    /**
     * Used by every path that reads or writes storage, so calls made before init throw rather than
     * running on a null store.
     */
    private static void ensureInitialised() {
        if (!isInitialised()) {
            throw new IllegalStateException("ConsentManager has not yet been initialised.");
        }
    }

    private static boolean isInitialised() {
        return storage != null;
    }

    /**
     * Replaces the in-memory map with the stored one, which is a JSON array whose elements are
     * JSON strings, one per record, as serializeConsents writes them. An empty or missing string
     * gives an empty map.
     */
    private static void loadConsents() {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".loadConsents()");

        ensureInitialised();

        String jsonArrayString = ConfigStore.getConsentJson();

        if (jsonArrayString == null || jsonArrayString.isEmpty()) {
            Logger.log("SDK_FLOW", "No consents in storage");

            consents = new HashMap<>();
        } else {
            try {
                JSONArray serializedConsents = new JSONArray(jsonArrayString);

                Logger.log("SDK_FLOW", "Creating new HashMap for consents");

                // The map is assigned before the loop. A failure part way through therefore leaves
                // a partly filled map, while a failure in the JSONArray constructor leaves the
                // previous map in place.
                consents = new HashMap<>();

                for (int i = 0; i < serializedConsents.length(); ++i) {
                    ConsentRecord consentRecord = ConsentRecord.fromJson(serializedConsents.getString(i));

                    if (consentRecord != null) {
                        // Records that fail to parse are skipped. If two records share a type, the
                        // later one in the array wins.
                        consents.put(consentRecord.getType(), consentRecord);
                    }
                }

                Logger.log("SDK_FLOW", "Loaded " + consents.size() + " consents");
                Logger.log("STORAGE - DATA", "Consents: " + jsonArrayString);

            } catch (JSONException e) {
                Logger.log("JSON_ERROR", "Failed to load consents: " + e.getMessage());
            }

            Logger.log("SDK_FLOW - METHOD_END", TAG + ".loadConsents()");
        }
    }

    /**
     * Writes the whole map as one JSON string. An empty or null map writes nothing, so storage
     * keeps its earlier contents.
     */
    private static void storeConsents() {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".storeConsents()");

        ensureInitialised();

        if (consents == null || consents.isEmpty()) {
            Logger.log(Logger.EMPTY_TAG, "Nothing to store");
            return;
        }

        ConfigStore.setConsentJson(serializeConsents(consents));

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".storeConsents()");
    }

    /**
     * Creates the record if the type is missing, and persists only when the state actually
     * changes. The callback still gets true when the state was already the one requested.
     */
    private static void applyConsent(PermissionGroup consentType, ConsentStatus consentState, BooleanCallback callback) {
        if (consents == null) {
            Logger.log("SDK_FLOW - METHOD_END", TAG + ".updateConsent()");

            notifyFailure(callback);
            return;
        }

        ConsentRecord consentRecord = consents.get(consentType);

        if (consentRecord == null) {
            Logger.log("WARNING", "No " + consentType + " consent yet, creating object");

            consentRecord = new ConsentRecord();
            consentRecord.setType(consentType);

            consents.put(consentType, consentRecord);
        }

        if (consentRecord.getState() != consentState) {
            Logger.log("SDK_FLOW", "Setting consentState to " + consentState);
            consentRecord.setState(consentState);

            storeConsents();
        } else {
            Logger.log(Logger.EMPTY_TAG, "consentState already is " + consentState);
        }

        notifyResult(callback, true);

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".updateConsent()");
    }

    /**
     * Checks the system and background states separately. Each change stores the map, so a change
     * to both writes storage twice.
     */
    private static void applyPermission(PermissionGroup consentType, ConsentStatus permissionState, BooleanCallback callback) {
        if (consents == null) {
            Logger.log("SDK_FLOW - METHOD_END", TAG + ".updatePermission()");

            notifyFailure(callback);
            return;
        }

        ConsentRecord consentRecord = consents.get(consentType);

        if (consentRecord == null) {
            Logger.log("WARNING", "No " + consentType + " consent yet, creating object");

            consentRecord = new ConsentRecord();
            consentRecord.setType(consentType);

            consents.put(consentType, consentRecord);
        }

        if (consentRecord.getSystemPermissionState() != permissionState) {
            Logger.log("SDK_FLOW", "Setting permissionState to " + permissionState);

            consentRecord.setSystemPermissionState(permissionState);

            storeConsents();
        } else {
            Logger.log(Logger.EMPTY_TAG, "permissionState already is " + permissionState);
        }

        if (consentRecord.getBackgroundState() != permissionState) {
            Logger.log("SDK_FLOW", "Setting permissionBackgroundState to " + permissionState);

            consentRecord.setBackgroundState(permissionState);

            storeConsents();
        } else {
            Logger.log(Logger.EMPTY_TAG, "permissionBackgroundState already is " + permissionState);
        }

        notifyResult(callback, true);

        Logger.log("SDK_FLOW - METHOD_END", TAG + ".updatePermission()");
    }

    private static HashMap<String, Object> buildModelParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("language_key", getLanguageKey());
        return params;
    }

    private static HashMap<String, Object> buildAdIdParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_id", AdvertisingManager.getAdId());
        return params;
    }

    /**
     * Prefers the user profile's language code. Without one it falls back to the default Locale's
     * toString form, such as en_US.
     */
    private static String getLanguageKey() {
        UserProfile user = UserManager.getUser();

        if (user != null && user.language != null) {
            return user.language.getCode();
        }

        return Locale.getDefault()
                     .toString();
    }

    /**
     * Keys by getType(). Duplicate types keep the last record in list order.
     */
    private static HashMap<PermissionGroup, ConsentRecord> indexConsents(List<ConsentRecord> consents) {
        HashMap<PermissionGroup, ConsentRecord> consentsMap = new HashMap<>();
        for (ConsentRecord consent : consents) {
            consentsMap.put(consent.getType(), consent);
        }
        return consentsMap;
    }

    /**
     * Builds the consent upload body. A missing server type is sent as gdpr, and only ACCEPTED is
     * sent as 1, so both UNKNOWN and REFUSED go up as 0. A JSON error returns null, which makes
     * uploadConsents skip all three slots for the record.
     */
    private static JSONObject buildConsentJson(ConsentRecord consentRecord, String adId) {
        if (consentRecord == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ad_id", adId);
            jsonObject.put("type", consentRecord.getServerType() == null ? "gdpr" : consentRecord.getServerType());
            jsonObject.put("state", consentRecord.getState() == ConsentStatus.ACCEPTED ? 1 : 0);
            jsonObject.put("version", 201807);
            jsonObject.put("refuse_count", consentRecord.getRefuseCount());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject;
    }

    /**
     * The state is read live through resolveConsentState rather than from the stored background
     * field. The refuse count sent is the system permission counter.
     */
    private static JSONObject buildPermissionBackgroundJson(Context context, ConsentRecord consentRecord, String adId) {
        if (consentRecord == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ad_id", adId);
            jsonObject.put("type", consentRecord.getAlwaysPermissionType() == null ? "always_permission" : consentRecord.getAlwaysPermissionType());
            jsonObject.put("state", consentRecord.resolveConsentState(context) == ConsentStatus.ACCEPTED ? 1 : 0);
            jsonObject.put("version", 201807);
            jsonObject.put("refuse_count", consentRecord.getSystemPermissionRefuseCount());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject;
    }

    /**
     * Also read live, through resolvePermissionState, and the type is fixed rather than taken from
     * the record.
     */
    private static JSONObject buildPermissionJson(Context context, ConsentRecord consentRecord, String adId) {
        if (consentRecord == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ad_id", adId);
            jsonObject.put("type", "inapp_permission");
            jsonObject.put("state", consentRecord.resolvePermissionState(context) == ConsentStatus.ACCEPTED ? 1 : 0);
            jsonObject.put("version", 201807);
            jsonObject.put("refuse_count", consentRecord.getSystemPermissionRefuseCount());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject;
    }

    /**
     * Puts each record's JSON in as a string, not a nested object, to match the getString calls in
     * loadConsents. Changing either side alone breaks loading.
     */
    private static String serializeConsents(HashMap<PermissionGroup, ConsentRecord> consentMap) {
        if (consentMap == null) {
            return "";
        }

        JSONArray json = new JSONArray();
        for (ConsentRecord consentRecord : consentMap.values()) {
            json.put(consentRecord.toJson().toString());
        }

        return json.toString();
    }

    /**
     * Lets every path accept a null callback.
     */
    private static void notifyResult(BooleanCallback callback, boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Passed to uploadConsents, which requires a non-null callback.
     */
    private static void ignoreUploadResult(boolean success) {
        // The upload result is not needed here
    }

    private static void ignoreFetchResult(boolean success) {
        // The upload result is not needed here
    }

    private static void notifyFailure(BooleanCallback callback) {
        notifyResult(callback, false);
    }

    /**
     * Which local data is cleared depends on config flags. Both clear methods reload from storage
     * first, so in-memory changes not yet stored are discarded before the callback gets false.
     */
    private static void resetConsentsAndFail(BooleanCallback callback) {
        if (ConfigStore.isGdprConsentAsked()) {
            clearGdprConsent();
        }

        if (ConfigStore.isLocationPermissionEnabled()) {
            clearLocationPermission();
        }

        notifyResult(callback, false);
    }

    /**
     * Persists the map, including counter resets made during evaluation, then calls
     * ConsentVerifier.schedule() and reports true.
     */
    private static void completeApproved(BooleanCallback callback) {
        storeConsents();

        ConsentVerifier.schedule();

        notifyResult(callback, true);
    }

    /**
     * A cancel counts as a refusal for the limit but records the result as UNKNOWN and moves on to
     * the next type, whereas a refusal ends the request. The raised count is persisted by
     * finishAsking.
     */
    private static void onConsentDialogCancelled(ConsentRecord consentRecord, ConsentRequest request, DialogInterface dialog) {
        consents.get(consentRecord.getType())
                .incrementRefuseCount();

        request.setResult(consentRecord.getType(), ConsentStatus.UNKNOWN);
        request.next();

        askNext(request);
    }

    /**
     * The record is looked up again in the current map so the change reaches what storeConsents
     * writes, and it is stored before any permission prompt appears.
     */
    private static void onAcceptClicked(AlertDialog consentDialog, ConsentRecord consentRecord, ConsentRequest request, View ignored) {
        consentDialog.dismiss();

        consents.get(consentRecord.getType()).setStateAccepted();
        request.setResult(consentRecord.getType(), ConsentStatus.ACCEPTED);

        storeConsents();

        if (shouldAskPermissions(request, consentRecord)) {
            showPermissionDialog(request, consentRecord);
        } else {
            request.next();

            askNext(request);
        }
    }

    /**
     * A refusal ends the whole request. Later types are not asked, and finishAsking stamps the
     * time that delays the next round.
     */
    private static void onDialogRefused(AlertDialog consentDialog, ConsentRecord consentRecord, ConsentRequest request, View ignored) {
        consentDialog.dismiss();

        consents.get(consentRecord.getType()).setStateRefused();
        consents.get(consentRecord.getType()).incrementRefuseCount();

        request.setResult(consentRecord.getType(), ConsentStatus.REFUSED);

        finishAsking(request);
    }

    /**
     * Returns false, and clears the permission counter in memory, when foreground and background
     * are both granted. Otherwise it returns true when consents are forced, or when location
     * permission is enabled and the refuse count is below the maximum; for example, 1 of 3 returns
     * true.
     */
    private static boolean shouldAskPermissions(ConsentRequest request, ConsentRecord consentRecord) {
        Logger.log("SDK_FLOW - METHOD_START", TAG + ".shouldAskPermissions()");

        boolean hasSystemPermissions = consentRecord.getType().arePermissionsGranted(request.activity);
        boolean hasBackgroundPermissions = consentRecord.getType().areBackgroundGranted(request.activity);

        if (hasSystemPermissions && hasBackgroundPermissions) {
            Logger.log("SDK_FLOW", "-- No, app already has permissions");

            consentRecord.setPermissionRefuseCount(0);

            Logger.log("SDK_FLOW - METHOD_END", TAG + ".shouldAskPermissions()");
            return false;
        }

        Logger.log(Logger.EMPTY_TAG, "isForceConsents() = " + TrackingSdk.isForceConsents());
        Logger.log(Logger.EMPTY_TAG, "System permission refuse count = " + consentRecord.getSystemPermissionRefuseCount());
        Logger.log(Logger.EMPTY_TAG, "Max system permission refuse count = " + consentRecord.getMaxPermissionRefuseCount());

        Logger.log(Logger.EMPTY_TAG, "Foreground permissions granted?: " + hasSystemPermissions);
        Logger.log(Logger.EMPTY_TAG, "Background permissions granted?: " + hasBackgroundPermissions);
        Logger.log("SDK_FLOW - METHOD_END", TAG + ".shouldAskPermissions()");
        return TrackingSdk.isForceConsents()
                || (ConfigStore.isLocationPermissionEnabled() && consentRecord.getSystemPermissionRefuseCount() < consentRecord.getMaxPermissionRefuseCount());
    }

    /**
     * The dialog is dismissed before the system prompt so that the two do not overlap. The flow
     * continues from onRequestPermissionsResult, or at once for types that are not TRACKING.
     */
    private static void onPermissionDialogAccepted(AlertDialog permissionDialog, ConsentRequest request, ConsentRecord consentRecord, View ignored) {
        permissionDialog.dismiss();

        requestSystemPermission(request, consentRecord);
    }

    /**
     * Used by the starting check when an accepted combined state should clear the counter without
     * any further condition.
     */
    private static void resetRefuseCount(ConsentRecord consentRecord) {
        consentRecord.setPermissionRefuseCount(0);
    }

    /**
     * Clears the counter only when background access is accepted, so a foreground-only grant keeps
     * counting toward the maximum.
     */
    private static void resetRefuseCountIfAccepted(ConsentStatus status, ConsentRecord consentRecord) {
        if (status == ConsentStatus.ACCEPTED) {
            consentRecord.setPermissionRefuseCount(0);
        }
    }

    /**
     * Raises the permission refuse count only when background access was denied, whatever happened
     * in the foreground.
     */
    private static void rollbackIfDenied(boolean isBackgroundGranted, ConsentRecord consentRecord) {
        if (!isBackgroundGranted) {
            consentRecord.incrementPermissionRefuseCount();
        }
    }

    /**
     * Raises the permission refuse count only when foreground access was denied.
     */
    private static void revokeIfNotAccepted(boolean isForegroundGranted, ConsentRecord consentRecord) {
        if (!isForegroundGranted) {
            consentRecord.incrementPermissionRefuseCount();
        }
    }
}
