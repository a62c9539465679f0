/*
 * Static providers for the viewer's dependencies, each a thin pass-through to BrochureHelper.
 * provideSubject creates the clear-state processor and provideFlowable wraps a processor it is
 * given for readers, so both sides use one processor only if the caller passes the same one to
 * both.
 */
package com.torritro.folderfan.presenter.brochure;

import androidx.appcompat.app.AppCompatActivity;

import com.torritro.folderfan.api.models.BrochureOpenSource;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import kotlin.Unit;

/**
 * The viewer activity's providers that the factories name under this module; BrochureHelper holds
 * them.
 */
public final class BrochureModule {

    private BrochureModule() {
    }

    public static BrochureOpenSource provideBrochureOpenSource(AppCompatActivity activity) {
        return BrochureHelper.getOpenSource(activity);
    }

    /** The clear-state processor (AppComponent's "shopping list" one). */
    public static BehaviorProcessor<Unit> provideSubject() {
        return BrochureHelper.createClearState();
    }

    public static Flowable<Unit> provideFlowable(BehaviorProcessor<Unit> subject) {
        return BrochureHelper.shareClearState(subject);
    }
}
