package com.torritro.folderfan.presenter.brochure;

import androidx.fragment.app.Fragment;

public final class TitleFactory implements f.b.c_2<i.w.c.a<String>> {
    private final h.a.a<Fragment> fragmentProvider;

    public TitleFactory(h.a.a<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static TitleFactory create(h.a.a<Fragment> fragmentProvider) {
        return new TitleFactory(fragmentProvider);
    }

    /**
     * The title string is read only when the returned function runs, not when it is provided.
     */
    public static i.w.c.a<String> provideTitle(Fragment fragment) {
        i.w.c.a<String> title = BrochureFactory.getTitle(fragment);
        f.b.f_2.c(title, "Cannot return null from a non-@Nullable @Provides method");
        return title;
    }

    @Override
    public i.w.c.a<String> get() {
        return provideTitle(this.fragmentProvider.get());
    }
}
