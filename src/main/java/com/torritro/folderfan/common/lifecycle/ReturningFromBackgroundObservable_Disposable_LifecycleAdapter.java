/*
 * Delivers lifecycle events to Disposable without reflection. Only ON_START is acted on, by
 * calling onMoveToForeground. The pass for catch-all observers is skipped because Disposable
 * declares no such handler.
 */
package com.torritro.folderfan.common.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ReturningFromBackgroundObservable_Disposable_LifecycleAdapter implements GeneratedAdapter {
    final ReturningFromBackgroundObservable.Disposable target;

    ReturningFromBackgroundObservable_Disposable_LifecycleAdapter(ReturningFromBackgroundObservable.Disposable target) {
        this.target = target;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is supplied, the call goes through only if the logger approves this
            // method name, which guards against invoking the handler twice in one dispatch.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                target.onMoveToForeground();
            }
            return;
        }
    }
}
