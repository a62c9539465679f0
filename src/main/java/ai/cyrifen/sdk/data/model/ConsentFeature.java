/*
 * Names the two consents the SDK can handle.
 */
package ai.cyrifen.sdk.data.model;

/**
 * The consents the host app asks the SDK to handle: the GDPR consent dialog and the location
 * permission.
 */
public enum ConsentFeature {
    GDPR_CONSENT,
    LOCATION_PERMISSION
}
