/*
 * Stand-in for Google Mobile Ads 19 (not served from Maven Central; no ad network exists here).
 * No ad is ever served: every load ends in the listener's onAdFailedToLoad, posted on the main looper,
 * so the app's own no-ad path runs. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked, about a sixth as high (between 50 and 90 dp). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp, Math.max(50, Math.min(90, widthDp / 6)));
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
