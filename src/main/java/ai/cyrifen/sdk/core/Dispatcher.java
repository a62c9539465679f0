package ai.cyrifen.sdk.core;

import android.content.Context;

import ui.callback.StateListener;

/**
 * Implementations such as DispatchScheduler need init before startDispatcher.
 */
public interface Dispatcher {
    boolean startDispatcher(StateListener stateListener);
    void init(Context applicationContext);
    void stop(Context applicationContext);

    /*
     * Device details the dispatcher already has, so that DeviceInfoCollector doesn't read them
     * again. A dispatcher that keeps none answers false to all.
     */
    default boolean hasNetworkOperator() { return false; }

    default boolean hasWifiInfo() { return false; }

    default boolean hasConnectionType() { return false; }

    default boolean hasPrimaryState() { return false; }

    default boolean hasSecondaryState() { return false; }

    default boolean hasManufacturer() { return false; }

    default boolean hasModel() { return false; }

    default boolean hasOsVersion() { return false; }

    default boolean hasBatteryState() { return false; }
}
