/*
 * A stateless singleton callback that writes a debug log line when start-tracking reports back;
 * the result value it receives is ignored.
 */
package com.torritro.folderfan.common.analytics;

/**
 * Same body as StartTrackingListener. CyrifenConsentAnalytics.requestConsent passes it directly.
 */
final class ConsentStartTrackingListener implements ui.callback.StateListener {
    /**
     * The single shared instance; the class has no fields, so one object serves every caller.
     */
    public static final ConsentStartTrackingListener INSTANCE = new ConsentStartTrackingListener();
    @Override
    public final void onResult(boolean result) {
        timber.log.Timber.d("startTracking");
    }
}
