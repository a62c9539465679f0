/*
 * Two JSON views of an object, which JsonModel returns identically.
 */
package ai.cyrifen.sdk.core;

import org.json.JSONObject;

interface JsonSerializable {
    JSONObject toJson();

    JSONObject toJsonCompat();
}
