/*
 * Queues campaign interactions in local Realm storage and uploads them in batches to the consumer
 * interact endpoint through a Volley queue. initialise must run first, because the storing and
 * upload paths call checkInitialised, which throws IllegalStateException until the request queue
 * exists. addInteraction stores an event when tracking consent is accepted, then tries an upload.
 * An upload runs only when no other is pending, consent is accepted, events are stored and at
 * least five minutes have passed since the last confirmed one. The static uploadInProgress flag
 * and a time kept in the first LocationRecord's rowId carry this state between calls, and a
 * confirmed response removes the events that were sent.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ConsentStatus;
import model.Endpoints;
import model.HttpMethod;
import model.PermissionGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.RealmManager;

import ui.callback.BooleanCallback;

public class InteractionManager
{
    private final static String logTag;
    private static RealmStore<CampaignEvent> interactionStore;
    /**
     * Whether this is set is the only thing isInitialised checks.
     */
    private static RequestQueue requestQueue;
    private static MultiProcessStorage storage;

    static {
        logTag = "p";
    }

    /**
     * Set by sendBatch and cleared by the notify methods; shouldUpload refuses while it is true.
     */
    private static boolean uploadInProgress;

    /**
     * Clears uploadInProgress, then reports failure to the callback if there is one.
     */
    private static void notifyUploadFailed(BooleanCallback callback) {
        uploadInProgress = false;
        if (callback == null) {
            return;
        }
        callback.onResult(false);
        uploadInProgress = false;
    }

    /**
     * Clears uploadInProgress, then reports success to the callback if there is one.
     */
    private static void notifyUploadSucceeded(BooleanCallback callback) {
        uploadInProgress = false;
        if (callback == null) {
            return;
        }
        callback.onResult(true);
        uploadInProgress = false;
    }

    /**
     * Returns at once if already initialised. requestQueue is assigned last, so isInitialised,
     * which checks only that field, turns true only after consent, storage and the event store are
     * ready.
     */
    public static void initialise(@NonNull final Context context) {
        if (isInitialised()) {
            return;
        }

        Logger.initialize(context);
        Logger.log("SDK_FLOW", "Initialising " + logTag);

        ConsentManager.init(context);
        storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");

        interactionStore = new RealmStore<>(context);
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Keeps the upload time in the rowId of the first LocationRecord, creating a default record
     * when none exists. copyToRealmOrUpdate writes it, so this must run inside a Realm
     * transaction, as storeLastUploadTime arranges.
     */
    private static void updateLastUploadTime(Realm realm, long lastUploadTime, Realm realmInstance) {
        LocationRecord locationRecord = (LocationRecord) realm.where(LocationRecord.class).findFirst();
        if (locationRecord == null) {
            locationRecord = LocationRecord.createDefault();
        }
        locationRecord.setRowId(lastUploadTime);
        realm.copyToRealmOrUpdate(locationRecord);
    }

    public static boolean addNotificationInteraction(final long adId) {
        // For adId 42 the identifier is "_notification_42_". No callback is passed, so the upload
        // outcome is not reported.
        String identifier = "_notification_" + adId + "_";
        CampaignEvent interaction = new CampaignEvent("_default_", "_default_", identifier);
        return addInteraction(interaction, null);
    }

    /**
     * Returns false without storing when tracking consent is not accepted. True means the event
     * was stored, not that it was uploaded. Throws IllegalStateException if initialise has not
     * run.
     */
    public static boolean addInteraction(CampaignEvent interaction, final BooleanCallback callback) {
        checkInitialised();
        Logger.log("SDK_FLOW - METHOD_START", logTag + ".add()");

        Logger.log(Logger.EMPTY_TAG, "Interaction = " + interaction.toString());

        if (ConsentManager.getConsentStatus(PermissionGroup.TRACKING) != ConsentStatus.ACCEPTED) {
            Logger.log("SDK_FLOW", "Tracking not allowed, won't store interaction");
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".add()");
            return false;
        }

        Logger.log("SDK_FLOW", "Adding interaction");
        interactionStore.store(interaction);
        uploadIfAllowed(callback);

        Logger.log("SDK_FLOW - METHOD_END", logTag + ".add()");
        return true;
    }

    private static void checkInitialised() {
        if (!isInitialised()) {
            throw new IllegalStateException(logTag + " has not yet been initialised.");
        }
    }

    /**
     * The Realm is closed in the finally block even if the transaction throws.
     */
    private static void storeLastUploadTime(final long lastUploadTime) {
        checkInitialised();
        final Realm realm = RealmManager.getRealm();
        try {
            realm.executeTransaction(realmInstance -> updateLastUploadTime(realm, lastUploadTime, realmInstance));
        } finally {
            realm.close();
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".store()");
        }
    }

    /**
     * With no stored record it returns the rowId of a fresh default record, which is not saved.
     */
    private static long getLastUploadTime() {
        checkInitialised();
        Realm realm = RealmManager.getRealm();
        try {
            LocationRecord locationRecord = (LocationRecord)realm.where(LocationRecord.class).findFirst();
            if (locationRecord == null) {
                locationRecord  = LocationRecord.createDefault();
            }
            return locationRecord.getRowId();
        } finally {
            realm.close();
        }
    }


    /**
     * A skipped upload is reported to the callback as success, since the events stay stored for a
     * later attempt. It leaves the flag of a pending upload set.
     */
    public static void uploadIfAllowed(final BooleanCallback callback) {
        Logger.log("SDK_FLOW - METHOD_START", logTag + ".upload()");
        if (!shouldUpload()) {
            Logger.log("SDK_FLOW", logTag + " No upload allowed at this time");
            if (callback != null) {
                callback.onResult(true);
            }
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".upload()");
            return;
        }

        sendBatch(callback);
        Logger.log("SDK_FLOW - METHOD_END", logTag + ".upload()");
    }

    /**
     * Puts every stored event into the body, shaped as {"interactions": [...]}. Returns null if
     * serialisation fails, which sendBatch reports as a failed upload.
     */
    private static JSONObject buildInteractionsJson() {
        JSONObject data = new JSONObject();
        JSONArray interactionsJson;
        List<CampaignEvent> interactions = interactionStore.getAll(CampaignEvent.class);

        try {
            interactionsJson = JsonModel.toJsonArrayAlternate(interactions);
            data.put("interactions", interactionsJson);

            Logger.log("SDK_FLOW", "Campaign data: " + interactionsJson.toString());
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", e.getMessage());
            return null;
        }

        return data;
    }


    /**
     * The flag is set before anything else so shouldUpload refuses a second upload while this one
     * is pending.
     */
    private static void sendBatch(final BooleanCallback callback) {
        uploadInProgress = true;

        Logger.log("SDK_FLOW - METHOD_START", logTag + ".uploadBatch()");
        final JSONObject body = buildInteractionsJson();
        if (body == null) {
            notifyUploadFailed(callback);
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".uploadBatch()");
            return;
        }

        // params is null when no advertising id is available. The same map builds both the URL and
        // the ad id header.
        final HashMap params = buildAdIdParams();

        // Volley method 1 is POST. sentCount is taken from this body's array, which fixes how many
        // events the success path clears.
        Request<JSONObject> jsonRequest = new JsonObjectRequest(1, Endpoints.consumerInteractEndpoint.buildUrl(params), body,
                response -> handleUploadResponse(callback, response, body.optJSONArray("interactions").length()),
                error -> onUploadError(callback, error)) {
            // RequestSigner builds the auth headers from the method, the content type, an MD5 of
            // the body text and the ad id header.
            @Override
            public Map<String, String> getHeaders() {
                return RequestSigner.buildAuthHeaders(storage, "POST", getBodyContentType(), RequestSigner.md5Base64(body.toString()), Endpoints.consumerInteractEndpoint.buildAdIdHeader(params));
            }
        };
        jsonRequest.setTag(logTag);
        jsonRequest.setRetryPolicy(RequestSigner.retryPolicy);
        jsonRequest.setShouldCache(false);

        // On this path, and when the body could not be built, the flag is cleared at once.
        // Otherwise it stays set until handleUploadResponse or onUploadError runs.
        if (requestQueue == null) {
            Logger.log("ERROR", "Failed to make API call, requestQueue is NULL");
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".uploadBatch()");
            notifyUploadFailed(callback);
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".uploadBatch()");
            return;
        }

        Logger.logRequestWithData(HttpMethod.POST, "consumers/:ad_id/interact", body, false);
        requestQueue.add(jsonRequest);
        Logger.log("SDK_FLOW - METHOD_END", logTag + ".uploadBatch()");
    }

    /**
     * Returns null rather than an empty map when AdvertisingManager has no id.
     */
    private static HashMap<String, Object> buildAdIdParams() {
        String adId = AdvertisingManager.getAdId();
        if (adId == null) {
            return null;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_id", adId);
        return params;
    }

    private static boolean isInitialised() {
        if (requestQueue == null) {
            return false;
        }
        return true;
    }

    private static void onUploadError(final BooleanCallback callback, VolleyError error) {
        Logger.logNetworkException(HttpMethod.POST, "consumers/:ad_id/interact", error);
        notifyUploadFailed(callback);
    }

    /**
     * sentCount is the size of the batch that was posted. Success needs a "data" value of 1. A
     * missing or JSON-null data, any other number, or a non-numeric value, which optInt reads as
     * 0, is a failure that keeps every stored event for the next attempt.
     */
    private static void handleUploadResponse(final BooleanCallback callback, JSONObject response, int sentCount) {
        Logger.logJsonObjectResponse(HttpMethod.POST, "consumers/:ad_id/interact", response, false);
        if (response == null) {
            Logger.log("WARNING", "uploadBatch: response is null");
            notifyUploadFailed(callback);
            return;
        }

        boolean hasData;
        hasData = response.has("data") && !response.isNull("data");
        if (!hasData) {
            Logger.log("ERROR", "Could not process batch interact, response is NULL or missing 'data' element");
            notifyUploadFailed(callback);
            return;
        } else {
            int status = response.optInt("data", 0);
            if(status == 1) {
                Logger.log("SDK_FLOW", "Batch interact succeeded");

                // The sent events are cleared only after the server confirms; events stored while
                // the upload was pending stay. The time is then recorded so the next upload waits
                // at least five minutes.
                interactionStore.clearFirst(CampaignEvent.class, sentCount);
                storeLastUploadTime(System.currentTimeMillis());
                notifyUploadSucceeded(callback);
            } else {
                Logger.log("WARNING", "Batch interact failed, data is " + status);
                notifyUploadFailed(callback);
            }
        }
        return;
    }

    /**
     * The checks run in order and the first that fails returns false. The pending flag is tested
     * before checkInitialised, then consent, then the stored event count, then the time since the
     * last upload.
     */
    private static boolean shouldUpload() {
        long lastUploadMinutesAgo;
        Logger.log("SDK_FLOW - METHOD_START", logTag + ".shouldUpload()");

        if (uploadInProgress) {
            Logger.log("SDK_FLOW", logTag + " -- No, upload is already in progress!");
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".shouldUpload()");
            return false;
        }
        checkInitialised();

        if (ConsentManager.getConsentStatus(PermissionGroup.TRACKING) != ConsentStatus.ACCEPTED) {
            Logger.log("SDK_FLOW", logTag + " -- No, no consent given");
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".shouldUpload()");
            return false;
        }

        Realm realm = RealmManager.getRealm();
        long c = realm.where(CampaignEvent.class).count();
        realm.close();

        if (c <= 0L) {
            Logger.log("SDK_FLOW", logTag + " -- No, no interactions in storage");
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".shouldUpload()");
            return false;
        }

        // Holds elapsed milliseconds. For example, 240000 logs as 4 minutes and is refused, while
        // 300000 or more passes.
        lastUploadMinutesAgo = System.currentTimeMillis() - getLastUploadTime();
        Logger.log("SDK_FLOW", logTag + " Last uploaded " + lastUploadMinutesAgo /  60000L + " minutes ago [" + lastUploadMinutesAgo + "ms]");
        // At least five minutes between uploads
        if (lastUploadMinutesAgo < 300000L) {
            Logger.log("SDK_FLOW", logTag + " -- No, not long ago enough");
            Logger.log("SDK_FLOW - METHOD_END", logTag + ".shouldUpload()");
            return false;
        }
        Logger.log("SDK_FLOW", logTag + " -- Yes");
        Logger.log("SDK_FLOW - METHOD_END", logTag + ".shouldUpload()");
        return true;
    }
}
