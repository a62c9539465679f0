/*
 * Holds the JSON media type string as a single constant, reached through the getter on the one
 * shared instance.
 */
package com.torritro.folderfan.common.network;

public final class ContentTypes {
    private static final String jsonMediaType = "application/json";
    public static final ContentTypes instance = new ContentTypes();

    public final String getJsonMediaType() {
        return jsonMediaType;
    }

    private ContentTypes() {
    }
}
