package obvevex.ChristmasPhotoVideoMaker;

import com.google.android.gms.ads.AdListener;

import jsn.vidslidemaker.js_activity.vidslide_MyCreationActivity;

/**
 * Ad events of My Creation's native ad; a failed load leaves its place empty.
 */
public class AdLoadListener extends AdListener {
    /**
     * Keeps no reference to the activity; every event keeps AdListener's default.
     */
    public AdLoadListener(vidslide_MyCreationActivity activity) {
    }
}
