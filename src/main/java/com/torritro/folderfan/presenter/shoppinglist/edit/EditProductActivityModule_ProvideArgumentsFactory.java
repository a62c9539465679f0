/*
 * Supplies EditProductArguments by reading them from the activity's launch intent through
 * EditProductActivity.getArguments. get asks the provider for the activity on every call, so
 * nothing is cached, and create is a static shortcut for the constructor.
 */
package com.torritro.folderfan.presenter.shoppinglist.edit;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProductActivityModule_ProvideArgumentsFactory implements Factory<EditProductArguments> {
    private final Provider<AppCompatActivity> activityProvider;

    public EditProductActivityModule_ProvideArgumentsFactory(Provider<AppCompatActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static EditProductActivityModule_ProvideArgumentsFactory create(Provider<AppCompatActivity> activityProvider) {
        return new EditProductActivityModule_ProvideArgumentsFactory(activityProvider);
    }

    public static EditProductArguments provideArguments(AppCompatActivity activity) {
        return EditProductActivity.getArguments(activity);
    }

    @Override
    public EditProductArguments get() {
        return provideArguments(activityProvider.get());
    }
}
