/*
 * Four summary values, from having no consents to all approved or refused.
 */
package model;

public enum ConsentSummary {
    HAS_NONE,
    ALL_APPROVED,
    HAS_UNKNOWN,
    ALL_APPROVED_OR_REFUSED
}
