/*
 * Stateless singleton factory whose get() asks BrochureHelper.createShareDetails for a
 * BehaviorSubject<SharePageDetails> on each call and keeps no reference to it.
 */
package com.torritro.folderfan.presenter.brochure;

public final class PublishSubjectProvider implements dagger.internal.Factory<io.reactivex.subjects.BehaviorSubject<SharePageDetails>> {
    private static final PublishSubjectProvider instance = new PublishSubjectProvider();

    public static PublishSubjectProvider getInstance() {
        return instance;
    }

    public static io.reactivex.subjects.BehaviorSubject<SharePageDetails> provideSubject() {
        io.reactivex.subjects.BehaviorSubject<SharePageDetails> createShareDetails = BrochureHelper.createShareDetails();
        // A null subject fails here with NullPointerException and this message.
        dagger.internal.Preconditions.checkNotNull(createShareDetails, "Cannot return null from a non-@Nullable @Provides method");
        return createShareDetails;
    }

    @Override
    public io.reactivex.subjects.BehaviorSubject<SharePageDetails> get() {
        return provideSubject();
    }
}
