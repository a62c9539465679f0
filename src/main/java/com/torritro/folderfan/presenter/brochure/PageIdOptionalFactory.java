package com.torritro.folderfan.presenter.brochure;

import androidx.fragment.app.Fragment;

public final class PageIdOptionalFactory implements f.b.c_2<l.b.b.a<String>> {
    private final h.a.a<Fragment> fragmentProvider;

    public PageIdOptionalFactory(h.a.a<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static PageIdOptionalFactory create(h.a.a<Fragment> fragmentProvider) {
        return new PageIdOptionalFactory(fragmentProvider);
    }

    /**
     * Missing and empty page ids both come back as l.b.b.a.a_2.a, so consumers cannot tell the two
     * apart.
     */
    public static l.b.b.a<String> providePageId(Fragment fragment) {
        l.b.b.a<String> pageId = BrochureFactory.getPageId(fragment);
        f.b.f_2.c(pageId, "Cannot return null from a non-@Nullable @Provides method");
        return pageId;
    }

    @Override
    public l.b.b.a<String> get() {
        return providePageId(this.fragmentProvider.get());
    }
}
