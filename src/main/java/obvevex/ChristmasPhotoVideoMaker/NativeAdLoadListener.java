package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Load events of a native ad request; when no ad comes the container is left empty.
 */
public class NativeAdLoadListener extends AdListener {
    public final RelativeLayout container;

    public NativeAdLoadListener(Activity owner, Activity activity, RelativeLayout relativeLayout) {
        this.container = relativeLayout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Also removes an ad shown earlier, so a failed reload leaves nothing in the container.
        container.removeAllViews();
    }
}
