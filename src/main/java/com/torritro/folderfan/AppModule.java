/*
 * Dagger module made only of static providers. Most derive app-wide values from the injected
 * Context, while a Boolean processor is built per provision and offered under its Flowable and
 * Subscriber types. No provider here carries a scope annotation, so each injection calls the
 * provider again unless the component caches the result.
 */
package com.torritro.folderfan;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.torritro.folderfan.api.models.BrochureOpenSource;
import com.torritro.folderfan.common.analytics.AnalyticsTracker;
import com.torritro.folderfan.common.analytics.CyrifenConsentAnalytics;
import com.torritro.folderfan.common.lifecycle.ReturningFromBackgroundObservable;

import java.io.File;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.processors.BehaviorProcessor;

import kotlin.jvm.functions.Function0;

import org.reactivestreams.Subscriber;

/**
 * The application-wide bindings AppComponent takes from no other module.
 */
@Module
public final class AppModule {
    /**
     * The providers are all static, so Dagger never needs an instance of the module.
     */
    private AppModule() {
    }

    @Provides
    static Context provideApplicationContext(Context context) {
        return context.getApplicationContext();
    }

    @Provides
    static Resources provideResources(Context context) {
        return context.getResources();
    }

    /**
     * The tracking SDK's wrapper (AppComponent calls the role ResourceHelper). The variant that
     * asks for GDPR consent through the SDK's own dialogs before tracking starts.
     */
    @Provides
    static AnalyticsTracker provideResourceHelper(Resources resources) {
        // A new tracker is built on every provision.
        return new CyrifenConsentAnalytics();
    }

    /** The default preferences, where AuthRepository keeps the session. */
    @Provides
    static SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Where the viewer writes the page images it shares and cuts. */
    @Provides
    static File provideDirectory(Context context) {
        return context.getCacheDir();
    }

    /** Whether the app holds the location permission (LocationHelper asks before locating). */
    @Provides
    static Function0<Boolean> provideBooleanCheck(Context context) {
        // The permission is checked on each invoke, so a grant or revoke made later is seen; only
        // fine location counts, and coarse location alone gives false.
        return () -> ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the user has seen a brochure's ad in this process: not yet at start. */
    @Provides
    static BehaviorProcessor<Boolean> provideBooleanProcessor() {
        // A BehaviorProcessor hands its latest value, false at first, to each new subscriber.
        return BehaviorProcessor.createDefault(false);
    }

    @Provides
    static Flowable<Boolean> provideBooleanFlowable(BehaviorProcessor<Boolean> processor) {
        // Returns the processor it is given, so values published through the Subscriber reach the
        // Flowable whenever both are injected with the same instance.
        return processor;
    }

    @Provides
    static Subscriber<Boolean> provideBooleanSubscriber(BehaviorProcessor<Boolean> processor) {
        return processor;
    }

    /** BACKGROUND each time the app comes back to the foreground (the viewer counts a new visit). */
    @Provides
    static Observable<BrochureOpenSource> provideBrochureOpenSource() {
        return new ReturningFromBackgroundObservable();
    }
}
