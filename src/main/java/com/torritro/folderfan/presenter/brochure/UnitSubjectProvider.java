/*
 * Stateless singleton factory whose get() asks BrochureHelper.createShareProcessor for a
 * BehaviorProcessor<Unit> on each call. SubscriberFactory and FlowableFromSubjectFactory take this
 * processor type as their input.
 */
package com.torritro.folderfan.presenter.brochure;

public final class UnitSubjectProvider implements dagger.internal.Factory<io.reactivex.processors.BehaviorProcessor<kotlin.Unit>> {
    private static final UnitSubjectProvider instance = new UnitSubjectProvider();

    public static UnitSubjectProvider getInstance() {
        return instance;
    }

    public static io.reactivex.processors.BehaviorProcessor<kotlin.Unit> provideSubject() {
        io.reactivex.processors.BehaviorProcessor<kotlin.Unit> createShareProcessor = BrochureHelper.createShareProcessor();
        // A null processor fails here with NullPointerException and this message.
        dagger.internal.Preconditions.checkNotNull(createShareProcessor, "Cannot return null from a non-@Nullable @Provides method");
        return createShareProcessor;
    }

    @Override
    public io.reactivex.processors.BehaviorProcessor<kotlin.Unit> get() {
        return provideSubject();
    }
}
