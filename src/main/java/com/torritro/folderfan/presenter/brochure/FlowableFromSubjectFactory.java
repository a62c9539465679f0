/*
 * Dagger factory that exposes a BehaviorProcessor<Unit> as a Flowable<Unit>. get() takes a
 * processor from subjectProvider and passes it through BrochureHelper.shareShareProcessor.
 * SubscriberFactory exposes the same processor type as a Subscriber, so when both receive one
 * instance, events pushed in on that side can be read from this one.
 */
package com.torritro.folderfan.presenter.brochure;

import io.reactivex.Flowable;

public final class FlowableFromSubjectFactory implements dagger.internal.Factory<Flowable<kotlin.Unit>> {
    private final javax.inject.Provider<io.reactivex.processors.BehaviorProcessor<kotlin.Unit>> subjectProvider;

    public FlowableFromSubjectFactory(javax.inject.Provider<io.reactivex.processors.BehaviorProcessor<kotlin.Unit>> subjectProvider) {
        this.subjectProvider = subjectProvider;
    }

    public static FlowableFromSubjectFactory create(javax.inject.Provider<io.reactivex.processors.BehaviorProcessor<kotlin.Unit>> subjectProvider) {
        return new FlowableFromSubjectFactory(subjectProvider);
    }

    public static Flowable<kotlin.Unit> provideFlowable(io.reactivex.processors.BehaviorProcessor<kotlin.Unit> processor) {
        Flowable<kotlin.Unit> shareShareProcessor = BrochureHelper.shareShareProcessor(processor);
        // A null from the helper fails here with a NullPointerException carrying this message.
        dagger.internal.Preconditions.checkNotNull(shareShareProcessor, "Cannot return null from a non-@Nullable @Provides method");
        return shareShareProcessor;
    }

    @Override
    public Flowable<kotlin.Unit> get() {
        return provideFlowable(this.subjectProvider.get());
    }
}
