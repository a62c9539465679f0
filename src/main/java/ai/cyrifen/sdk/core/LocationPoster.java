/*
 * Builds one JSON body from the stored location events newer than a given time and posts it
 * through the executor to one endpoint. The sent events are handed back so the caller can advance
 * that endpoint's dispatch time, and a refused post becomes an exception.
 */
package ai.cyrifen.sdk.core;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the logged locations newer than an endpoint's last dispatch to that endpoint, with the
 * endpoint's own headers, as {"locations": [...]}.
 */
class LocationPoster {

    private static final String tag = "LocationPoster";

    /**
     * Returns the events the endpoint accepted, oldest first; null when there was nothing to send.
     * A refused or failed post throws, so the caller keeps the endpoint's last dispatch time.
     */
    List<SdkEvent> postLocations(AsyncHttpExecutor executor, UrlWithHeaders endpoint, long lastDispatchMillis,
                                 LocationStore locationStore, MultiProcessStorage storage) throws JSONException {
        List<SdkEvent> events = locationStore.getLocations(lastDispatchMillis);
        // With nothing stored after that time, no request is made at all.
        if (events == null || events.isEmpty()) {
            return null;
        }

        JSONArray locations = new JSONArray();
        for (SdkEvent event : events) {
            locations.put(event.toJson());
        }
        JSONObject body = new JSONObject();
        body.put("locations", locations);

        Logger.log("DISPATCH", tag + " posting " + events.size() + " locations to " + endpoint.getUrl());
        ApiResponse response = executor.post(endpoint.getUrl(), body.toString(), endpoint.getHeaders());
        if (!response.isSuccess()) {
            // The message carries the transport error's text when there is one, and otherwise the
            // HTTP status, for example "status 500".
            throw new IllegalStateException("Dispatch to " + endpoint.getUrl() + " failed: "
                    + (response.getError() != null ? response.getError().getMessage() : "status " + response.getStatusCode()));
        }
        return events;
    }
}
