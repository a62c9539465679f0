/*
 * Sets the start-screen presenter on ChooseStartScreenOnStartupActivity by writing its presenter
 * field directly, which needs that field to be visible from this package.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.presenter.settings.startscreen.StartScreenPresenter;

public final class ChooseStartScreenOnStartupActivity_MembersInjector {


    /**
     * Plain field assignment with no null check, so a null presenter fails later in onCreate.
     */
    public static void injectPresenter(ChooseStartScreenOnStartupActivity instance, StartScreenPresenter presenter) {
        instance.presenter = presenter;
    }
}
