package ai.cyrifen.sdk.core;

import java.util.Date;

/**
 * Common shape of recorded events: a location snapshot, a creation time and information fields.
 */
public interface SdkEvent extends JsonSerializable2 {

    LocationSnapshot getLocation();

    Date getDate();

    InformationFields getInformationFields();

    /**
     * The text kept in the location table for this event.
     */
    String getLabel();

    String getDescription();

    LocationContext getEventType();
}
