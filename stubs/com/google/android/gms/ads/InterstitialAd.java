/*
 * Stand-in for Google Mobile Ads 19 (not served from Maven Central; no ad network exists here).
 * No ad is ever served: every load ends in the listener's onAdFailedToLoad, posted on the main looper,
 * so the app's own no-ad path runs. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK, this loads without an ad unit ID set.
     */
    public void loadAd(AdRequest adRequest) {
        LoadAdError.postNoFill(() -> adListener);
    }

    /** Never loaded here, so there is nothing to show. */
    public void show() {
    }
}
