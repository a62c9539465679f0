package com.torritro.folderfan.presenter.brochure;

/**
 * Exposes the SharePageDetails subject from subjectProvider under the io.reactivex.Observer type.
 */
public final class ObservableFromSubjectFactory implements dagger.internal.Factory<io.reactivex.Observer<SharePageDetails>> {
    private final javax.inject.Provider<io.reactivex.subjects.BehaviorSubject<SharePageDetails>> subjectProvider;

    public ObservableFromSubjectFactory(javax.inject.Provider<io.reactivex.subjects.BehaviorSubject<SharePageDetails>> subjectProvider) {
        this.subjectProvider = subjectProvider;
    }

    public static ObservableFromSubjectFactory create(javax.inject.Provider<io.reactivex.subjects.BehaviorSubject<SharePageDetails>> subjectProvider) {
        return new ObservableFromSubjectFactory(subjectProvider);
    }

    /**
     * The helper's result is ignored and the subject itself is returned. It must therefore also be
     * an io.reactivex.Observer, or the cast fails.
     */
    public static io.reactivex.Observer<SharePageDetails> provideObservable(io.reactivex.subjects.BehaviorSubject<SharePageDetails> subject) {
        BrochureHelper.shareDetailsAsObserver(subject);
        dagger.internal.Preconditions.checkNotNull(subject, "Cannot return null from a non-@Nullable @Provides method");
        return (io.reactivex.Observer) subject;
    }

    @Override
    public io.reactivex.Observer<SharePageDetails> get() {
        return provideObservable(this.subjectProvider.get());
    }
}
