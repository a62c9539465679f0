/*
 * Sets the presenter field that DisclaimerFragment.onViewCreated subscribes to, with no null check
 * and nothing else done.
 */
package com.torritro.folderfan.presenter.settings.info;

import com.torritro.folderfan.presenter.settings.disclaimer.DisclaimerFragment;

/**
 * Injects the disclaimer screen (AppComponent's RootInfoFragment).
 */
public final class RootInfoFragment_MembersInjector {

    public static void injectPresenter(DisclaimerFragment instance, RootInfoPresenter presenter) {
        instance.presenter = presenter;
    }
}
