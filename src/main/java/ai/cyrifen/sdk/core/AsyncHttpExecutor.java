package ai.cyrifen.sdk.core;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs HttpRequests on HttpRequestTask, off the calling thread.
 */
class AsyncHttpExecutor implements RequestHandler {

    /**
     * Sends a request without a body; the callback that matches the outcome gets the response once
     * the task has finished.
     */
    @Override
    public void send(String method, String url, Map<String, String> headers, ResponseCallback errorCallback, ResponseCallback successCallback) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setMethod(HttpMethod.valueOf(method))
                .setUrl(url)
                .setHeaders(headers)
                .setErrorHandler(errorCallback)
                .setSuccessHandler(successCallback)
                .build();
        new HttpRequestTask() {
            @Override
            protected void onPostExecute(ApiResponse response) {
                deliver(request, response);
            }
        }.execute(request);
    }

    /**
     * Posts the JSON body and waits for the answer, for callers already off the main thread (the
     * dispatch worker). A task that does not end within its own timeouts gives an error response.
     */
    ApiResponse post(String url, String body, Map<String, String> headers) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setMethod(HttpMethod.POST)
                .setUrl(url)
                .setBody(body)
                .setHeaders(headers)
                .build();
        ApiResponse response;
        try {
            response = new HttpRequestTask().execute(request).get(35, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            response = new ApiResponse.Builder().setError(new Error(e.getMessage())).build();
        }
        deliver(request, response);
        return response;
    }

    private static void deliver(HttpRequest request, ApiResponse response) {
        ResponseCallback callback = response.isSuccess() ? request.getSuccessHandler() : request.getErrorHandler();
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
