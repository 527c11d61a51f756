/*
 * When a native ad finishes loading, stores it in the shared AdManager field, inflates the ad
 * layout, fills its ad view through the activity, and puts that layout in place of whatever the
 * container held.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final vidslide_ImageSelectionActivity activity;

    public final RelativeLayout container;

    public NativeAdLoadedListener(vidslide_ImageSelectionActivity activity, RelativeLayout relativeLayout) {
        this.activity = activity;
        container = relativeLayout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The ad is stored before the view is populated, so the shared field and the ad on screen
        // refer to the same ad.
        AdManager.nativeAd = unifiedNativeAd;
        View inflate = activity.getLayoutInflater().inflate(R.layout.google_native_new, null);
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) inflate.findViewById(R.id.ad_view);
        activity.populateNativeAdView(AdManager.nativeAd, unifiedNativeAdView);
        // Clearing the container first means a later load replaces the previous ad instead of
        // adding a second one beside it.
        container.removeAllViews();
        container.addView(inflate);
    }
}
