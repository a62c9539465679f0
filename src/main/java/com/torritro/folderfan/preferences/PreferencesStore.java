/*
 * Reads and writes app settings in the private "app_prefs" preferences file: counters, one-time
 * flags, the start screen, brochure and favourite sort options, content language, newsletter email
 * and a saved address. Getters read straight from the preferences with a fixed default per key.
 * Enum values are stored as strings and mapped back, falling to a default on any unknown string.
 * Several setters also push into a processor, and the observe methods prepend the stored value
 * with startWith, so a subscriber first gets the present setting, then later changes. Language and
 * brochure-option changes emit a bare Object as a signal, and callers re-read the getter.
 */
package com.torritro.folderfan.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.extensions.PreferencesExtensionsKt;
import com.torritro.folderfan.presenter.settings.favourites.FavoriteOrderOption;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;
import com.torritro.folderfan.presenter.settings.startscreen.BrochureOption;
import com.torritro.folderfan.presenter.settings.startscreen.SelectedScreen;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.Objects;

/**
 * store for various preferences
 */
public final class PreferencesStore {
    /**
     * Supplies the UI scheduler that observeAddress delivers on.
     */
    private final SchedulerProvider scheduler;
    private final SharedPreferences preferences;
    /**
     * Publish processors hand each change only to subscribers present at that moment; the observe
     * methods make up for this with startWith.
     */
    private final FlowableProcessor<String> newsletterEmailProcessor = PublishProcessor.create();
    private final FlowableProcessor<LocationAddress> addressProcessor = PublishProcessor.create();
    private final FlowableProcessor<Boolean> generalAlertProcessor = PublishProcessor.create();
    /**
     * Emits a new Object per setContentLanguage call; the value carries nothing and only signals
     * that getContentLanguage() was set.
     */
    private final FlowableProcessor<Object> languageProcessor = PublishProcessor.create();
    private final FlowableProcessor<Object> brochureOptionProcessor = PublishProcessor.create();
    /**
     * Behavior processors also replay their latest value to a new subscriber. After a set,
     * observeShowValidDot and observeFavoriteOrderOption therefore yield the stored value from
     * startWith followed by that replayed value.
     */
    private final FlowableProcessor<Boolean> showValidDotProcessor = BehaviorProcessor.create();
    private final FlowableProcessor<FavoriteOrderOption> favoriteOrderOptionProcessor = BehaviorProcessor.create();

    public PreferencesStore(Context context, SchedulerProvider scheduler) {
        this.scheduler = scheduler;
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_prefs", 0);
        this.preferences = sharedPreferences;
        // created but never kept
        PublishProcessor.create();
    }

    /**
     * Write-only flag; isWelcomeInNewAppShown() reads it back and is false until this runs.
     */
    public final void markWelcomeShown() {
        this.preferences.edit().putBoolean("welcome_in_new_app_shown", true).apply();
    }

    /**
     * Read and write are separate steps: a stored 4 becomes 5, and a missing key reads as 0 and
     * becomes 1.
     */
    public final void incrementSessionCount() {
        int sessionCount = getSessionCount();
        this.preferences.edit().putInt("session_count", sessionCount + 1).apply();
    }

    public final void setSelectedScreen(SelectedScreen selectedScreen) {
        this.preferences.edit().putString("selected_screen", selectedScreen.toString()).apply();
        timber.log.Timber.d("New selected screen: " + selectedScreen);
    }

    public final long getFeedbackLastShownTimestamp() {
        return this.preferences.getLong("feedback_last_shown_timestamp", 0L);
    }

    public final boolean isFirstRun() {
        // Defaults to true, so a fresh install counts as first run until setFirstRun(false) is
        // called.
        return this.preferences.getBoolean("first_run", true);
    }

    public final void setFirstRun(boolean first) {
        this.preferences.edit().putBoolean("first_run", first).apply();
        timber.log.Timber.d("First run set to: " + first);
    }

    public final Flowable<Object> observeBrochureOption() {
        return this.brochureOptionProcessor;
    }

    public final boolean isRatingAlertShown() {
        return this.preferences.getBoolean("rating_alert_shown", false);
    }

    public final void setAlternativeAppAlertShown(boolean shown) {
        this.preferences.edit().putBoolean("alternative_app_alert_shown", shown).apply();
    }

    public final void setRatingAlertShown(boolean shown) {
        this.preferences.edit().putBoolean("rating_alert_shown", shown).apply();
    }

    public final int getBrochureClickCount() {
        return this.preferences.getInt("brochure_click", 0);
    }

    public final boolean isShowValidDot() {
        return this.preferences.getBoolean("show_valid_dot", false);
    }

    public final boolean isAlternativeAppAlertShown() {
        return this.preferences.getBoolean("alternative_app_alert_shown", false);
    }

