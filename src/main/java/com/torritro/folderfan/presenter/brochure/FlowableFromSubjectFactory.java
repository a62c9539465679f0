package com.torritro.folderfan.presenter.brochure;

import io.reactivex.Flowable;

/**
 * Each get() passes the processor from subjectProvider through BrochureHelper.shareShareProcessor,
 * and nothing is cached here.
 */
public final class FlowableFromSubjectFactory implements f.b.c_2<Flowable<i.q>> {
    private final h.a.a<io.reactivex.j0.a<i.q>> subjectProvider;

    public FlowableFromSubjectFactory(h.a.a<io.reactivex.j0.a<i.q>> subjectProvider) {
        this.subjectProvider = subjectProvider;
    }

    public static FlowableFromSubjectFactory create(h.a.a<io.reactivex.j0.a<i.q>> subjectProvider) {
        return new FlowableFromSubjectFactory(subjectProvider);
    }

    public static Flowable<i.q> provideFlowable(io.reactivex.j0.a<i.q> processor) {
        Flowable<i.q> shareShareProcessor = BrochureHelper.shareShareProcessor(processor);
        f.b.f_2.c(shareShareProcessor, "Cannot return null from a non-@Nullable @Provides method");
        return shareShareProcessor;
    }

    @Override
    public Flowable<i.q> get() {
        return provideFlowable(this.subjectProvider.get());
    }
}
