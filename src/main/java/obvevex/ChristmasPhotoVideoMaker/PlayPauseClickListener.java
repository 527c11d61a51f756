/*
 * Opens a video from the creations list, and may show an interstitial ad first. Without a network
 * connection it only shows a toast. When interstitials are enabled and at least
 * interstitialIntervalSeconds have passed since the time stored under "mytime", a loading dialog
 * that cannot be cancelled stays up while the ad loads. The video opens after the ad closes or
 * fails to load. In every other connected case the video opens at once.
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

public class PlayPauseClickListener implements View.OnClickListener {

    public final VideoListAdapter host;
    /**
     * This is the adapter position of the video that the click opens.
     */
    public final int position;

    public PlayPauseClickListener(VideoListAdapter host, int position)
    { this.host = host;
        this.position = position; }

    @Override
    public void onClick(View v) {

        if (InternetChecker.isConnected(host.context)) {
            if (AdManager.interstitialEnabled) {
                // Both timestamps are whole seconds cast to int. For example, with now at 1000, a
                // stored 940 and an interval of 60, elapsed is 60 and the ad path runs.
                int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int elapsed = now - host.preferences.getInt("mytime");

                if (elapsed >= AdManager.interstitialIntervalSeconds) {

                    final Dialog dialog = new Dialog(host.context);
                    dialog.setContentView(LayoutInflater.from(host.context).inflate(R.layout.ad_load_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();

                    // The window background is made transparent after show(), so only the inflated
                    // layout is visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final InterstitialAd interstitialAd = new InterstitialAd(host.context);


                    interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            dialog.dismiss();

                            // The ad is shown only while the app's lifecycle is at least STARTED,
                            // so it is never shown over a backgrounded app.
                            if (AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0) {

                                interstitialAd.show();

                            }

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            // When loading fails, the dialog is closed and the video is opened
                            // anyway, so the user still reaches it.
                            dialog.dismiss();
                            ((vidslide_MyCreationActivity) host.listener).openVideo(position);

                        }

                        @Override
                        public void onAdOpened() {
                        }


                        @Override
                        public void onAdClosed() {

                            // The close time is saved so the next ad waits a full interval counted
                            // from this moment.
                            int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            host.preferences.putInt("mytime", now);

                            ((vidslide_MyCreationActivity) host.listener).openVideo(position);


                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                    });


                } else {

                    ((vidslide_MyCreationActivity) host.listener).openVideo(position);

                }
            } else {

                ((vidslide_MyCreationActivity) host.listener).openVideo(position);

            }
        } else {

            Toast.makeText(host.context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }


    }

}
