/*
 * Caches the device's advertising ID and limit-ad-tracking flag in a static field and in
 * multi-process storage, and reports through a BooleanCallback whether tracking may be used.
 * initialise must run first, because every path that reads or writes storage goes through
 * checkInitialised and throws IllegalStateException otherwise. start reloads the stored info and
 * fetches fresh info from Google Play services on an IO thread. It writes that info to storage,
 * then handles it on the main thread, where a new ID or a changed flag clears stored GDPR consent
 * and location permission before the user upload. startFromBackground and the getters use only the
 * stored copy.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import storage.ConfigStore;
import ui.callback.BooleanCallback;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingManager {

	/**
	 * Holds the observer of each fetch still running; the observer deletes itself as soon as it
	 * gets a success or an error.
	 */
	private static final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Null until initialise opens it; isInitialised treats null as not initialised.
	 */
	private static MultiProcessStorage storage;
	/**
	 * In-memory copy of the info. loadAdvertisingInfo fills it from storage, handleAdvertisingInfo
	 * replaces it, and clearStoredInfo sets it to null; it is also left null when nothing valid is
	 * stored.
	 */
	private static AdvertisingIdClient.Info advertisingInfo;

	private static final String TAG = "n";
	private static void checkInitialised() {
		if (!isInitialised()) {
			throw new IllegalStateException("AdvertisingManager has not yet been initialised.");
		}
	}

	/**
	 * Runs in doOnError, before the observer's onError, so on a failed fetch the completion gets
	 * false from here and not from handleAdvertisingInfo. Only these three exception types are
	 * logged here; a GooglePlayServicesRepairableException still yields false and is logged later
	 * in handleAdvertisingInfo.
	 */
	private static void reportFailure(BooleanCallback completion, Throwable throwable) {
		if (throwable instanceof NullPointerException
				|| throwable instanceof IOException
				|| throwable instanceof GooglePlayServicesNotAvailableException ) {
			CyrifenLogger.log("ERROR", "Failed to get ad ID: " + throwable.getMessage());
		}
		completion.onResult(false);
	}

	/**
	 * A null completion is accepted and simply skipped.
	 */
	private static void notifyResult(BooleanCallback completion, boolean b) {
		if (completion != null) {
			completion.onResult(b);
		}
	}

	/**
	 * A second call is ignored because storage is already open; the storage name is the same one
	 * SdkBootstrap opens.
	 */
	public static void initialise(Context context) {
		if (!isInitialised()) {
			CyrifenLogger.initialize(context);
			CyrifenLogger.log("SDK_FLOW", "Initialising " + TAG);
			storage = MultiProcessStorage.open(context, "cyrifen_multi_process_storage");
		}
	}

	/**
	 * Kicks off the AdvertisingManager, calling back with tracking status: true if ad tracking enabled, false if disabled.
	 * @param context Context object
	 * @param completion Callback
	 */
	public static void start(final Context context, final BooleanCallback completion) {
		CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".start()");

		// Loads the previously stored info into advertisingInfo now, so handleAdvertisingInfo
		// compares the fresh fetch against it; storeAdvertisingInfo later writes only to storage,
		// not to the field. Throws if initialise has not run.
		AdvertisingManager.loadAdvertisingInfo();

		final DisposableSingleObserver<AdvertisingIdClient.Info> observer = new DisposableSingleObserver<AdvertisingIdClient.Info>() {
			@Override
			public void onSuccess(AdvertisingIdClient.Info info) {
				disposables.delete(this);
				handleAdvertisingInfo(context, completion, info, null);
			}

			@Override
			public void onError(Throwable error) {
				disposables.delete(this);
				handleAdvertisingInfo(context, completion, null, error);
			}
		};
		// Registered before subscribing so the observer is tracked for the whole fetch.
		disposables.add(observer);

		// observeOn(io) and subscribeOn(io) keep the blocking fetch and the storage write off the
		// main thread; only the final observer runs on the main thread.
		Single.just(context)
				.observeOn(Schedulers.io())
				// fetch advertising info
				// see fetchAdvertisingInfo()
				.map(ctx -> fetchAdvertisingInfo(ctx))
				.doOnError(throwable -> {
					reportFailure(completion, throwable);
				})
				// store the latest advertising info in the cache (for later use)
				.doOnSuccess(info -> {
					// Overwrites the stored entry before handleAdvertisingInfo runs, so any
					// storage load inside that handler already sees the fresh values.
					AdvertisingManager.storeAdvertisingInfo(info);
				})
				// on the Android Main Thread
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				// notify the completion callback with the result
				.subscribe(observer);
	}

	/**
	 * Runs on the main thread. On error it only logs, because reportFailure has already answered
	 * the completion.
	 */
	private static void handleAdvertisingInfo(final Context context, final BooleanCallback completion, final AdvertisingIdClient.Info info, final Throwable error) {
		if (error != null) {
			// failure case
			CyrifenLogger.log("ERROR", "Failed to get ad ID: " + error.getMessage());
			CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".start()");
			return;
		}

		// success case
		if (info != null) {
			CyrifenLogger.log("SDK_FLOW", "Fetched advertising info with ad ID = "
					+ info.getId() + " and " + (info.isLimitAdTrackingEnabled() ? "" : "un")
					+ "limited ad tracking");
		} else {
			CyrifenLogger.log("SDK_FLOW", "Fetched advertising info, but it is null");
		}

		ConsentManager.init(context);

		// isValidAdId also rejects info with limit tracking on, so a user who limits tracking
		// lands here. Stored info is wiped, consent and location permission are cleared, and the
		// completion gets false.
		if (!isValidAdId(info)) {
			// invalid ad ID
			CyrifenLogger.log("WARNING", "Ad ID is invalid");
			clearStoredInfo();
			if (ConfigStore.isGdprConsentAsked()) {
				// Clear the older GDPR consent.
				ConsentManager.clearGdprConsent();
			}

			if (ConfigStore.isLocationPermissionEnabled()) {
				// Clear location permission.
				ConsentManager.clearLocationPermission();
			}
			notifyResult(completion, false);
			CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".start()");
			return;
		}

		// valid ad id

		String finalAdId = info.getId();

		// advertisingInfo still holds what was loaded from storage at the start of start().
		// Example: stored id "a" unlimited and fresh id "b" unlimited differ, so consent is
		// cleared and the field becomes the fresh info. A fresh id "a" unlimited changes nothing,
		// and only the upload below runs.
		if (advertisingInfo == null
				|| AdvertisingManager.isAdTrackingLimited() != info.isLimitAdTrackingEnabled()
				|| !finalAdId.equals(AdvertisingManager.getAdId())) {
			CyrifenLogger.log("SDK_FLOW", "Ad ID is new or limit tracking has changed");

			CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, "advertisingInfo = " + advertisingInfo);
			CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, AdvertisingManager.isAdTrackingLimited()
					+ (AdvertisingManager.isAdTrackingLimited() == info.isLimitAdTrackingEnabled() ? " == " : " != ")
					+ info.isLimitAdTrackingEnabled());
			// getAdId reloads from storage when the field is null, and storage already holds the
			// fresh info here.
			CyrifenLogger.log(CyrifenLogger.EMPTY_TAG, finalAdId
					+ (!finalAdId.equals(AdvertisingManager.getAdId()) ? "!= " : " == ")
					+ AdvertisingManager.getAdId());

			advertisingInfo = info;
			if (ConfigStore.isGdprConsentAsked()) {
				// Clear the older GDPR consent because the user has a new ad id.
				ConsentManager.clearGdprConsent();
			}
			if (ConfigStore.isLocationPermissionEnabled()) {
				// Clear location permission.
				ConsentManager.clearLocationPermission();
			}

		}
		// Reached only with a valid, unlimited ad ID, after any consent clearing above.
		UserManager.init(context);
		UserManager.upload();

		if (advertisingInfo == null) {
			CyrifenLogger.log("ERROR", "Advertising info is NULL");
			notifyResult(completion, false);
			CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".start()");
			return;
		}

		// report whether ad tracking is enabled
		notifyResult(completion, !advertisingInfo.isLimitAdTrackingEnabled());

		CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".start()");
	}

	/**
	 * Valid means non-null, a non-empty ID and limit tracking off, so a user who limits tracking
	 * counts as having no valid ID.
	 */
	private static boolean isValidAdId(AdvertisingIdClient.Info info) {
		return info != null && info.getId() != null && !info.getId().isEmpty() && !info.isLimitAdTrackingEnabled();
	}


	/**
	 * Blocking call, run on the IO scheduler by start. A null result becomes a
	 * NullPointerException so it reaches onError the same way the Play services exceptions do.
	 */
	private static AdvertisingIdClient.Info fetchAdvertisingInfo(Context ctx) throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, IOException {
		CyrifenLogger.log("SDK_FLOW", "Getting adversing info");
		AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
		if (info == null) {
			CyrifenLogger.log("ERROR", "Advertising info is null");
			throw new NullPointerException("Advertising info object received by the AdvertisingIdClient is null.");
		}
		if (info.isLimitAdTrackingEnabled()) {
			CyrifenLogger.log("WARNING", "Ad tracking is limited");
		}
		return info;
	}

	/**
	 * Clears both the field and the stored entry and commits, so a later load finds nothing and
	 * leaves the field null.
	 */
	private static void clearStoredInfo() {
		CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".clear()");
		checkInitialised();
		advertisingInfo = null;
		storage.remove("cyrifen_advertising_info");
		storage.commit();
		CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".clear()");
	}

	/**
	 * Uses the stored advertising info instead of fetching it from the system, and calls back with
	 * true if ad tracking is not limited.
	 * @param context Context object
	 * @param completion Callback
	 */
	public static void startFromBackground(Context context, BooleanCallback completion) {
		CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".startFromBackground()");

		loadAdvertisingInfo();

		// Never fetches from the system. The completion gets true only if the stored entry has a
		// non-empty ID with limit tracking off.
		if (!isValidAdId(advertisingInfo)) {
			CyrifenLogger.log("WARNING", "User has invalid ad ID");
			notifyResult(completion, false);
			CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".startFromBackground()");
		} else {
			if (advertisingInfo != null) {
				CyrifenLogger.log("SDK_FLOW", "Ad tracking is " + (advertisingInfo.isLimitAdTrackingEnabled() ? "" : "not ") + "limited");
				notifyResult(completion, !advertisingInfo.isLimitAdTrackingEnabled());
			} else {
				CyrifenLogger.log("SDK_FLOW", "Ad tracking is unknown (AdvertisingManager.advertisingInfo is null)");
				notifyResult(completion, false);
			}
			CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".startFromBackground()");
		}

	}

	/**
	 * Writes JSON with keys id and limit_ad_tracking, the format loadAdvertisingInfo reads back;
	 * null info clears the entry instead. The advertisingInfo field is left untouched.
	 */
	private static void storeAdvertisingInfo(AdvertisingIdClient.Info info) {
		CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".store()");
		checkInitialised();
		if (info == null) {
			clearStoredInfo();
			CyrifenLogger.log("SDK_FLOW","Removing advertising info from storage because it is NULL");
			CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".store()");
			return;
		}
		JSONObject json = new JSONObject();

		try {
			json.put("id", info.getId());
			json.put("limit_ad_tracking", info.isLimitAdTrackingEnabled());

			storage.putString("cyrifen_advertising_info", json.toString());
			storage.commit();

		} catch (JSONException e) {
			CyrifenLogger.log("JSON_ERROR", "Failed to store advertising info: " + e.getMessage());
			e.printStackTrace();
		}

		CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".store()");
	}

	/**
	 * Loads lazily from storage when the field is empty, so it throws IllegalStateException before
	 * initialise; returns null when nothing is stored.
	 */
	public static String getAdId() {
		if (advertisingInfo == null) {
			loadAdvertisingInfo();
		}

		return advertisingInfo == null ? null : advertisingInfo.getId();
	}

	/**
	 * Same lazy load as getAdId; may return null.
	 */
	public static AdvertisingIdClient.Info getAdvertisingInfo() {
		if (advertisingInfo == null) {
			loadAdvertisingInfo();
		}

		return advertisingInfo;
	}

	/**
	 * Does not load from storage, so this is false until start, startFromBackground or a getter
	 * has filled the field.
	 */
	public static boolean hasValidAdId() {
		return isValidAdId(advertisingInfo);
	}

	/**
	 * False when no info is held, so an unknown state counts as not limited.
	 */
	public static boolean isAdTrackingLimited() {
		return advertisingInfo != null && advertisingInfo.isLimitAdTrackingEnabled();
	}

	private static boolean isInitialised() {
		return storage != null;
	}

	/**
	 * An empty entry means nothing has been stored yet, and a missing key or malformed JSON also
	 * leaves the field null. Example: {"id":"x","limit_ad_tracking":true} gives an Info with ID x
	 * and limited tracking.
	 */
	private static void loadAdvertisingInfo() {
		CyrifenLogger.log("SDK_FLOW - METHOD_START", TAG + ".load()");
		checkInitialised();
		String storedBase64 = storage.getString("cyrifen_advertising_info", "");

		if (storedBase64 == null || storedBase64.isEmpty()) {			// The user has not yet called start() on this device
			advertisingInfo = null;
		} else {
			// The user has called start()
			try {
				// So let's read the associated JSON object and store the id and limitAdTracking variable
				JSONObject json = new JSONObject(storedBase64);
				String id = json.getString("id");
				boolean limitTracking = json.getBoolean("limit_ad_tracking");
				CyrifenLogger.log("ADVERTISING", "Ad ID = " + id + ", ad tracking is " + (limitTracking ? "" : "not ") + "limited");
				advertisingInfo = new AdvertisingIdClient.Info(id, limitTracking);
			} catch (JSONException e) {
				advertisingInfo = null;
				CyrifenLogger.log("JSON_ERROR", "Failed to load advertising info: " + e.getMessage());
			}
			CyrifenLogger.log("SDK_FLOW - METHOD_END", TAG + ".load()");
		}
	}
}
