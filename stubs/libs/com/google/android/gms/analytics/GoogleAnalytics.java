// Stand-in for Google Analytics for Android (play-services-analytics, not on the class path; it
// sends through Play services on a device): it only records. Every hit a Tracker sends is kept in
// memory, in one list for the process, readable through getSentHits(); nothing is dispatched.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private static final List<Map<String, String>> SENT_HITS = new ArrayList<>();

    private int localDispatchPeriod;
    private boolean dryRun;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The hits sent so far by every tracker, oldest first. */
    public static List<Map<String, String>> getSentHits() {
        synchronized (SENT_HITS) {
            return new ArrayList<>(SENT_HITS);
        }
    }

    static void record(Map<String, String> hit) {
        synchronized (SENT_HITS) {
            SENT_HITS.add(hit);
        }
    }

    public void setLocalDispatchPeriod(int seconds) {
        this.localDispatchPeriod = seconds;
    }

    /**
     * Only stored: hits are recorded either way, while a real dry run keeps hits from being sent.
     */
    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
