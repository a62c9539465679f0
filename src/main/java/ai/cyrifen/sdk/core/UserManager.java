/*
 * Loads the user profile from multi-process storage and posts its language to the consumers
 * endpoint for the current advertising ID. init opens storage and a Volley queue; getUser and
 * upload reload the profile from storage on every call into a static field. upload stops early,
 * with a log line, when the user, the ad ID or the request body is missing, and otherwise queues a
 * request signed through RequestSigner.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import model.Endpoints;
import model.HttpMethod;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static state shared by the whole process; init must run before getUser, getLanguageTag or
 * upload, or they throw IllegalStateException.
 */
public class UserManager {

    private static final String tag = "m";
    private static UserProfile user;
    private static MultiProcessStorage storage;
    private static RequestQueue requestQueue;

    /**
     * Calling init again leaves storage as it is and only creates a request queue if none exists
     * yet.
     */
    public static void init(@NonNull Context applicationContext) {
        if (!isInitialised()) {
            Logger.initialize(applicationContext);
            Logger.log("SDK_FLOW", "Initialising " + tag);

            storage = MultiProcessStorage.open(applicationContext, "cyrifen_multi_process_storage");
            requestQueue = Volley.newRequestQueue(applicationContext);

        } else {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(applicationContext);
            }
        }
    }

    /**
     * Initialisation is judged only by storage being set, so the request queue can still be null
     * here.
     */
    private static void ensureInitialised() {
        if (!isInitialised()) {
            throw new IllegalStateException("CyrifenUserManager has not yet been initialised.");
        }
    }

    private static void onUploadError(VolleyError error) {
        Logger.logNetworkException(HttpMethod.POST, "consumers/:ad_id", error);
    }

    private static void onUploadSuccess(JSONObject response) {
        Logger.logJsonObjectResponse(HttpMethod.POST, "consumers/:ad_id", response, false);
    }

    private static JSONObject buildRequestBody() {
        JSONObject requestBody = new JSONObject();
        try {
            // The language code is sent, not the enum name; user is loaded by upload before this
            // runs.
            requestBody.put("lang", user.language.getCode());
        } catch (JSONException e) {
            return null;
        }
        return requestBody;
    }

    /**
     * A null ad ID yields null rather than an empty map, and upload treats that as nothing to send
     * yet.
     */
    private static HashMap<String, Object> buildAdIdParams() {
        String adId = AdvertisingManager.getAdId();
        if (adId == null) {
            return null;
        } else {
            HashMap<String,Object> adIdParams = new HashMap<>();
            adIdParams.put("ad_id", adId);
            return adIdParams;
        }
    }

    /**
     * Reads storage on every call, so changes written by another process appear on the next call.
     */
    public static UserProfile getUser() {
        ensureInitialised();
        loadUser();
        return user;
    }

    public static String getLanguageTag() {
        UserProfile user = getUser();
        if (user != null && user.language != null) {
            return user.language.getCode();
        }
        // Falls back to the default locale's full form, such as en_US, when there is no user or no
        // language.
        return Locale.getDefault().toString();
    }

    private static boolean isInitialised() {
        return storage != null;
    }

    private static void loadUser() {
        ensureInitialised();
        String jsonString = storage.getString("cyrifen_user", "");
        // An empty stored value gives a new profile with its locale-based default language.
        if (jsonString == null || jsonString.isEmpty()) {
            user = new UserProfile();
        } else {
            try {
                // If parsing throws, user keeps whatever it held before, which is null if nothing
                // has loaded yet.
                user = UserProfile.fromJson(jsonString);
            } catch (JSONException e) {
                Logger.log("JSON_ERROR", tag + ".load(): " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Throws IllegalStateException through loadUser when init has not run.
     */
    public static void upload() {
        Logger.log("SDK_FLOW - METHOD_START", tag + ".upload()");
        loadUser();
        if (user == null) {
            Logger.log("SDK_FLOW", "User is null, nothing to upload");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".upload()");
            return;
        }
        HashMap<String,Object> adIdParams = buildAdIdParams();
        if (adIdParams == null) {
            Logger.log("SDK_FLOW", "No ad ID available yet, nothing to upload");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".upload()");
            return;
        }
        JSONObject requestBody = buildRequestBody();
        if (requestBody == null) {
            Logger.log("WARNING", "Couldn't create request body, nothing to upload");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".upload()");
            return;
        }
        // POST request to the consumers endpoint, signed in the headers
        JsonObjectRequest request = new JsonObjectRequest(
                1,
                Endpoints.consumersEndpoint.resolveUrl(adIdParams),
                requestBody,
                (response -> onUploadSuccess(response)),
                (error -> onUploadError(error))) {

            // Headers are built when the request asks for them; the signature covers the method,
            // getBodyContentType(), an MD5 of the body and the resolved path.
            @Override
            public Map<String, String> getHeaders() {
                // The body is hashed at the moment Volley asks for headers, using the same body
                // object that is sent.
                String md5Body = RequestSigner.md5Base64(requestBody.toString());
                return RequestSigner.buildAuthHeaders(storage, "POST", getBodyContentType(), md5Body, Endpoints.consumersEndpoint.resolvePath(adIdParams));
            }
        };

        //Tag the request
        request.setTag(tag);

        //Retry policy
        request.setRetryPolicy(RequestSigner.retryPolicy);

        // Caching is turned off for this POST request.
        request.setShouldCache(false);

        // The request is built before this check, but it is added to a queue only when one exists.
        if (requestQueue == null) {
            Logger.log("ERROR", "Failed to make API call, requestQueue is NULL");
            Logger.log("SDK_FLOW - METHOD_END", tag + ".upload()");
            return;
        }
        Logger.logRequestWithData(HttpMethod.POST,"consumers/:ad_id",requestBody,false);
        requestQueue.add(request);
        Logger.log("SDK_FLOW - METHOD_END", tag + ".upload()");
    }

}
