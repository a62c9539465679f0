/*
 * Dagger factory that hands out the BehaviorProcessor<Unit> from subjectProvider as an
 * org.reactivestreams.Subscriber<Unit>, the side through which Unit events are pushed in.
 * FlowableFromSubjectFactory exposes the reading side of the same processor type.
 */
package com.torritro.folderfan.presenter.brochure;

public final class SubscriberFactory implements dagger.internal.Factory<org.reactivestreams.Subscriber<kotlin.Unit>> {
    private final javax.inject.Provider<io.reactivex.processors.BehaviorProcessor<kotlin.Unit>> subjectProvider;

    public SubscriberFactory(javax.inject.Provider<io.reactivex.processors.BehaviorProcessor<kotlin.Unit>> subjectProvider) {
        this.subjectProvider = subjectProvider;
    }

    public static SubscriberFactory create(javax.inject.Provider<io.reactivex.processors.BehaviorProcessor<kotlin.Unit>> subjectProvider) {
        return new SubscriberFactory(subjectProvider);
    }

    /**
     * The helper's result is ignored and the processor is returned, cast to org.reactivestreams.Subscriber. A processor
     * of another type fails at the cast.
     */
    public static org.reactivestreams.Subscriber<kotlin.Unit> provideSubscriber(io.reactivex.processors.BehaviorProcessor<kotlin.Unit> processor) {
        BrochureHelper.shareProcessorAsSubscriber(processor);
        dagger.internal.Preconditions.checkNotNull(processor, "Cannot return null from a non-@Nullable @Provides method");
        // BehaviorProcessor extends FlowableProcessor, which implements
        // org.reactivestreams.Subscriber, so this cast holds for any processor the provider
        // returns.
        return (org.reactivestreams.Subscriber) processor;
    }

    @Override
    public org.reactivestreams.Subscriber<kotlin.Unit> get() {
        return provideSubscriber(this.subjectProvider.get());
    }
}
