/*
 * Supplies a ShoppingListsFragment.Mode to the injector by resolving it from the fragment that the
 * provider returns. create is a static shortcut for the constructor, and provideComponent can also
 * be called directly with a fragment.
 */
package com.torritro.folderfan.shoppinglists;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ShoppingListsModeFactory implements Factory<ShoppingListsFragment.Mode> {
    /**
     * Asked for a fragment again on every get.
     */
    private final Provider<Fragment> fragmentProvider;

    public ShoppingListsModeFactory(Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public ShoppingListsFragment.Mode get() {
        // Resolves a new Mode from the current fragment on every call; nothing is cached.
        return provideComponent(fragmentProvider.get());
    }

    public static ShoppingListsModeFactory create(Provider<Fragment> fragmentProvider) {
        return new ShoppingListsModeFactory(fragmentProvider);
    }

    public static ShoppingListsFragment.Mode provideComponent(Fragment fragment) {
        // A null from fromFragment throws NullPointerException here instead of reaching the
        // injection site.
        return Preconditions.checkNotNull(ShoppingListsFragment.ModeResolver.fromFragment(fragment), "Cannot return null from a non-@Nullable @Provides method");
    }
}
