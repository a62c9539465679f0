/*
 * Supplies the Flowable of Unit that BrochureModule derives from a BehaviorProcessor of Unit. get
 * first obtains the processor from the held provider, then passes it to the static provide method.
 * That method asks the module for the Flowable and rejects null. The processor must therefore be
 * available whenever the Flowable is requested.
 */
package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Flowable;

import javax.inject.Provider;

import kotlin.Unit;

public final class SubjectFlowableFactory implements Factory<Flowable<Unit>> {
    private final Provider<io.reactivex.processors.BehaviorProcessor<Unit>> subjectProvider;

    public SubjectFlowableFactory(Provider<io.reactivex.processors.BehaviorProcessor<Unit>> subjectProvider) {
        this.subjectProvider = subjectProvider;
    }

    public static SubjectFlowableFactory create(Provider<io.reactivex.processors.BehaviorProcessor<Unit>> subjectProvider) {
        return new SubjectFlowableFactory(subjectProvider);
    }

    public static Flowable<Unit> provideFlowable(io.reactivex.processors.BehaviorProcessor<Unit> subject) {
        Flowable<Unit> flowable = BrochureModule.provideFlowable(subject);
        // A null Flowable from the module throws a NullPointerException here rather than being
        // injected.
        Preconditions.checkNotNull(flowable, "Cannot return null from a non-@Nullable @Provides method");
        return flowable;
    }

    @Override
    public Flowable<Unit> get() {
        return provideFlowable(this.subjectProvider.get());
    }
}
