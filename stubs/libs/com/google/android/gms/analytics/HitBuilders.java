// Stand-in for Google Analytics' HitBuilders (play-services-analytics, not on the class path):
// the builders make the hit's parameter map, with the Measurement Protocol's keys ("&t" hit type,
// "&ec"/"&ea"/"&el" event category/action/label, "&cdN"/"&cmN" custom dimension/metric N).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }

        public EventBuilder setCustomDimension(int index, String dimension) {
            params.put("&cd" + index, dimension);
            return this;
        }

        public EventBuilder setCustomMetric(int index, float metric) {
            params.put("&cm" + index, Float.toString(metric));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    /**
     * Has only build(); the real ScreenViewBuilder also takes custom dimensions and metrics.
     */
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
