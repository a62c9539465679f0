/*
 * Keeps the local geofence set in step with the server through Volley requests. sync picks one of
 * two requests. When GeofenceStore reports stored rows, it posts the last saved checksum to the
 * status endpoint and downloads the full list only if the reply says "changed". With no stored
 * rows, it downloads at once. Downloaded objects are mapped to Geofence with Gson and passed to
 * GeofenceStore.storeServerGeofences, and the new checksum is saved only after that download
 * reports success. Results reach the caller later through ConsentListener.onResult.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.callback.ConsentListener;
import model.Endpoints;
import model.HttpMethod;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeofenceSync {

    /**
     * Used both as the log prefix and as the Volley request tag.
     */
    private static final String tag = "t";
    /**
     * Created by initialize and recreated by the request methods if still null; stop() halts it
     * but keeps the reference.
     */
    private static RequestQueue requestQueue;
    private static MultiProcessStorage storage;

    private static void reportStatusError(final ConsentListener listener, VolleyError error) {
        Logger.logNetworkException(HttpMethod.POST, "geofences/status", error);
        notifyFailure(listener);
    }

    /**
     * The initialised check covers only storage, while the queue has its own null check, so a call
     * after initialisation still creates a missing queue. GeofenceStore is initialised here
     * because hasStoredGeofences counts its rows.
     */
    public static void initialize(Context context) {
        if (!isInitialised()) {
            Logger.initialize(context);
            Logger.log("SDK_FLOW", "Initialising " + tag);
            GeofenceStore.initialize(context);

            storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");
        }
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    private static void checkGeofenceStatus(final Context context, final ConsentListener listener) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".checkGeofenceStatus()");
        // With no network, failure is reported without sending anything, so the caller still gets
        // an answer.
        if (!RequestSigner.isNetworkAvailable(context)) {
            Logger.log("NETWORK", "Network not available");
            notifyFailure(listener);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".checkGeofenceStatus()");
            return;
        }

        final JSONObject body = new JSONObject();
        try {
            // Putting a null value would drop the field from a JSONObject, so "unknown" is sent
            // until a checksum has been saved after a successful download.
            String checksum = storage.getString("cyrifen_last_geofence_version", null);
            Logger.log("STORAGE", "Local geofence checksum = " + (checksum == null ? "[unset]" : checksum));
            body.put("checksum", checksum == null ? "unknown" : checksum);
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "Failed to load local geofence checksum from storage: " + e.getMessage());
        }

        // Method 1 is Volley's POST. The body object is final and shared with getHeaders, so the
        // MD5 hash in the signed headers comes from the same JSON that is sent.
        Request<JSONObject> request = new JsonObjectRequest(1, Endpoints.geofencesStatusEndpoint.getUrl(), body,
                response -> onGeofenceStatusReceived(context, listener, response),
                error -> reportStatusError(listener, error)) {
            @Override
            public Map<String, String> getHeaders() {
                return RequestSigner.buildAuthHeaders(storage, "POST", this.getBodyContentType(),
                        RequestSigner.md5Base64(body.toString()),
                        Endpoints.geofencesStatusEndpoint.getPath());
            }
        };
        // The tag lets Volley cancel these requests as a group with cancelAll, and disabling the
        // cache makes every status check reach the server instead of a stored reply.
        request.setTag(tag);
        request.setRetryPolicy(RequestSigner.retryPolicy);
        request.setShouldCache(false);
        // Handles the case where storage was set but the queue was never created, so the add call
        // below does not hit null.
        if (requestQueue == null) {
            Logger.log("WARNING", "requestQueue is NULL, re-initialising queue....");
            requestQueue = Volley.newRequestQueue(context);
        }

        Logger.logRequestWithData(HttpMethod.POST, "geofences/status", body, false);
        requestQueue.add(request);
    }

    private static void onGeofencesFetched(Context context, final ConsentListener listener, JSONArray response) {
        Logger.logJsonArrayResponse(HttpMethod.GET, "geofences", response, false);
        handleGeofencesResponse(context, response, listener);
    }

    private static void onGeofenceStatusReceived(Context context, final ConsentListener listener, JSONObject response) {
        Logger.logJsonObjectResponse(HttpMethod.POST, "geofences/status", response, false);
        handleGeofenceStatusResponse(context, response, listener);
    }

    /**
     * A positive stored count means a status check is enough. A count of zero, including a count
     * that failed to load, forces a full download. Passing reschedule as true skips scheduling the
     * periodic worker, and sync(context, listener) always passes false.
     */
    public static void sync(Context context, final ConsentListener listener, boolean reschedule) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".sync()");
        checkInitialised();
        // Both branches only queue a request and return. The listener is called later from
        // Volley's response or error callback, after sync has returned.
        if (hasStoredGeofences()) {
            Logger.log("STORAGE", "Geofences found in storage");
            Logger.log("SDK_FLOW", "Going to check geofences status");
            checkGeofenceStatus(context, listener);
        } else {
            Logger.log("STORAGE", "No geofences in storage");
            Logger.log("SDK_FLOW", "Going to fetch geofences");
            fetchGeofences(context, listener);
        }
        if (!reschedule) {
            Logger.log("SDK_FLOW", "Going to plan sync");
            GeofencesSyncWorker.schedule();
        }
        Logger.log("SDK_FLOW - METHOD_END", tag + ".sync()");
    }

    /**
     * An element that is not a JSON object throws in getJSONObject and is skipped, so the list can
     * be shorter than the response. A zero-length response succeeds without touching storage. A
     * list that ends up empty also leaves the old rows, because storeServerGeofences keeps them
     * for empty input.
     */
    private static void handleGeofencesResponse(Context context, JSONArray response, final ConsentListener listener) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".handleGeofencesResponse()");
        Gson jsonMapper = new Gson();

        int size = response.length();
        if (size == 0) {
            Logger.log("STORAGE", "No geofences to store");
            notifySuccess(listener);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".storeGeofences()");
            return;
        }
        Logger.log("DATABASE", "Storing " + size + " geofences");
        List<Geofence> geofences = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            try {
                Geofence geofence = jsonMapper.fromJson(response.getJSONObject(i).toString(), Geofence.class);
                geofences.add(geofence);
            } catch (JSONException e) {
                Logger.log("JSON_ERROR", "Failed to parce geofences response: " + e.getMessage());
            }
        }
        GeofenceStore.storeServerGeofences(geofences);

        notifySuccess(listener);
        Logger.log("SDK_FLOW - METHOD_END", tag + ".handleGeofencesResponse()");
    }

    /**
     * Walks response.data.status and reports failure if data or status is missing. Example:
     * {"data":{"status":"changed","checksum":"c2"}} starts a download, and "c2" becomes the stored
     * checksum only after it succeeds. Any other status value counts as up to date and succeeds at
     * once.
     */
    private static void handleGeofenceStatusResponse(Context context, JSONObject response, final ConsentListener listener) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".handleGeofenceStatusResponse()");
        if (response == null || !response.has("data")) {
            Logger.log("ERROR", "Can't process geofence state, response is NULL or missing 'data' element");
            notifyFailure(listener);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".handleGeofenceStatusResponse()");
            return;
        }
        final JSONObject data;
        try {
            data = response.getJSONObject("data");
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "Failed to parse geofence state: " + e.getMessage());
            notifyFailure(listener);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".handleGeofenceStatusResponse()");
            return;
        }
        if (data == null || !data.has("status")) {
            Logger.log("ERROR", "'data' element is NULL or missing 'status' attribute");
            notifyFailure(listener);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".handleGeofenceStatusResponse()");
            return;
        }
        try {
            String geofenceStatus = data.getString("status");
            if ("changed".equals(geofenceStatus)) {
                Logger.log("SDK_FLOW", "Geofences have been updated on the server");
                Logger.log("SDK_FLOW", "Going to fetch geofences");
                // The inner listener runs when the download finishes. On failure the old checksum
                // stays, so the next status check sends it again. On success the checksum from
                // this status reply is saved before the caller is told.
                fetchGeofences(context, new ConsentListener() {
                    @Override
                    public void onResult(boolean success) {
                        if (!success) {
                            notifyFailure(listener);
                            return;
                        }
                        try {
                            String checksum = data.getString("checksum");
                            Logger.log("SDK_FLOW", "Setting local geofences checksum to " + checksum);
                            storage.putString(
                                    "cyrifen_last_geofence_version", checksum)
                                    .commit();
                        } catch (JSONException e) {
                            Logger.log("JSON_ERROR", "Failed to set local geofence checksum: " + e.getMessage());
                        }
                        notifySuccess(listener);
                    }
                });
            } else {
                Logger.log("SDK_FLOW", "Geofences have not been updated on the server");
                notifySuccess(listener);
            }
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", "Failed to parse geofence status: " + e.getMessage());
        }
        Logger.log("SDK_FLOW - METHOD_END", tag + ".handleGeofenceStatusResponse()");
    }

    private static void checkInitialised() {
        if (!isInitialised()) {
            throw new IllegalStateException(tag + " has not yet been initialised.");
        }
    }

    /**
     * Accepts a null listener, as notifySuccess does, so callers can skip the callback.
     */
    private static void notifyFailure(@Nullable ConsentListener listener) {
        if (listener == null) {
            return;
        }
        listener.onResult(false);
    }

    private static void reportFetchError(final ConsentListener listener, VolleyError error) {
        Logger.logNetworkException(HttpMethod.GET, "geofences", error);
        notifyFailure(listener);
    }

    /**
     * Method 0 is Volley's GET, and this request carries no body.
     */
    private static void fetchGeofences(final Context context, final @NonNull ConsentListener listener) {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".fetchGeofences()");
        if (!RequestSigner.isNetworkAvailable(context)) {
            Logger.log("NETWORK", "Network not available");
            notifyFailure(listener);
            Logger.log("SDK_FLOW - METHOD_END", tag + ".fetchGeofences()");
            return;
        }
        Request<JSONArray> request = new JsonArrayRequest(0, Endpoints.geofencesEndpoint.getUrl(), null,
                response -> onGeofencesFetched(context, listener, response),
                error -> reportFetchError(listener, error)) {
            @Override
            public Map<String, String> getHeaders() {
                // The GET is signed over an empty body. The empty string fills the argument that
                // the status request fills with its content type, and its MD5 hash serves as the
                // body hash.
                String body = "";
                String bodyHash = RequestSigner.md5Base64(body);
                return RequestSigner.buildAuthHeaders(storage, "GET", body, bodyHash,
                        Endpoints.geofencesEndpoint.getPath());
            }
        };
        request.setTag(tag);
        request.setRetryPolicy(RequestSigner.retryPolicy);
        request.setShouldCache(false);
        if (requestQueue == null) {
            Logger.log("WARNING", "requestQueue is NULL, re-initialising queue....");
            Logger.log("ERROR", "Failed to make API call, requestQueue is null");
            requestQueue = Volley.newRequestQueue(context);
        }

        Logger.logRequest(HttpMethod.GET, "geofences");
        requestQueue.add(request);
        Logger.log("SDK_FLOW - METHOD_END", tag + ".fetchGeofences()");
    }

    private static void notifySuccess(@Nullable ConsentListener listener) {
        if (listener == null) {
            return;
        }
        listener.onResult(true);
    }

    public static void sync(Context context, @NonNull final ConsentListener listener) {
        sync(context, listener, false);
    }

    private static boolean hasStoredGeofences() {
        return GeofenceStore.getStoredGeofenceCount() > 0;
    }

    /**
     * Only storage is checked, because initialize sets it in the same step that initialises
     * GeofenceStore.
     */
    private static boolean isInitialised() {
        return storage != null;
    }

    /**
     * Stops the queue's dispatching but leaves the field set. Since the request methods only
     * recreate a null queue, requests added afterwards wait in the stopped queue.
     */
    public static void stop() {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".stop()");
        if (requestQueue != null) {
            Logger.log("SDK_FLOW", "Stopping requestQueue...");
            requestQueue.stop();
        }
        Logger.log("SDK_FLOW - METHOD_END", tag + ".stop()");
    }
}
