package ai.cyrifen.sdk.core;

import android.content.Context;

import e.d.b.c.d.e_2;

public final class PlayServicesUtil
{
    /**
     * Returns the call's status code unchanged, with no caching.
     */
    public static int getPlayServicesAvailability(Context context)
    {
        return e_2.m().g(context);
    }
}
