/*
 * Names the HTTP method whose text form is the string "POST".
 */
package ai.cyrifen.sdk.core;

enum HttpMethod {

    POST("POST");

    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
