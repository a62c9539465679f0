// Stand-in for Google Play services' ActivityTransition (play-services-location 17.1.0, not served;
// activity recognition needs Play services on a device): one activity type (DetectedActivity's
// codes) and transition (0 enter, 1 exit) to be told about.
package com.google.android.gms.location;

/**
 * Has no getters and no ENTER or EXIT constants, which the real class offers.
 */
public class ActivityTransition {
    private final int activityType;
    private final int transitionType;

    private ActivityTransition(int activityType, int transitionType) {
        this.activityType = activityType;
        this.transitionType = transitionType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ActivityTransition)) {
            return false;
        }
        ActivityTransition other = (ActivityTransition) o;
        return activityType == other.activityType && transitionType == other.transitionType;
    }

    @Override
    public int hashCode() {
        return 31 * activityType + transitionType;
    }

    @Override
    public String toString() {
        return "ActivityTransition [mActivityType=" + activityType + ", mTransitionType=" + transitionType + "]";
    }

    public static class Builder {
        private int activityType = -1;
        private int transitionType = -1;

        public Builder setActivityType(int activityType) {
            this.activityType = activityType;
            return this;
        }

        public Builder setActivityTransition(int transitionType) {
            if (transitionType != 0 && transitionType != 1) {
                throw new IllegalArgumentException("Transition type " + transitionType + " is not valid.");
            }
            this.transitionType = transitionType;
            return this;
        }

        public ActivityTransition build() {
            if (activityType == -1 || transitionType == -1) {
                throw new IllegalStateException("Activity type and transition type must be set.");
            }
            return new ActivityTransition(activityType, transitionType);
        }
    }
}
