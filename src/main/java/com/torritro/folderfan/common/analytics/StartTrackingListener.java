package com.torritro.folderfan.common.analytics;

final class StartTrackingListener implements b.a.a.p.b_2 {
    public static final StartTrackingListener INSTANCE = new StartTrackingListener();
    @Override
    public final void a(boolean result) {
        m.a.a.a("startTracking");
    }
}
