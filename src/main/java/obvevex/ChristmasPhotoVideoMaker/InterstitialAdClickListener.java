/*
 * Click handler for one row of a video list: when the device is online it may show a full-screen
 * ad before opening the video at its position, and when offline it only shows a toast. The ad path
 * is taken only when interstitials are enabled and at least the configured number of seconds have
 * passed since the time stored under "mytime"; closing an ad refreshes that stamp. While the ad
 * loads, a non-cancelable dialog covers the screen; if loading fails the dialog is dismissed and
 * the video opens straight away. When ads are disabled or the interval has not yet passed, the
 * video opens at once.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.concurrent.TimeUnit;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_MyCreationActivity;

public class InterstitialAdClickListener implements View.OnClickListener {
    public final VideoListAdapter owner;
    public final int position;

    public InterstitialAdClickListener(VideoListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (InternetChecker.isConnected(owner.context)) {
            if (AdManager.interstitialEnabled) {
                // Elapsed seconds since the last closed ad, compared with the interval: with now
                // at 1000 s and a stored 970 s the gap is 30, so the ad path is taken only if the
                // interval is 30 or less.
                if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - owner.preferences.getInt("mytime") >= AdManager.interstitialIntervalSeconds) {
                    Dialog dialog = new Dialog(owner.context);
                    dialog.setContentView(LayoutInflater.from(owner.context).inflate(R.layout.ad_load_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd interstitialAd = new InterstitialAd(owner.context);
                    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Stamping the close time means a second click within the interval
                            // skips the ad and opens the video directly.
                            owner.preferences.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                            ((vidslide_MyCreationActivity) owner.listener).openVideo(position);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // The dialog was made non-cancelable, so it has to be dismissed here
                            // or it would stay over the screen after a failed load.
                            dialog.dismiss();
                            ((vidslide_MyCreationActivity) owner.listener).openVideo(position);
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            // Only show the ad while the app is at least started
                            if (AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClicked() {
                        }
                    });
                    // Returns so that the video is opened from the ad callbacks rather than right
                    // now.
                    return;
                }
                ((vidslide_MyCreationActivity) owner.listener).openVideo(position);
                return;
            }
            ((vidslide_MyCreationActivity) owner.listener).openVideo(position);
            return;
        }
        // With no connection, neither an ad nor the video is opened; only a short toast is shown.
        Toast.makeText(owner.context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
    }
}
