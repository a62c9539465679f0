/*
 * A stateless singleton callback that logs "startTracking" at debug level, whatever result it
 * receives.
 */
package com.torritro.folderfan.common.analytics;

final class StartTrackingListener implements ui.callback.StateListener {
    public static final StartTrackingListener INSTANCE = new StartTrackingListener();
    @Override
    public final void onResult(boolean result) {
        timber.log.Timber.d("startTracking");
    }
}
