package obvevex.ChristmasPhotoVideoMaker;

import android.media.MediaPlayer;

import jsn.vidslidemaker.js_activity.vidslide_VideoPlayActivity;

/**
 * At the end of the video the polling stops and the play icon shows again.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final vidslide_VideoPlayActivity activity;

    public CompletionListener(vidslide_VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Completion is handled as a pause, so both leave the screen the same.
        activity.onVideoPause();
    }
}
