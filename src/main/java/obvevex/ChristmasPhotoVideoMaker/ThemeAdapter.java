package obvevex.ChristmasPhotoVideoMaker;

import jsn.vidslidemaker.js_activity.vidslide_VideoPreviewActivity;

/**
 * The Theme tab: the same themes as the Animation tab, chosen the same way.
 */
public class ThemeAdapter extends AnimationAdapter {

    /**
     * Nothing is overridden, so it behaves exactly as AnimationAdapter.
     */
    public ThemeAdapter(vidslide_VideoPreviewActivity activity) {
        super(activity);
    }
}