    public final BrochureOption getBrochureOption() {
        String string = this.preferences.getString("brochure_option", BrochureOption.NOTHING.toString());
        // Matches the stored string against each option's toString(). The default NOTHING, and any
        // string that matches no option, give NOTHING.
        return Objects.equals(string, BrochureOption.SHOP_NAME.toString()) ? BrochureOption.SHOP_NAME : Objects.equals(string, BrochureOption.VALID.toString()) ? BrochureOption.VALID : Objects.equals(string, BrochureOption.NOTHING.toString()) ? BrochureOption.NOTHING : BrochureOption.NOTHING;
    }

    public final void setShowValidDot(boolean show) {
        this.preferences.edit().putBoolean("show_valid_dot", show).apply();
        // The new value is written before it is emitted, so a subscriber that calls
        // isShowValidDot() sees it.
        this.showValidDotProcessor.onNext(show);
    }

    public final void setBrochureOption(BrochureOption brochureOption) {
        this.preferences.edit().putString("brochure_option", brochureOption.toString()).apply();
        timber.log.Timber.d("New brochure option: " + brochureOption);
        // Only a signal: subscribers call getBrochureOption() to learn the new value.
        this.brochureOptionProcessor.onNext(new Object());
    }

    public final boolean shouldShowFeedback() {
        // True by default, so feedback is shown until dismissFeedback() stores false.
        return this.preferences.getBoolean("should_show_feedback", true);
    }

    public final void dismissFeedback() {
        this.preferences.edit().putBoolean("should_show_feedback", false).apply();
    }

    public final void setNewsletterEmail(String newsletterEmail) {
        // A null email is stored as "" and emitted as "", so getNewsletterEmail() and the stream
        // agree.
        SharedPreferences.Editor putString = this.preferences.edit().putString("newsletter_email", newsletterEmail != null ? newsletterEmail : "");
        putString.apply();
        FlowableProcessor<String> emailProcessor = this.newsletterEmailProcessor;
        if (newsletterEmail == null) {
            newsletterEmail = "";
        }
        emailProcessor.onNext(newsletterEmail);
    }

    public final void setFavoriteOrderOption(FavoriteOrderOption favoriteOrderOption) {
        // Stored by its query string, which getFavoriteOrderOption() maps back.
        this.preferences.edit().putString("favorite_order_option", favoriteOrderOption.getQuery()).apply();
        this.favoriteOrderOptionProcessor.onNext(favoriteOrderOption);
    }

    public final boolean isForceLogoutKeepFavourites() {
        // True until disableForceLogoutKeepFavourites() writes false; nothing here sets it back to
        // true.
        return this.preferences.getBoolean("force_logout_keep_favourites", true);
    }

    public final void disableForceLogoutKeepFavourites() {
        this.preferences.edit().putBoolean("force_logout_keep_favourites", false).apply();
    }

    public final void setAddress(LocationAddress address) {
        SharedPreferences.Editor edit = this.preferences.edit();
        // Latitude and longitude are unboxed with doubleValue(), so both must be non-null.
        // Otherwise this throws a NullPointerException before apply() runs, leaving the
        // preferences unchanged; the name and postal code may be null.
        SharedPreferences.Editor putDouble = PreferencesExtensionsKt.putDouble(edit, "lat", address.getLatitude().doubleValue());
        SharedPreferences.Editor putDouble2 = PreferencesExtensionsKt.putDouble(putDouble, "lng", address.getLongitude().doubleValue());
        String name = address.getName();
        putDouble2.putString("name", name).putString("address_code", address.getPostalCode()).apply();
        timber.log.Timber.d("New address: " + address);
        this.addressProcessor.onNext(address);
    }

    public final LocationAddress getAddress() {
        SharedPreferences sharedPreferences = this.preferences;
        String name = sharedPreferences.getString("name", "");
        // With no saved address this yields latitude and longitude 0.0, an empty name and a null
        // postal code; the doubles go through the same extension helpers setAddress uses.
        return new LocationAddress(Double.valueOf(PreferencesExtensionsKt.getDouble(sharedPreferences, "lat", 0.0d)), Double.valueOf(PreferencesExtensionsKt.getDouble(sharedPreferences, "lng", 0.0d)), name != null ? name : "", null, null, sharedPreferences.getString("address_code", null), 24, null);
    }

    public final Flowable<LocationAddress> observeAddress() {
        // getAddress() runs when this method is called, not on subscription, so the first item is
        // the address stored at call time. Later setAddress values follow, delivered on the UI
        // scheduler.
        return EitherRxKt.replayLatestFlowable(this.addressProcessor.startWith(getAddress()).observeOn(this.scheduler.uiScheduler()));
    }

