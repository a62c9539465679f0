/*
 * Turns app actions into Google Analytics event maps or screen views, and into Firebase events.
 * Most public methods build a hit map with buildEvent or newEventBuilder and pass it to sendEvent.
 * sendEvent always sends to the main tracker, and also to a second tracker only when one is passed
 * and not null. The brochure cut, brochure state, favourite, hotspot open and viewer open methods
 * pass customTracker; the other event methods pass null. The FCM token and notification methods go
 * only to Firebase through logFirebaseEvent, and do nothing outside release or staging builds.
 * customTracker is the only field that changes, and only setTrackerId changes it.
 */
package com.torritro.folderfan.common.analytics2;

import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torritro.folderfan.common.tracking.BuildFlavor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Sends screen views and events to Google Analytics, and events to Firebase Analytics.
 */
public final class AnalyticsTracker {

    /** The main tracker, used by everything */
    private final Tracker tracker;
    /**
     * Kept so that setTrackerId can create further trackers from the same configured instance.
     */
    private final GoogleAnalytics googleAnalytics;
    private final FirebaseAnalytics firebaseAnalytics;
    /**
     * Joins shop id and shop name for custom dimension 1, e.g. shop id 12 and name Bakery give "12
     * - Bakery".
     */
    private final String titleFormat = "%1$s - %2$s";

    /** Optional second tracker that also receives some events; null when no tracking id is set */
    private Tracker customTracker;

    public AnalyticsTracker(Tracker tracker, GoogleAnalytics analytics, FirebaseAnalytics fbAnalytics) {
        this.tracker = tracker;
        this.googleAnalytics = analytics;
        this.firebaseAnalytics = fbAnalytics;
    }

    /** Sets the tracking id of the second tracker. null or empty clears it */
    public void setTrackerId(String trackingId) {
        // A null or empty id sets customTracker to null, which makes sendEvent skip the second
        // tracker; a non-empty id creates a new tracker on each call, replacing the previous one.
        customTracker = trackingId == null || trackingId.length() == 0 ?
                null : googleAnalytics.newTracker(trackingId);
    }

    public void trackScreen(Screen screen) {
        // Only names the screen on the main tracker and sends no hit, unlike trackScreenView; the
        // name applies to hits sent afterwards.
        setScreenName(screen.getLabel(), null);
    }

    public void trackViewerShare() {
        // The empty label is still set on the hit, because buildEvent skips only null labels.
        sendEvent(buildEvent(EventCategory.VIEWER, BrochureAction.SHARE, ""), null);
    }

    public void trackClipboardShare(String brochureId) {
        sendEvent(buildEvent(EventCategory.CLIPBOARD, BrochureAction.SHARE, brochureId), null);
    }

    public void trackFcmTokenRegistered() {
        if (BuildFlavor.INSTANCE.isReleaseOrStaging()) {
            logFirebaseEvent(EventCategory.FCM_TOKEN, "FCM_TOKEN_REGISTERED", Collections.<KeyValue>emptyList());
        }
    }

    public void trackNotificationAborted(Bundle extras, NotificationReason reason) {
        // Notification events are logged only in release or staging builds; other builds return
        // before any device data is read.
        if (!BuildFlavor.INSTANCE.isReleaseOrStaging()) return;
        // Five properties go to Firebase; logFirebaseEvent copies each one that has a non-null
        // value into the event bundle.
        List<KeyValue> values = Arrays.asList(
                new KeyValue("DEVICE_MANUFACTURER", Build.MANUFACTURER),
                new KeyValue("DEVICE_MODEL", Build.MODEL),
                new KeyValue("ANDROID_VERSION", String.valueOf(Build.VERSION.SDK_INT)),
                new KeyValue("REASON", reason.getLabel()),
                new KeyValue("RAW_EXTRAS", describeBundle(extras)));
        logFirebaseEvent(EventCategory.NOTIFICATIONS, "NOTIFICATION_ABORTED", values);
    }

