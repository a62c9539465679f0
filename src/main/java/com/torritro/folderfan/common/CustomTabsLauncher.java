/*
 * Opens a URL in a Custom Tab whose toolbar uses the theme's primary color, started for a result
 * on the given fragment. If no activity can handle that intent, it falls back to a plain
 * ACTION_VIEW intent.
 */
package com.torritro.folderfan.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

public final class CustomTabsLauncher {

    public static final CustomTabsLauncher INSTANCE = new CustomTabsLauncher();

    private CustomTabsLauncher() {}

    /**
     * requireContext throws if the fragment is not attached, so call this only while it is
     * attached. The requestCode comes back only on the Custom Tab path.
     */
    public final void openUrl(Fragment fragment, Uri url, int requestCode) {
        try {
            CustomTabsIntent intent = new CustomTabsIntent.Builder()
                    .setToolbarColor(ThemeColors.INSTANCE.getPrimaryColor(fragment.requireContext()))
                    .build();
            intent.intent.setData(url);
            fragment.startActivityForResult(intent.intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // Started with startActivity, not for a result, so on this path the fragment never
            // sees requestCode.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, url));
        }
    }
}