    public final FavoriteOrderOption getFavoriteOrderOption() {
        String string = this.preferences.getString("favorite_order_option", FavoriteOrderOption.NOT_SPECIFIC.getQuery());
        // A string matching no option's query, including the default, gives NOT_SPECIFIC; a stored
        // NEWEST query gives NEWEST.
        return Objects.equals(string, FavoriteOrderOption.NEWEST.getQuery()) ? FavoriteOrderOption.NEWEST : Objects.equals(string, FavoriteOrderOption.VALID.getQuery()) ? FavoriteOrderOption.VALID : Objects.equals(string, FavoriteOrderOption.ALFABET.getQuery()) ? FavoriteOrderOption.ALFABET : Objects.equals(string, FavoriteOrderOption.PER_CATEGORIES.getQuery()) ? FavoriteOrderOption.PER_CATEGORIES : Objects.equals(string, FavoriteOrderOption.NOT_READ.getQuery()) ? FavoriteOrderOption.NOT_READ : FavoriteOrderOption.NOT_SPECIFIC;
    }

    public final Flowable<FavoriteOrderOption> observeFavoriteOrderOption() {
        return this.favoriteOrderOptionProcessor.startWith(getFavoriteOrderOption());
    }

    public final String getNewsletterEmail() {
        String string = this.preferences.getString("newsletter_email", "");
        return string != null ? string : "";
    }

    public final Flowable<String> observeNewsletterEmail() {
        // The start value is the stored email, "" if none, read at call time.
        return this.newsletterEmailProcessor.startWith(getNewsletterEmail());
    }

    public final boolean isGeneralAlertEnabled() {
        // Enabled by default; setGeneralAlertEnabled also pushes the new value into
        // generalAlertProcessor.
        return this.preferences.getBoolean("device-general-alert-notification", true);
    }

    public final void setGeneralAlertEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("device-general-alert-notification", enabled).apply();
        timber.log.Timber.d("General alert set " + enabled);
        this.generalAlertProcessor.onNext(Boolean.valueOf(enabled));
    }

    public final int getSessionCount() {
        return this.preferences.getInt("session_count", 0);
    }

    public final Flowable<Boolean> observeShowValidDot() {
        return this.showValidDotProcessor.startWith(Boolean.valueOf(isShowValidDot()));
    }

    public final SelectedScreen getSelectedScreen() {
        String string = this.preferences.getString("selected_screen", SelectedScreen.CATEGORIES.toString());
        // Unknown strings and the default both give CATEGORIES.
        return Objects.equals(string, SelectedScreen.NEW_BROCHURES.toString()) ? SelectedScreen.NEW_BROCHURES : Objects.equals(string, SelectedScreen.CATEGORIES.toString()) ? SelectedScreen.CATEGORIES : Objects.equals(string, SelectedScreen.FAVORITES.toString()) ? SelectedScreen.FAVORITES : SelectedScreen.CATEGORIES;
    }

    public final String getContentLanguage() {
        // Returns null until a language has been stored.
        return this.preferences.getString("content_language", null);
    }

    public final void setContentLanguage(String language) {
        this.preferences.edit().putString("content_language", language).apply();
        timber.log.Timber.d("New language: " + language);
        this.languageProcessor.onNext(new Object());
    }

    public final boolean isWelcomeInNewAppShown() {
        return this.preferences.getBoolean("welcome_in_new_app_shown", false);
    }

    public final Flowable<Object> observeContentLanguage() {
        // Emits only on later setContentLanguage calls; there is no start value, unlike the other
        // observe methods.
        return this.languageProcessor;
    }

    public final void incrementBrochureClickCount() {
        int brochureClickCount = getBrochureClickCount();
        // Same read-then-write pattern as incrementSessionCount: a missing key reads as 0 and
        // becomes 1.
        this.preferences.edit().putInt("brochure_click", brochureClickCount + 1).apply();
    }

    // The names below are the ones the presenters call for the members above.
    public final Flowable<Object> languageChangedFlowable() {
        return observeContentLanguage();
    }

    public final Flowable<Object> refreshRequestsFlowable() {
        // Shares the language processor, so each setContentLanguage call is also a refresh
        // request.
        return observeContentLanguage();
    }

    public final Flowable<Object> configurationChangedFlowable() {
        // Emits on each setBrochureOption call.
        return observeBrochureOption();
    }

    public final boolean isFeedbackAlertEnabled() {
        return shouldShowFeedback();
    }

    public final void disableFeedbackAlert() {
        dismissFeedback();
    }

    public final int brochureOpenCount() {
        return getBrochureClickCount();
    }

    public final long lastFeedbackAlertTime() {
        return getFeedbackLastShownTimestamp();
    }

    // Where the map takes its location from: the saved address, or the device's own while none is saved.
    public final com.torritro.folderfan.presenter.settings.location.LocationSetting getLocationSetting() {
        // The choice is made fresh from getAddress() on each call.
        return com.torritro.folderfan.presenter.settings.location.LocationAddressKt.isEmpty(getAddress())
                ? com.torritro.folderfan.presenter.settings.location.LocationSetting.DEVICE
                : com.torritro.folderfan.presenter.settings.location.LocationSetting.SAVED_ADDRESS;
    }

    public final Flowable<LocationAddress> getSavedAddress() {
        // A single-item snapshot of the address at call time; unlike observeAddress, it does not
        // follow later setAddress calls.
        return Flowable.just(getAddress());
    }
}
