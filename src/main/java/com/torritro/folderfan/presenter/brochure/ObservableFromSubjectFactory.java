package com.torritro.folderfan.presenter.brochure;

/**
 * Exposes the ShareDetails subject from subjectProvider under the io.reactivex.Observer type.
 */
public final class ObservableFromSubjectFactory implements dagger.internal.Factory<io.reactivex.Observer<ShareDetails>> {
    private final javax.inject.Provider<io.reactivex.subjects.BehaviorSubject<ShareDetails>> subjectProvider;

    public ObservableFromSubjectFactory(javax.inject.Provider<io.reactivex.subjects.BehaviorSubject<ShareDetails>> subjectProvider) {
        this.subjectProvider = subjectProvider;
    }

    public static ObservableFromSubjectFactory create(javax.inject.Provider<io.reactivex.subjects.BehaviorSubject<ShareDetails>> subjectProvider) {
        return new ObservableFromSubjectFactory(subjectProvider);
    }

    /**
     * The helper's result is ignored and the subject itself is returned. It must therefore also be
     * an io.reactivex.Observer, or the cast fails.
     */
    public static io.reactivex.Observer<ShareDetails> provideObservable(io.reactivex.subjects.BehaviorSubject<ShareDetails> subject) {
        BrochureHelper.shareDetailsAsObserver(subject);
        dagger.internal.Preconditions.checkNotNull(subject, "Cannot return null from a non-@Nullable @Provides method");
        return (io.reactivex.Observer) subject;
    }

    @Override
    public io.reactivex.Observer<ShareDetails> get() {
        return provideObservable(this.subjectProvider.get());
    }
}
