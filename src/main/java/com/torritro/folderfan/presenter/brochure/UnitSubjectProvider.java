package com.torritro.folderfan.presenter.brochure;

/**
 * Stateless singleton. Every get() calls BrochureHelper.createShareProcessor again.
 */
public final class UnitSubjectProvider implements f.b.c_2<io.reactivex.j0.a<i.q>> {
    private static final UnitSubjectProvider instance = new UnitSubjectProvider();

    public static UnitSubjectProvider getInstance() {
        return instance;
    }

    public static io.reactivex.j0.a<i.q> provideSubject() {
        io.reactivex.j0.a<i.q> createShareProcessor = BrochureHelper.createShareProcessor();
        f.b.f_2.c(createShareProcessor, "Cannot return null from a non-@Nullable @Provides method");
        return createShareProcessor;
    }

    @Override
    public io.reactivex.j0.a<i.q> get() {
        return provideSubject();
    }
}
