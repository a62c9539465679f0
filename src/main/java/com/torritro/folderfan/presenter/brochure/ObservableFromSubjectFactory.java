package com.torritro.folderfan.presenter.brochure;

/**
 * Exposes the ShareDetails subject from subjectProvider under the io.reactivex.t type.
 */
public final class ObservableFromSubjectFactory implements f.b.c_2<io.reactivex.t<ShareDetails>> {
    private final h.a.a<io.reactivex.m0.a<ShareDetails>> subjectProvider;

    public ObservableFromSubjectFactory(h.a.a<io.reactivex.m0.a<ShareDetails>> subjectProvider) {
        this.subjectProvider = subjectProvider;
    }

    public static ObservableFromSubjectFactory create(h.a.a<io.reactivex.m0.a<ShareDetails>> subjectProvider) {
        return new ObservableFromSubjectFactory(subjectProvider);
    }

    /**
     * The helper's result is ignored and the subject itself is returned. It must therefore also be
     * an io.reactivex.t, or the cast fails.
     */
    public static io.reactivex.t<ShareDetails> provideObservable(io.reactivex.m0.a<ShareDetails> subject) {
        BrochureHelper.shareDetailsAsObserver(subject);
        f.b.f_2.c(subject, "Cannot return null from a non-@Nullable @Provides method");
        return (io.reactivex.t) subject;
    }

    @Override
    public io.reactivex.t<ShareDetails> get() {
        return provideObservable(this.subjectProvider.get());
    }
}
