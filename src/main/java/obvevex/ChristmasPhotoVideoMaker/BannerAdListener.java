package obvevex.ChristmasPhotoVideoMaker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import android.app.Activity;

/**
 * Only the banner's load result is recorded, in the shared AdManager.bannerLoaded flag. All other ad
 * events are ignored.
 */
public class BannerAdListener extends AdListener {
    public final Activity activity;

    public BannerAdListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        AdManager.bannerLoaded = true;
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError adError) {
        // A failed load clears the flag, so an earlier success does not stay reported after a
        // failed reload.
        AdManager.bannerLoaded = false;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }
}
