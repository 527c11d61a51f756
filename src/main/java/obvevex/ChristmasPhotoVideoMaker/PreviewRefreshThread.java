package obvevex.ChristmasPhotoVideoMaker;

import jsn.vidslidemaker.js_activity.vidslide_VideoPreviewActivity;

/**
 * After a theme change: refreshes both theme lists of the preview, so each marks the new theme.
 */
public class PreviewRefreshThread extends Thread {
    public final vidslide_VideoPreviewActivity activity;

    public PreviewRefreshThread(vidslide_VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This thread only posts the work. Adapters are notified on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.animationAdapter.notifyDataSetChanged();
                activity.themeAdapter.notifyDataSetChanged();
            }
        });
    }
}
