package com.torritro.folderfan.presenter.brochure;

/**
 * Hands out the processor itself as the subscriber side.
 */
public final class SubscriberFactory implements f.b.c_2<l.d.b_2<i.q>> {
    private final h.a.a<io.reactivex.j0.a<i.q>> subjectProvider;

    public SubscriberFactory(h.a.a<io.reactivex.j0.a<i.q>> subjectProvider) {
        this.subjectProvider = subjectProvider;
    }

    public static SubscriberFactory create(h.a.a<io.reactivex.j0.a<i.q>> subjectProvider) {
        return new SubscriberFactory(subjectProvider);
    }

    /**
     * The helper's result is ignored and the processor is returned, cast to l.d.b_2. A processor
     * of another type fails at the cast.
     */
    public static l.d.b_2<i.q> provideSubscriber(io.reactivex.j0.a<i.q> processor) {
        BrochureHelper.shareProcessorAsSubscriber(processor);
        f.b.f_2.c(processor, "Cannot return null from a non-@Nullable @Provides method");
        return (l.d.b_2) processor;
    }

    @Override
    public l.d.b_2<i.q> get() {
        return provideSubscriber(this.subjectProvider.get());
    }
}
