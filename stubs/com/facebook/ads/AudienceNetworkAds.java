/*
 * Stand-in for Facebook's Audience Network SDK (not served from Maven Central; no ad network exists
 * here). Initializing it does nothing. Only the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
