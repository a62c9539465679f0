/*
 * Lets a type give itself as one JSONObject.
 */
package ai.cyrifen.sdk.core;

import org.json.JSONObject;

/**
 * Objects written to storage or sent as one JSON object.
 */
interface JsonSerializable2 {
    JSONObject toJson();
}
