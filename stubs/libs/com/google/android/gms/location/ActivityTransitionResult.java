// Stand-in for Google Play services' ActivityTransitionResult (play-services-location 17.1.0, not
// served; activity recognition needs Play services on a device): the transitions of one delivery,
// read from the intent that a transition request's PendingIntent carries. Nothing detects
// activities here (see ActivityRecognitionClient), so only an intent a test builds with putInto
// holds one.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityTransitionResult {
    /**
     * Events travel as three parallel arrays under these keys, so only an intent filled by putInto
     * is read, not one Play services delivers.
     */
    private static final String EXTRA_TYPES = "com.google.android.gms.location.stand_in.TRANSITION_TYPES";
    private static final String EXTRA_TRANSITIONS = "com.google.android.gms.location.stand_in.TRANSITIONS";
    private static final String EXTRA_TIMES = "com.google.android.gms.location.stand_in.TRANSITION_TIMES";

    private final List<ActivityTransitionEvent> events;

    public ActivityTransitionResult(List<ActivityTransitionEvent> events) {
        this.events = Collections.unmodifiableList(new ArrayList<>(events));
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_TYPES);
    }

    public static ActivityTransitionResult extractResult(Intent intent) {
        if (!hasResult(intent)) {
            return null;
        }
        int[] types = intent.getIntArrayExtra(EXTRA_TYPES);
        int[] transitions = intent.getIntArrayExtra(EXTRA_TRANSITIONS);
        long[] times = intent.getLongArrayExtra(EXTRA_TIMES);
        List<ActivityTransitionEvent> events = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            events.add(new ActivityTransitionEvent(types[i], transitions[i], times[i]));
        }
        return new ActivityTransitionResult(events);
    }

    public void putInto(Intent intent) {
        int[] types = new int[events.size()];
        int[] transitions = new int[events.size()];
        long[] times = new long[events.size()];
        for (int i = 0; i < events.size(); i++) {
            types[i] = events.get(i).getActivityType();
            transitions[i] = events.get(i).getTransitionType();
            times[i] = events.get(i).getElapsedRealTimeNanos();
        }
        intent.putExtra(EXTRA_TYPES, types).putExtra(EXTRA_TRANSITIONS, transitions).putExtra(EXTRA_TIMES, times);
    }

    public List<ActivityTransitionEvent> getTransitionEvents() {
        return events;
    }
}
