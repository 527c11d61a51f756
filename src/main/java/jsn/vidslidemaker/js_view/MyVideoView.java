/*
 * Reports each start or pause call on this VideoView to an optional PlayPauseListener, after
 * VideoView has acted on it. With no listener set, both calls behave as the plain VideoView ones.
 */
package jsn.vidslidemaker.js_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when playback starts or pauses.
 */
public class MyVideoView extends VideoView {
    public PlayPauseListener listener;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayPauseListener(PlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        // The listener hears of the start only after VideoView has been asked to play.
        super.start();
        if (listener != null) {
            listener.onVideoPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public interface PlayPauseListener {
        void onVideoPlay();

        void onVideoPause();
    }
}
