/*
 * Stand-in for Google Mobile Ads 19 (not served from Maven Central; no ad network exists here).
 * No ad is ever served: every load ends in the listener's onAdFailedToLoad, posted on the main looper,
 * so the app's own no-ad path runs. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private AdSize() {
    }

    /** No banner is ever shown here, so the size is never read. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize();
    }
}
