package com.torritro.folderfan.presenter.brochure;

/**
 * Stateless singleton. Every get() calls BrochureHelper.createShareDetails again, and this
 * provider caches nothing.
 */
public final class PublishSubjectProvider implements f.b.c_2<io.reactivex.m0.a<ShareDetails>> {
    private static final PublishSubjectProvider instance = new PublishSubjectProvider();

    public static PublishSubjectProvider getInstance() {
        return instance;
    }

    public static io.reactivex.m0.a<ShareDetails> provideSubject() {
        io.reactivex.m0.a<ShareDetails> createShareDetails = BrochureHelper.createShareDetails();
        f.b.f_2.c(createShareDetails, "Cannot return null from a non-@Nullable @Provides method");
        return createShareDetails;
    }

    @Override
    public io.reactivex.m0.a<ShareDetails> get() {
        return provideSubject();
    }
}
