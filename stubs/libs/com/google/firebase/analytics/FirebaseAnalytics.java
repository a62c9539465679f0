// Stand-in for Firebase Analytics' FirebaseAnalytics (not served; needs Google Play services on a
// device): nothing is sent anywhere; every logged event is kept in memory, in the order logged, and
// tests read them with getLoggedEvents().
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    /** One call of logEvent: its name and a copy of its parameters (empty when none were given). */
    public static final class LoggedEvent {
        private final String name;
        private final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        public String getName() {
            return name;
        }

        public Bundle getParams() {
            return params;
        }
    }

    private static final List<LoggedEvent> loggedEvents = new ArrayList<>();
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /** One instance for the process, whatever context is passed. */
    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Records the event; the parameters are copied, so later changes to the bundle don't show. */
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        LoggedEvent event = new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params));
        synchronized (loggedEvents) {
            loggedEvents.add(event);
        }
    }

    /** Every event logged in this process so far, oldest first (a copy of the list). */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }
}
