/*
 * Runs when the start page's native ad has loaded: a fresh google_native layout is inflated, the
 * start page fills its ad view from the ad, and the layout then replaces whatever the container
 * held.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_NewSplash.StartPage;

/**
 * Start page's native ad: keeps the loaded ad in AdManager.nativeAd and shows it in google_native.
 */
public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final StartPage activity;
    public final RelativeLayout container;

    public NativeAdListener(StartPage activity, RelativeLayout relativeLayout) {
        this.activity = activity;
        this.container = relativeLayout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        AdManager.nativeAd = unifiedNativeAd;
        View adLayout = activity.getLayoutInflater().inflate(R.layout.google_native, null);
        // The ad view is filled before it is attached, so it never shows empty.
        activity.populateAdView(unifiedNativeAd, adLayout.findViewById(R.id.ad_view));
        // Clearing first means a later ad replaces the earlier one instead of stacking below it.
        container.removeAllViews();
        container.addView(adLayout);
    }
}
