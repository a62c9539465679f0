package ai.cyrifen.sdk.core;

/**
 * The activity types of Play services' activity recognition (DetectedActivity codes).
 */
enum ActivityType {
    IN_VEHICLE(0),
    ON_BICYCLE(1),
    ON_FOOT(2),
    STILL(3),
    UNKNOWN(4),
    TILTING(5),
    WALKING(7),
    RUNNING(8);

    private final int code;

    ActivityType(int code) {
        this.code = code;
    }

    /**
     * A code that names no type gives UNKNOWN.
     */
    static ActivityType fromInt(int code) {
        for (ActivityType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