    public void trackNotificationDisplayed() {
        if (!BuildFlavor.INSTANCE.isReleaseOrStaging()) return;
        List<KeyValue> values = Arrays.asList(
                new KeyValue("DEVICE_MANUFACTURER", Build.MANUFACTURER),
                new KeyValue("DEVICE_MODEL", Build.MODEL),
                new KeyValue("ANDROID_VERSION", String.valueOf(Build.VERSION.SDK_INT)));
        logFirebaseEvent(EventCategory.NOTIFICATIONS, "NOTIFICATION_DISPLAYED", values);
    }

    public void trackNotificationRecognized(NotificationType type) {
        if (!BuildFlavor.INSTANCE.isReleaseOrStaging()) return;
        List<KeyValue> values = Arrays.asList(
                new KeyValue("DEVICE_MANUFACTURER", Build.MANUFACTURER),
                new KeyValue("DEVICE_MODEL", Build.MODEL),
                new KeyValue("ANDROID_VERSION", String.valueOf(Build.VERSION.SDK_INT)),
                new KeyValue("TYPE", type.getLabel()));
        logFirebaseEvent(EventCategory.NOTIFICATIONS, "NOTIFICATION_RECOGNIZED", values);
    }

    public void trackBrochureCut(String brochureId) {
        // customTracker may be null, in which case only the main tracker receives this event.
        sendEvent(buildEvent(EventCategory.VIEWER, BrochureAction.CUT, brochureId), customTracker);
    }

    public void trackClipboardDelete(String brochureId) {
        sendEvent(buildEvent(EventCategory.CLIPBOARD, BrochureAction.DELETE, brochureId), null);
    }

    public void trackBrochureState(String brochureId, boolean isOpen) {
        // The action is YES when open and NO otherwise, with the brochure id as the label.
        sendEvent(buildEvent(EventCategory.VIEWER, toStateValue(isOpen), brochureId), customTracker);
    }

    /**
     * Track user enabling or disabling notifications.
     */
    public void trackNotificationsEnabled(boolean isEnabled) {
        // The label is the fixed text "multiple" and the action is YES or NO, taken from the flag.
        sendEvent(buildEvent(EventCategory.ENABLE_NOTIFICATIONS, toStateValue(isEnabled), "multiple"), null);
    }

    public void trackViewerGrid() {
        sendEvent(buildEvent(EventCategory.VIEWER, BrochureAction.GRID, ""), null);
    }

    /** Track opening of hotspot of the given shop on the given brochure */
    public void trackHotspotOpen(String brochureId, String shopId, String shopName) {
        // Build event
        HitBuilders.EventBuilder builder = newEventBuilder(EventCategory.HOTSPOT, BrochureAction.OPEN, brochureId);
        // Specific fields for hotspot screen
        String label = String.format(titleFormat, shopId, shopName);
        // Dimension 1 holds the "id - name" label and dimension 4 the brochure id, and metric 1
        // counts one hotspot open; viewer opens use metric 2 instead.
        builder.setCustomDimension(1, label);
        builder.setCustomDimension(4, brochureId);
        builder.setCustomMetric(1, 1.0F);
        // Send to both GA trackers
        Map<String, String> event = builder.build();
        // customTracker may be null, which leaves only the main tracker.
        sendEvent(event, customTracker);
    }

    /** Track the chosen newsletter state */
    public void trackNewsletterState(boolean subscribe) {
        // The action is STATE, and the label is the string value of the YES or NO action.
        sendEvent(buildEvent(EventCategory.NEWSLETTER, BrochureAction.STATE, toStateValue(subscribe).getStringValue()), null);
    }

    /** Track general notification settings */
    public void trackGeneralNotifications(boolean enable) {
        sendEvent(buildEvent(EventCategory.NOTIFICATIONS, toStateValue(enable), "General Notifications"), null);
    }

    public void trackFavouritesOpen(String shopName) {
        sendEvent(buildEvent(EventCategory.FAVOURITES, BrochureAction.OPEN, shopName), null);
    }

