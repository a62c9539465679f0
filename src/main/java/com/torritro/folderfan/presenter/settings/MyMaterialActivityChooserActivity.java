/*
 * Share-app chooser that injects its analytics tracker before the base activity is created and
 * logs a share screen view each time it starts. When the picked app's package name contains
 * "facebook", it closes instead of launching that app.
 */
package com.torritro.folderfan.presenter.settings;

import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.github.fenlefen.activitychooser.MaterialActivityChooserActivity;
import com.torritro.folderfan.common.analytics2.AnalyticsTracker;
import com.torritro.folderfan.common.analytics2.Screen;
import com.torritro.folderfan.di.AppInjector;

public class MyMaterialActivityChooserActivity extends MaterialActivityChooserActivity
{

    /**
     * Package-private so the members injector in this package can assign it; it stays null until
     * injectDependencies runs.
     */
    AnalyticsTracker presenter;

    private void injectDependencies()
    {
        AppInjector.Companion.getInstance(
                getApplicationContext()
        ).activityInjector.inject(this);
    }

    private boolean isFacebookApp(ResolveInfo resolveInfo)
    {
        // Lower-cases the package name first, so any package containing the word in any letter
        // case matches.
        return resolveInfo.activityInfo.packageName.toLowerCase().contains("facebook");
    }

    // Picking a Facebook app closes the chooser instead of sharing.
    @Override
    public void onActivityClicked(ResolveInfo resolveInfo)
    {
        if (isFacebookApp(resolveInfo))
        {
            finish();
        }
        else
        {
            super.onActivityClicked(resolveInfo);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Injection runs before super.onCreate so the tracker is set before the base class starts
        // its own creation work.
        injectDependencies();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Relies on the tracker injected in onCreate, which always runs before onStart.
        presenter.trackScreenView(Screen.SHARE_APP);
    }
}
