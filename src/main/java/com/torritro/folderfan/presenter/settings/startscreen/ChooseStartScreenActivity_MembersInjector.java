/*
 * Hands the activity its StartScreenPresenter by a plain field assignment, overwriting any earlier
 * value.
 */
package com.torritro.folderfan.presenter.settings.startscreen;

public final class ChooseStartScreenActivity_MembersInjector {

    /**
     * Must run before onCreate, which subscribes to the presenter.
     */
    public static void injectPresenter(ChooseStartScreenActivity instance, StartScreenPresenter presenter) {
        instance.presenter = presenter;
    }
}
