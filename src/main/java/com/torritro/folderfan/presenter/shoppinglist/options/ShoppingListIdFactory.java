/*
 * Dagger factory for the shopping list id. Each get() takes the current activity from its provider
 * and reads the id from that activity's launch intent again.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListIdFactory implements Factory<Long> {
    private final Provider<AppCompatActivity> activityProvider;

    public ShoppingListIdFactory(Provider<AppCompatActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static ShoppingListIdFactory create(Provider<AppCompatActivity> activityProvider) {
        return new ShoppingListIdFactory(activityProvider);
    }

    public static long provideListId(AppCompatActivity activity) {
        // Gives -1 when the intent has no list id extra, so consumers must treat -1 as no list.
        return ShoppingListOptionsActivity.ListIdExtras.getListId(activity);
    }

    @Override
    public Long get() {
        return provideListId(activityProvider.get());
    }
}
