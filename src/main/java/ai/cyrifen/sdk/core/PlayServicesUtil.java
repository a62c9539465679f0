/*
 * Returns the Google Play services status code from GoogleApiAvailability, which is
 * ConnectionResult.SUCCESS when the services are usable.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesUtil
{
    public static int getPlayServicesAvailability(Context context)
    {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
