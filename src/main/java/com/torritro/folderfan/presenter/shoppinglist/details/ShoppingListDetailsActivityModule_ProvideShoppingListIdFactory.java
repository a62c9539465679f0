/*
 * Supplies the shopping list id to the Dagger graph by reading it from the activity's launching
 * intent. It calls the same getListId the activity uses, so both always agree on the value.
 */
package com.torritro.folderfan.presenter.shoppinglist.details;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListDetailsActivityModule_ProvideShoppingListIdFactory implements Factory<Long> {
    private final Provider<AppCompatActivity> activityProvider;

    public ShoppingListDetailsActivityModule_ProvideShoppingListIdFactory(Provider<AppCompatActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static ShoppingListDetailsActivityModule_ProvideShoppingListIdFactory create(Provider<AppCompatActivity> activityProvider) {
        return new ShoppingListDetailsActivityModule_ProvideShoppingListIdFactory(activityProvider);
    }

    public static long provideShoppingListId(AppCompatActivity activity) {
        return ShoppingListDetailsActivity.getListId(activity);
    }

    /**
     * Boxes the primitive long into the Long that Factory<Long> requires; every call reads the
     * intent again.
     */
    @Override
    public Long get() {
        return provideShoppingListId(activityProvider.get());
    }
}
