/*
 * Performs one HTTP request on an AsyncTask background thread and turns the outcome into an
 * ApiResponse. doInBackground opens a connection wrapped for Firebase Performance monitoring and
 * sets the JSON headers. It writes a body only for POST requests that carry one, then reads the
 * status code. The response body is never read, so callers get either a status code or, after an
 * IOException, an error holding its message.
 */
package ai.cyrifen.sdk.core;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

class HttpRequestTask extends AsyncTask<HttpRequest, Void, ApiResponse> {

    private static String charsetName = "UTF-8";

    /**
     * Both timeouts are 15 seconds, given in milliseconds as HttpURLConnection expects.
     */
    private HttpURLConnection openConnection(URL url, HttpMethod method) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        urlConnection.setRequestMethod(method.toString());
        urlConnection.setReadTimeout(15000);
        urlConnection.setConnectTimeout(15000);
        urlConnection.setDoInput(true);
        return urlConnection;
    }

    private void writeBody(OutputStream os, String body) throws IOException {
        os.write(body.getBytes(charsetName));
        os.flush();
    }

    /**
     * Must run before the output stream is requested, because output has to be enabled first. The
     * Content-Type set here, with its charset, replaces the plain one that addHeaders set earlier.
     */
    private void setJsonBody(HttpURLConnection urlConnection) {
        urlConnection.setDoOutput(true);
        urlConnection.setRequestProperty("Content-Type", "application/json; charset=" + charsetName);
    }

    /**
     * Caller headers are applied after the defaults, so a caller entry with the same name replaces
     * Content-Type or Accept.
     */
    private void addHeaders(HttpURLConnection urlConnection, Map<String, String> headers) {
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("Accept", "application/json");

        if(headers == null) return;
        for(Map.Entry<String,String> entry:headers.entrySet()){
            urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    @Override
    protected ApiResponse doInBackground(HttpRequest... requests) {
        // Only the first request is used; any others passed to execute are ignored.
        final HttpRequest request = requests[0];
        ApiResponse apiResponse;

        // A malformed URL also lands in the IOException branch, since MalformedURLException is an
        // IOException.
        try {
            URL url = new URL(request.getUrl());
            HttpURLConnection urlConnection = openConnection(url, request.getMethod());
            addHeaders(urlConnection, request.getHeaders());
            if (request.isPostWithBody()){
                setJsonBody(urlConnection);
                writeBody(urlConnection.getOutputStream(), request.getBody());
            }
            urlConnection.connect();

            ApiResponse.Builder builder = new ApiResponse.Builder();
            builder.setStatusCode(urlConnection.getResponseCode());
            apiResponse = builder.build();

            urlConnection.disconnect();
        } catch (IOException e) {
            ApiResponse.Builder builder = new ApiResponse.Builder();
            builder.setError(new Error(e.getMessage()));
            apiResponse = builder.build();
        }

        return apiResponse;
    }
}
