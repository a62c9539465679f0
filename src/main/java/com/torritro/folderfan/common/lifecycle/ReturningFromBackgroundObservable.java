/*
 * Emits BrochureOpenSource.BACKGROUND to a subscriber whenever the app process as a whole reaches
 * the started state. Each subscription creates its own Disposable, hands it to the observer
 * through onSubscribe and registers it with the process lifecycle; disposing removes it again.
 * LifecycleRegistry replays events up to the current state for a newly added observer. So
 * subscribing while the app is already in the foreground also emits one BACKGROUND right away.
 */
package com.torritro.folderfan.common.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.torritro.folderfan.api.models.BrochureOpenSource;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ReturningFromBackgroundObservable extends Observable<BrochureOpenSource> {
    @Override
    protected void subscribeActual(Observer<? super BrochureOpenSource> observer) {
        Disposable disposable = new Disposable(observer);
        if (observer != null) {
            observer.onSubscribe(disposable);
        }

        LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
        Intrinsics.checkExpressionValueIsNotNull(processLifecycleOwner, "ProcessLifecycleOwner.get()");
        processLifecycleOwner.getLifecycle().addObserver(disposable);
    }

    // Emits BACKGROUND each time the app process comes back to the foreground.
    public static final class Disposable extends MainThreadDisposable implements LifecycleObserver {

        private final Observer<? super BrochureOpenSource> observer;


        public Disposable(Observer<? super BrochureOpenSource> observer) {
            this.observer = observer;
        }

        /**
         * MainThreadDisposable runs onDispose on the main thread, so the observer is removed on
         * the thread where process lifecycle events are delivered.
         */
        @Override
        protected void onDispose() {
            LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
            Intrinsics.checkExpressionValueIsNotNull(processLifecycleOwner, "ProcessLifecycleOwner.get()");
            processLifecycleOwner.getLifecycle().removeObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public final void onMoveToForeground() {
            if (observer != null) {
                observer.onNext(BrochureOpenSource.BACKGROUND);
            }
        }
    }
}
