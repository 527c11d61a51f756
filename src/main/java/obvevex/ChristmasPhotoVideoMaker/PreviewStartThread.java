package obvevex.ChristmasPhotoVideoMaker;

import jsn.vidslidemaker.js_activity.vidslide_VideoPreviewActivity;

/**
 * After a theme change without a chosen song: prepares the new theme's music, then starts the
 * preview again.
 */
public class PreviewStartThread extends PreviewLoadThread {

    public PreviewStartThread(vidslide_VideoPreviewActivity activity) {
        super(activity);
    }

    @Override
    public void onMusicReady() {
        // The music is reloaded before play, so playback uses the new theme's track.
        super.onMusicReady();
        activity.playbackController.play();
    }
}
