package ai.cyrifen.sdk.core;

import java.util.Date;

/**
 * Common shape of recorded events: a location snapshot, a creation time and information fields.
 */
public interface SdkEvent extends JsonSerializable2 {

    LocationSnapshot getLocation();

    Date getCreatedAt();

    InformationFields getInformation();
}
