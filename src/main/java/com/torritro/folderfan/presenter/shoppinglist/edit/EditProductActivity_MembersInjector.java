/*
 * Assigns the factory directly to the activity's public lateinit presenterFactory property, the
 * only state the activity gets injected.
 */
package com.torritro.folderfan.presenter.shoppinglist.edit;

public final class EditProductActivity_MembersInjector {
    /**
     * Must run before onCreate, which builds the presenter from the factory.
     */
    public static void injectPresenterFactory(EditProductActivity activity, EditProductPresenterFactory presenterFactory) {
        activity.presenterFactory = presenterFactory;
    }
}
