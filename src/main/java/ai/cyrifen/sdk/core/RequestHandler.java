package ai.cyrifen.sdk.core;

import java.util.Map;

/**
 * Common interface for all request handlers
 */
interface RequestHandler {
    /**
     * The error callback comes before the success callback, so they are easy to swap by mistake.
     */
    void send(String method, String url, Map<String, String> headers, ResponseCallback errorCallback, ResponseCallback successCallback);
}
