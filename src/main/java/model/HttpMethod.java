/*
 * Two HTTP request methods, GET and POST, as enum values.
 */
package model;

public enum HttpMethod {
    GET,
    POST
}
