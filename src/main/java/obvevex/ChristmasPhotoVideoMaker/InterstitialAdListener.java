package obvevex.ChristmasPhotoVideoMaker;

import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.concurrent.TimeUnit;

import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;
import jsn.vidslidemaker.js_activity.vidslide_VideoPreviewActivity;

/**
 * The interstitial shown after the picks are saved: the preview opens when the ad is closed or
 * fails to load.
 */
public class InterstitialAdListener extends AdListener {
    public final vidslide_ImageSelectionActivity activity;
    public final Dialog dialog;
    public final InterstitialAd interstitialAd;

    public InterstitialAdListener(vidslide_ImageSelectionActivity activity, Dialog dialog, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.dialog = dialog;
        this.interstitialAd = interstitialAd;
    }

    private void openPreview() {
        // Request code 112 is what the selection screen receives back from the preview.
        activity.startActivityForResult(new Intent(activity, vidslide_VideoPreviewActivity.class), 112);
    }

    @Override
    public void onAdLoaded() {
        // The waiting dialog closes whether or not the ad is then shown.
        dialog.dismiss();
        // Shows the ad only while the app is started or resumed, so it never appears while the app
        // is in the background.
        if (AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load opens the preview at once and stores no time.
        dialog.dismiss();
        openPreview();
    }

    @Override
    public void onAdClosed() {
        // The time is stored only when an ad was shown; it starts the next interval.
        activity.timeStore.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        openPreview();
    }
}
