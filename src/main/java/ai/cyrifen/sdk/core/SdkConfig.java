/*
 * Holds the SDK's feature flags as a FeatureFlags with no setters, built by SdkConfigBuilder. Code
 * in the package sets the builder's package-visible fields directly. build() then copies them into
 * a new SdkConfig after adding an optional region endpoint.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stores the SDK configuration flags and optional regional endpoints
 **/

public class SdkConfig implements FeatureFlags {
	private boolean trackingEnabled;
	private boolean debugEnabled;
	private boolean logEnabled;
	private boolean crashReportingEnabled;
	private boolean analyticsEnabled;
	private boolean geofencingEnabled;
	private boolean beaconsEnabled;
	private boolean locationEnabled;
	private boolean notificationsEnabled;

	/**
	 * Copies each flag from the builder, so later changes to the builder do not affect this
	 * instance.
	 */
	public SdkConfig(SdkConfig.SdkConfigBuilder builder) {
		Context context = builder.context;
		ArrayList<UrlWithHeaders> regions = builder.regions;
		this.trackingEnabled = builder.trackingEnabled;
		this.debugEnabled = builder.debugEnabled;
		this.logEnabled = builder.logEnabled;
		this.crashReportingEnabled = builder.crashReportingEnabled;
		this.analyticsEnabled = builder.analyticsEnabled;
		this.geofencingEnabled = builder.geofencingEnabled;
		this.beaconsEnabled = builder.beaconsEnabled;
		this.locationEnabled = builder.locationEnabled;
		this.notificationsEnabled = builder.notificationsEnabled;
	}

	@Override
	public boolean isCrashReportingEnabled() {
		return crashReportingEnabled;
	}

	@Override
	public boolean isLogEnabled() {
		return logEnabled;
	}

	@Override
	public boolean isBeaconsEnabled() {
		return beaconsEnabled;
	}

	@Override
	public boolean isNotificationsEnabled() {
		return notificationsEnabled;
	}

	@Override
	public boolean isGeofencingEnabled() {
		return geofencingEnabled;
	}

	@Override
	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	@Override
	public boolean isLocationEnabled() {
		return locationEnabled;
	}

	/**
	 * Builds SdkConfig. Code in this package sets the flags and region it needs before build().
	 */
	static final class SdkConfigBuilder {
		private Context context;
		private ArrayList<UrlWithHeaders> regions;
		/**
		 * When set, build() adds one more region made from this ID and regionParams; regionParams
		 * may stay null.
		 */
		String regionId;
		HashMap<String, String> regionParams;
		boolean trackingEnabled;
		boolean debugEnabled;
		boolean logEnabled;
		boolean analyticsEnabled;
		boolean crashReportingEnabled;
		boolean geofencingEnabled;
		boolean beaconsEnabled;
		boolean locationEnabled;
		boolean notificationsEnabled;

		public SdkConfigBuilder(Context context, ArrayList<UrlWithHeaders> regions) {
			// Keeps the application context rather than the one passed in; a null context fails
			// here with NullPointerException.
			this.context = context.getApplicationContext();
			this.regions = regions;
		}

		/**
		 * Appends to the list given to the constructor, so the caller's list gains the new region,
		 * and a null list is replaced by a new one. Calling build() twice with regionId set adds
		 * the region twice.
		 */
		public FeatureFlags build() {
			if (regionId != null) {
				UrlWithHeaders region = new UrlWithHeaders(regionId, regionParams);
				if (regions == null) {
					regions = new ArrayList<>();
				}
				regions.add(region);
			}
			return new SdkConfig(this);
		}

	}

	@Override
	public boolean isTrackingEnabled() {
		return trackingEnabled;
	}

	@Override
	public boolean isAnalyticsEnabled() {
		return analyticsEnabled;
	}
}
