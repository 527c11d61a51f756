package obvevex.ChristmasPhotoVideoMaker;

import android.media.MediaPlayer;

import jsn.vidslidemaker.js_activity.vidslide_VideoPlayActivity;

/**
 * Once the video is ready, the seek bar spans its duration in ms and playback starts.
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final vidslide_VideoPlayActivity activity;

    public PreparedListener(vidslide_VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The duration is in ms, so seek bar progress is a position in ms.
        activity.seekBar.setMax(activity.videoView.getDuration());
        // Started only after the seek bar range is set.
        activity.videoView.start();
    }
}
