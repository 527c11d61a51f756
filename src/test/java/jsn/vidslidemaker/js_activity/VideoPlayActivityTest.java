/*
 * Plays a saved video in the player screen and checks its controls: the seek bar and time labels
 * after the video is prepared, seeking, pausing and resuming by tap, and the share buttons. The
 * video path goes in through the launch intent's EXTRA_TEXT. Each tick advances the main looper's
 * clock so the delayed label updates can run before the next check.
 */
package jsn.vidslidemaker.js_activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

import jsn.vidslidemaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    /**
     * Runs any main-thread tasks that fall due within the next 150 ms of looper time, without real
     * waiting.
     */
    static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    @Test
    public void playPauseSeekAndShare() throws Exception {
        // An empty temporary file is enough, since the shadow video view only records the path it
        // was given.
        File file = File.createTempFile("Video_1", ".mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), vidslide_VideoPlayActivity.class).putExtra(Intent.EXTRA_TEXT, file.getPath());
        vidslide_VideoPlayActivity activity = Robolectric.buildActivity(vidslide_VideoPlayActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(activity.videoView);
        assertEquals(file.getPath(), video.getVideoPath());

        // prepared: the seek bar spans the video and playback starts, the labels follow it
        video.setDuration(5000);
        // Calls the prepared listener the activity registered, passing no player, so that the
        // prepared path runs as it would once playback is ready.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(5000, activity.seekBar.getMax());
        assertTrue(activity.videoView.isPlaying());
        tick();
        // The 5000 ms duration set above is shown as minutes and seconds, so it reads 00:05.
        assertEquals("00:05", activity.durationText.getText().toString());
        assertEquals("00:00", activity.currentTimeText.getText().toString());

        activity.seekBar.setProgress(3000);
        // Calls the drag-end callback directly, as a finished touch would. The position check that
        // follows shows that the seek to the bar's 3000 ms happens here.
        activity.onStopTrackingTouch(activity.seekBar);
        assertEquals(3000, activity.videoView.getCurrentPosition());
        tick();
        assertEquals("00:03", activity.currentTimeText.getText().toString());

        // a tap pauses (the play icon comes back, the labels stop) and the next one plays again
        activity.findViewById(R.id.list_item_video_clicker).performClick();
        assertFalse(activity.videoView.isPlaying());
        // Seeks to 4000 while paused. The label still reads 00:03 after the tick, which shows that
        // the label updates stop while the video is paused.
        activity.videoView.seekTo(4000);
        tick();
        assertEquals(View.VISIBLE, activity.playPauseIcon.getVisibility());
        assertEquals("00:03", activity.currentTimeText.getText().toString());
        activity.playPauseIcon.performClick();
        assertTrue(activity.videoView.isPlaying());
        tick();
        // Once playback resumes, the label catches up with the 4000 ms position.
        assertEquals("00:04", activity.currentTimeText.getText().toString());

        // share: a missing app is named in a toast, an installed one gets the video
        activity.findViewById(R.id.imgFacebook).performClick();
        // Nothing is installed under the Facebook package in the shadow package manager, so the
        // button shows a toast instead of starting a share.
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a package named com.whatsapp makes the activity's check for that app
        // succeed.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        activity.findViewById(R.id.imgWhatsApp).performClick();
        // The started intent carries the actual send intent as its EXTRA_INTENT extra, so that
        // inner intent is unwrapped here.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        // The video is shared as a file Uri built from the same temporary path the player was
        // launched with.
        assertEquals(android.net.Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(R.id.imgShare).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        // The general share button sets no package, so any app that accepts video/mp4 can receive
        // the video.
        assertEquals(null, send.getPackage());
    }
}
