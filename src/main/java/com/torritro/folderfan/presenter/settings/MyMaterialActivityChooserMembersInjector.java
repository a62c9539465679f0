/*
 * Assigns the analytics tracker to the activity's package-private field, so it must stay in the
 * activity's package.
 */
package com.torritro.folderfan.presenter.settings;

import com.torritro.folderfan.common.analytics2.AnalyticsTracker;

public final class MyMaterialActivityChooserMembersInjector
{

    public static final void injectPresenter(MyMaterialActivityChooserActivity instance,
            AnalyticsTracker presenter)
    {
        instance.presenter = presenter;
    }
}
