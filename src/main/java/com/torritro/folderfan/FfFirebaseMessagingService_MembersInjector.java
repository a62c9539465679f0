/*
 * Assigns the messaging service's collaborators one field at a time: settings, device repository,
 * device store, device-registration subscriber and analytics. Method names and field names differ:
 * injectPreferences fills settings, injectDevicesRepository fills deviceDao,
 * injectDevicePreferences fills gcmPreferences and injectDeviceTokenHandler fills
 * deviceDaoObserver.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.common.analytics2.AnalyticsTracker;
import com.torritro.folderfan.data.DeviceRegistrationRepository;
import com.torritro.folderfan.data.DeviceRegistrationSubscriber;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import com.torritro.folderfan.preferences.PreferencesStore;

public final class FfFirebaseMessagingService_MembersInjector {

    public static void injectPreferences(FfFirebaseMessagingService instance, PreferencesStore settings) {
        instance.settings = settings;
    }

    public static void injectDevicesRepository(FfFirebaseMessagingService instance, DeviceRegistrationRepository deviceDao) {
        instance.deviceDao = deviceDao;
    }

    public static void injectDevicePreferences(FfFirebaseMessagingService instance, DeviceRegistrationStore gcmPreferences) {
        instance.gcmPreferences = gcmPreferences;
    }

    public static void injectDeviceTokenHandler(FfFirebaseMessagingService instance, DeviceRegistrationSubscriber deviceDaoObserver) {
        instance.deviceDaoObserver = deviceDaoObserver;
    }

    /**
     * This takes the analytics2 AnalyticsTracker, not the common.analytics tracker given to
     * MainActivity.
     */
    public static void injectAnalytics(FfFirebaseMessagingService instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
