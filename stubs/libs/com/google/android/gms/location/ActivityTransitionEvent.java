// Stand-in for Google Play services' ActivityTransitionEvent (play-services-location 17.1.0, not
// served; activity recognition needs Play services on a device): one detected transition, the
// activity type (DetectedActivity's codes), the transition (0 enter, 1 exit) and when it happened.
package com.google.android.gms.location;

public class ActivityTransitionEvent {
    private final int activityType;
    private final int transitionType;
    private final long elapsedRealTimeNanos;

    public ActivityTransitionEvent(int activityType, int transitionType, long elapsedRealTimeNanos) {
        this.activityType = activityType;
        this.transitionType = transitionType;
        this.elapsedRealTimeNanos = elapsedRealTimeNanos;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getTransitionType() {
        return transitionType;
    }

    public long getElapsedRealTimeNanos() {
        return elapsedRealTimeNanos;
    }
}
