// Stand-in for Google Mobile Ads' AdSize (play-services-ads-lite 19.3.0, not served; ads need Play
// services on a device): the banner size the code sets; -1 is full width, -2 automatic height.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * The only size kept; the real class also has BANNER and others.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
