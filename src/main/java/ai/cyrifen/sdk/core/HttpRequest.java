/*
 * Describes one HTTP request as a package-private value built through HttpRequestBuilder: method,
 * URL, optional body, headers, and success and error callbacks. The request has no setters, so its
 * fields are fixed once build() has run. The builder collects the values in any order and passes
 * them to the private constructor.
 */
package ai.cyrifen.sdk.core;

import java.util.Map;

/**
 * Internal description of an HTTP request
 */
final class HttpRequest {
    private HttpMethod method;
    private ResponseCallback successHandler;
    private String url;
    private String body;
    /**
     * Stores the map passed to the builder by reference; it may be null.
     */
    private Map<String, String> headers;
    private ResponseCallback errorHandler;

    Map<String, String> getHeaders() {
        return headers;
    }

    ResponseCallback getErrorHandler() {
        return errorHandler;
    }

    HttpMethod getMethod() {
        return method;
    }

    String getBody() {
        return body;
    }

    ResponseCallback getSuccessHandler() {
        return successHandler;
    }

    String getUrl() {
        return url;
    }

    /**
     * True only for POST with a non-null body; an empty string still counts as a body.
     */
    boolean isPostWithBody() {
        return getMethod() == HttpMethod.POST && getBody() != null;
    }

    private HttpRequest(HttpMethod method, String url, String postBody, Map<String, String> headers, ResponseCallback success, ResponseCallback error) {
        this.method = method;
        this.url = url;
        this.body = postBody;
        this.headers = headers;
        this.successHandler = success;
        this.errorHandler = error;
    }

    /**
     * Builds HttpRequest
     */
    static class HttpRequestBuilder {
        /**
         * Every field starts null, and build() checks none of them, so an unset method or URL
         * reaches the request as null.
         */
        private HttpMethod method;
        private ResponseCallback successHandler;
        private String url;
        private String body;
        private Map<String, String> headers;
        private ResponseCallback errorHandler;

        HttpRequestBuilder setErrorHandler(ResponseCallback errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        HttpRequestBuilder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        HttpRequestBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        HttpRequestBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Each call creates a new request from the current values, so one builder can produce
         * several requests.
         */
        HttpRequest build() {
            return new HttpRequest(method, url, body, headers, successHandler, errorHandler);
        }

        HttpRequestBuilder setSuccessHandler(ResponseCallback successHandler) {
            this.successHandler = successHandler;
            return this;
        }

        HttpRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
