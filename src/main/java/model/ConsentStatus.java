/*
 * Lists the three states a single consent can have.
 */
package model;

public enum ConsentStatus {
    UNKNOWN,
    ACCEPTED,
    REFUSED
}
