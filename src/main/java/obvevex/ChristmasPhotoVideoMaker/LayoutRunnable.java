package obvevex.ChristmasPhotoVideoMaker;

import jsn.vidslidemaker.js_activity.vidslide_StickerImageActivity;

/** Shows the photo under the strip's centre once the strip has had its first layout. */
public class LayoutRunnable implements Runnable {
    public final vidslide_StickerImageActivity activity;

    public LayoutRunnable(vidslide_StickerImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Must run after layout; before it, the strip's centre has no measured position.
        activity.showCurrentPage();
    }
}
