/*
 * Holds the API endpoint paths as shared static fields, each wrapped in an ApiEndpoint. Several
 * paths contain colon-prefixed segments such as :ad_id and :language_key, which are passed to
 * ApiEndpoint as part of the raw path string.
 */
package model;

import ai.cyrifen.sdk.core.ApiEndpoint;

public class Endpoints {

    /**
     * The fields are public and not final, so any code can replace an endpoint object at run time.
     */
    public static ApiEndpoint settingsEndpoint = new ApiEndpoint("settings");
    public static ApiEndpoint consentsEndpoint = new ApiEndpoint("consents/:language_key/android");
    public static ApiEndpoint consentEndpoint = new ApiEndpoint("consent");
    public static ApiEndpoint consentByAdIdEndpoint = new ApiEndpoint("consent/:ad_id");
    public static ApiEndpoint consumersEndpoint = new ApiEndpoint("consumers/:ad_id");
    public static ApiEndpoint geofencesEndpoint = new ApiEndpoint("geofences");
    public static ApiEndpoint geofencesStatusEndpoint = new ApiEndpoint("geofences/status");
    public static ApiEndpoint geofenceNotificationsEndpoint = new ApiEndpoint("geofences/:ad_id/notifications/:language_key");
    public static ApiEndpoint geofenceTriggerEndpoint = new ApiEndpoint("geofences/:ad_id/trigger");
    public static ApiEndpoint consumerInteractEndpoint = new ApiEndpoint("consumers/:ad_id/interact");


}
