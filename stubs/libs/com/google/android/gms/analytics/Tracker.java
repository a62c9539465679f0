// Stand-in for Google Analytics' Tracker (play-services-analytics, not on the class path; it
// sends through Play services on a device): send() records the hit, with this tracker's id ("&tid")
// and current screen name ("&cd") added, in GoogleAnalytics' list of sent hits.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private boolean autoActivityTracking;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Only stored: no screen views are recorded for activities, unlike the real tracker.
     */
    public void enableAutoActivityTracking(boolean enabled) {
        this.autoActivityTracking = enabled;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&tid", trackingId);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hit.putAll(params);
        GoogleAnalytics.record(hit);
    }
}
