// Stand-in for Google Play services' ActivityTransitionRequest (play-services-location 17.1.0, not
// served; activity recognition needs Play services on a device): the transitions a client asks for.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityTransitionRequest {
    private final List<ActivityTransition> transitions;

    /**
     * Takes duplicate transitions, which the real constructor rejects with
     * IllegalArgumentException.
     */
    public ActivityTransitionRequest(List<ActivityTransition> transitions) {
        if (transitions == null) {
            throw new NullPointerException("transitions can't be null");
        }
        this.transitions = Collections.unmodifiableList(new ArrayList<>(transitions));
    }

    @Override
    public String toString() {
        return "ActivityTransitionRequest [mTransitions=" + transitions + "]";
    }
}