    public void trackViewerOpen(String brochureId, String shopId, String shopName) {
        // Build event
        HitBuilders.EventBuilder builder = newEventBuilder(EventCategory.VIEWER, BrochureAction.OPEN, brochureId);
        // Specific fields for viewer screen
        String label = String.format(titleFormat, shopId, shopName);
        builder.setCustomDimension(1, label);
        builder.setCustomDimension(4, brochureId);
        // Metric 2 counts viewer opens, while hotspot opens use metric 1.
        builder.setCustomMetric(2, 1.0F);
        // Send to both GA trackers
        Map<String, String> event = builder.build();
        sendEvent(event, customTracker);
    }

    //region Simple tracking events
    public void trackCategoryOpen(String categoryName) {
        sendEvent(buildEvent(EventCategory.CATEGORIES, BrochureAction.OPEN, categoryName), null);
    }

    public void trackFavouriteAdded(String brochureId) {
        sendEvent(buildEvent(EventCategory.VIEWER, BrochureAction.FAVOURITE, brochureId), customTracker);
    }

    public void trackSearchOpen(String phrase) {
        sendEvent(buildEvent(EventCategory.SEARCH, BrochureAction.OPEN, phrase), null);
    }
    //endregion

    private void setScreenName(String screenName, Tracker customScreenTracker) {
        // The main tracker always gets the name; both callers in this class pass null as the
        // second tracker, so only the main tracker is named.
        tracker.setScreenName(screenName);
        if (customScreenTracker != null) customScreenTracker.setScreenName(screenName);
    }

    private BrochureAction toStateValue(boolean isOpen) {
        return isOpen ? BrochureAction.YES : BrochureAction.NO;
    }

    private String describeBundle(Bundle bundle) {
        // A null bundle is reported as the text "null", so describeBundle never returns null.
        if (bundle == null) return "null";
        StringBuilder builder = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Each entry becomes "key:value; ", so keys a=1 and b=x give "a:1; b:x; ", in the
            // order of keySet.
            builder.append(key + ":" + bundle.get(key) + "; ");
        }
        return builder.toString();
    }

    /**
     * Unlike buildEvent, returns the unbuilt builder so callers can add custom dimensions and
     * metrics; it sets the label even when null and logs nothing.
     */
    private HitBuilders.EventBuilder newEventBuilder(EventCategory category, BrochureAction action, String label) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category.getLabel());
        builder.setAction(action.getStringValue());
        builder.setLabel(label);
        return builder;
    }

    private Map<String, String> buildEvent(EventCategory category, BrochureAction action, String label) {
        // Logs the category, action and label at verbose level through Timber before the map is
        // built.
        timber.log.Timber.v("Build event c: " + category + " a: " + action + " l: " + label);
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category.getLabel());
        builder.setAction(action.getStringValue());
        // A null label is left unset; an empty string is still set.
        if (label != null) builder.setLabel(label);
        Map<String, String> eventMap = builder.build();
        return eventMap;
    }

    private void sendEvent(Map<String, String> eventMap, Tracker customEventTracker) {
        tracker.send(eventMap);
        // The same map goes to both trackers, and the main tracker is sent first.
        if (customEventTracker != null) customEventTracker.send(eventMap);
    }

    private void logFirebaseEvent(EventCategory category, String eventName, List<KeyValue> values) {
        Bundle bundle = new Bundle();
        // Every Firebase event carries its category label under event_category, before the
        // caller's properties are added.
        bundle.putString("event_category", category.getLabel());

        for (KeyValue value : values) {
            // Null entries, and entries whose value is null, are skipped by putNonNullValue.
            BundleUtilsKt.putNonNullValue(bundle, value);
        }

        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public void trackScreenView(Screen screen) {
        setScreenName(screen.getLabel(), null);
        // An empty screen-view hit is sent after the name is set, so it is recorded under that
        // screen name.
        Map<String, String> eventMap = new HitBuilders.ScreenViewBuilder().build();
        sendEvent(eventMap, null);
    }
}
