// Stand-in for Google Mobile Ads' AdListener (play-services-ads-lite 19.3.0, not served; ads need Play
// services on a device): the callbacks an AdView or InterstitialAd reports to; all empty here.
package com.google.android.gms.ads;

/**
 * Holds only three callbacks; the real AdListener also has onAdOpened and onAdClicked, among
 * others.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
