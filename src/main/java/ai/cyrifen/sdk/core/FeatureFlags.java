package ai.cyrifen.sdk.core;

/**
 * The feature flags of an SDK configuration such as SdkConfig.
 */
public interface FeatureFlags {
    boolean isTrackingEnabled();

    boolean isDebugEnabled();

    boolean isLogEnabled();

    boolean isCrashReportingEnabled();

    boolean isAnalyticsEnabled();

    boolean isGeofencingEnabled();

    boolean isBeaconsEnabled();

    boolean isLocationEnabled();

    boolean isNotificationsEnabled();
}
