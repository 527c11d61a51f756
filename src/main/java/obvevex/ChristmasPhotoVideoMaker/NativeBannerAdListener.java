/*
 * Handles a loaded unified native ad by inflating the google_native_banner layout into a
 * UnifiedNativeAdView. It binds the headline, body, call-to-action and media views, registers the
 * ad with the view, then swaps the result into the host RelativeLayout. activity supplies the
 * layout inflater, and creationActivity is used only as the context for image loading.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_MyCreationActivity;

public class NativeBannerAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Activity activity;
    public final vidslide_MyCreationActivity creationActivity;
    public final RelativeLayout nativeAdLayout;

    public NativeBannerAdListener(vidslide_MyCreationActivity creationActivity, Activity activity, RelativeLayout relativeLayout) {
        this.creationActivity = creationActivity;
        this.activity = activity;
        this.nativeAdLayout = relativeLayout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Inflating with a null parent discards the root's XML layout params, so the view takes
        // default params when it is added to nativeAdLayout.
        UnifiedNativeAdView view = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.google_native_banner, null);
        MediaView mediaView = view.findViewById(R.id.ad_media);
        ImageView imageView_icon = view.findViewById(R.id.imageView_icon);
        imageView_icon.setVisibility(View.GONE);
        mediaView.setVisibility(View.VISIBLE);
        view.setMediaView(mediaView);
        if (view.getMediaView() == null) {
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
            List<NativeAd.Image> images = unifiedNativeAd.getImages();
            try {
                // Exceptions are swallowed, including an empty image list failing on get(0), which
                // leaves the icon without an image.
                ImageLoader.with(this.creationActivity).load(images.get(0).getDrawable()).into(imageView_icon);
            } catch (Exception e) {
            }
            view.setImageView(imageView_icon);
            imageView_icon.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }
        TextView headlineView = view.findViewById(R.id.ad_headline);
        TextView bodyView = view.findViewById(R.id.ad_body);
        Button button = view.findViewById(R.id.ad_call_to_action);
        // Asset views are registered with the ad view before setNativeAd, so the ads SDK knows
        // which views belong to the ad.
        view.setHeadlineView(headlineView);
        view.setBodyView(bodyView);
        view.setCallToActionView(button);
        ((TextView) view.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) view.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) view.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // Called after all assets are registered and filled in, so the SDK sees the completed
        // view.
        view.setNativeAd(unifiedNativeAd);
        // Clearing first means a repeated load replaces the old banner instead of stacking a
        // second one.
        this.nativeAdLayout.removeAllViews();
        this.nativeAdLayout.addView(view);
    }
}
