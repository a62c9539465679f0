package ai.cyrifen.sdk.core;

import android.content.Context;

import ui.callback.StateListener;

/**
 * Implementations such as DispatchScheduler need init before startDispatcher2.
 */
public interface Dispatcher {
    boolean startDispatcher2(StateListener stateListener);
    void init(Context applicationContext);
    void stop(Context applicationContext);
}
