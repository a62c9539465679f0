package com.torritro.folderfan.common.analytics;

/**
 * Same body as StartTrackingListener. CyrifenConsentAnalytics.requestConsent passes it directly.
 */
final class ConsentStartTrackingListener implements b.a.a.p.b_2 {
    public static final ConsentStartTrackingListener INSTANCE = new ConsentStartTrackingListener();
    @Override
    public final void a(boolean result) {
        m.a.a.a("startTracking");
    }
}
