/*
 * Stores logged location events; reads and deletions are selected by a time in milliseconds.
 */
package ai.cyrifen.sdk.core;

import java.util.List;

/**
 * Where logged location events are kept until they are dispatched.
 */
interface LocationStore {
    SdkEvent getLastLocation();

    void deleteLocation(long milliseconds);

    void saveLocation(SdkEvent event);

    List<SdkEvent> getLocations(long milliseconds);
}
