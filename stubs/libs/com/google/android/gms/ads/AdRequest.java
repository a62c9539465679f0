// Stand-in for Google Mobile Ads' AdRequest (play-services-ads-lite 19.3.0, not served; ads need Play
// services on a device): an empty request made by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a load reports when no ad is served (the stand-ins serve none). */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Takes no options, unlike the real Builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
