/*
 * Callback that is handed the ApiResponse once a request finishes or fails.
 */
package ai.cyrifen.sdk.core;

/**
 * Receives the result of an HttpRequest: its status code, or its error.
 */
interface ResponseCallback {
    void onResponse(ApiResponse response);
}
