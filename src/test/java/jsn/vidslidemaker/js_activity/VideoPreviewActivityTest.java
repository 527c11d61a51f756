/*
 * Drives the slideshow preview screen against three one-colour photos held in shared application
 * state. The frame generator service that the activity asks for is run synchronously on the test
 * thread, and the frames it writes to MyApplication.frameList are then checked pixel by pixel. The
 * tests cover frame playback, theme and duration changes, removing the music, releasing the media
 * player, and the edit and add-image screens, whose results clear and rebuild the frames. Static
 * MyApplication fields carry state between the activity, the service and the tests, so setUp and
 * tearDown reset them.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import jsn.vidslidemaker.js_service.ImageCreatorService;
import obvevex.ChristmasPhotoVideoMaker.AudioItem;
import obvevex.ChristmasPhotoVideoMaker.MusicTrack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jsn.vidslidemaker.js_activity.SelectedPhotos.assertNear;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    /**
     * Photo i is filled with COLORS[i], so each photo's frames can be recognised by colour.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /** Three one-colour photos in the selection, default state elsewhere. */
    @Before
    public void setUp() throws Exception {
        // Every media source the shadow player opens reports a 4000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Puts three 320 x 240 photos into the selection, filled red, green and blue in that
        // order.
        SelectedPhotos.select(320, 240, COLORS);
        MyApplication.imageDuration = 2;
        MyApplication.musicSelected = false;
        MyApplication.currentTheme = MusicTrack.Shine;
    }

    @After
    public void tearDown() {
        // These fields are static and outlive the activity, so they are reset here to keep one
        // test's frames or song from reaching the next test.
        MyApplication.selectedImages.clear();
        MyApplication.frameList.clear();
        MyApplication.musicSelected = false;
        MyApplication.imageDuration = 2;
        MyApplication.currentTheme = MusicTrack.Shine;
    }

    /** Runs the frame generator the activity started, on this thread. */
    static void runGenerator(String theme) {
        // The activity only queues the service intent, so it is taken from the application's list
        // of started services and run by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ImageCreatorService.class.getName(), intent.getComponent().getClassName());
        assertEquals(theme, intent.getStringExtra("selected_theme"));
        ServiceController<ImageCreatorService> service = Robolectric.buildService(ImageCreatorService.class, intent).create();
        // Calls onHandleIntent directly, which writes all the frames on this thread before
        // returning.
        service.get().onHandleIntent(intent);
        service.destroy();
    }

    /**
     * Samples the decoded frame at fractional coordinates: for example, 0.5 and 0.2 give the pixel
     * at the centre column, one fifth of the way down.
     */
    static int pixel(String path, float x, float y) {
        Bitmap frame = BitmapFactory.decodeFile(path);
        return frame.getPixel((int) (x * frame.getWidth()), (int) (y * frame.getHeight()));
    }

    /**
     * Advances looper time in 100 ms steps, for at most 2000 rounds, until playback reaches the
     * given frame index. The short real sleeps let background work post its results, and the final
     * wait and idle flush whatever is still pending.
     */
    static void tick(vidslide_VideoPreviewActivity activity, int frames) throws Exception {
        for (int i = 0; i < 2000 && activity.frameIndex < frames; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsFramesOfTheThemeAndChangesThemeAndDuration() throws Exception {
        vidslide_VideoPreviewActivity activity = Robolectric.buildActivity(vidslide_VideoPreviewActivity.class).setup().get();
        runGenerator("Shine");
        // 90 frames means 30 frames for each of the 3 photos. The end label is 3 photos x 2 s
        // each, which is 00:06.
        assertEquals(90, MyApplication.frameList.size());
        assertEquals(90, activity.playSeekBar.getMax());
        assertEquals("00:06", activity.endTimeLabel.getText().toString());
        // each photo starts its 30 steps whole; half way through, Shine is a cross-fade
        for (int i = 0; i < 3; i++) {
            // Frames 0, 30 and 60 open each photo, and each of them is that photo's colour with no
            // blending.
            assertNear(COLORS[i], pixel(MyApplication.frameList.get(i * 30), 0.5f, 0.5f));
        }
        int middle = pixel(MyApplication.frameList.get(15), 0.5f, 0.5f);
        // Frame 15 lies halfway between red and green in the Shine cross-fade, so both channels
        // are well above zero.
        assertTrue(Color.red(middle) > 100 && Color.green(middle) > 100);

        // Frame 31 falls within the second photo's range of 30 to 59, so the preview should show
        // green. At 2 s per 30 frames, 31 frames is about 2.07 s, which reads 00:02.
        tick(activity, 31);
        assertEquals(31, activity.playSeekBar.getProgress());
        assertEquals("00:02", activity.currentTimeLabel.getText().toString());
        Bitmap shown = ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap();
        assertNear(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // another theme: Snow lets the next photo fall in from the top
        activity.animationList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(MusicTrack.Snow, MyApplication.currentTheme);
        assertEquals(0, MyApplication.frameList.size());
        runGenerator("Snow");
        assertEquals(90, MyApplication.frameList.size());
        // Midway through the Snow transition, the incoming green photo covers the top of the frame
        // while the bottom still shows red.
        assertNear(Color.GREEN, pixel(MyApplication.frameList.get(15), 0.5f, 0.2f));
        assertNear(Color.RED, pixel(MyApplication.frameList.get(15), 0.5f, 0.8f));

        // Duration 3 gives 3 photos x 3 s, which is 9 s, and the end label updates without any
        // frames being regenerated.
        activity.durationSeekBar.setProgress(3);
        assertEquals(3f, MyApplication.imageDuration, 0f);
        assertEquals("00:09", activity.endTimeLabel.getText().toString());
    }

    /** A song chosen before the preview opens, as the song screen leaves it. */
    private static AudioItem chooseSong() throws Exception {
        AudioItem song = new AudioItem();
        // The song only needs a real file path, so an empty temporary .mp3 file is used.
        song.path = File.createTempFile("song", ".mp3").getPath();
        MyApplication.instance.setMusicData(song);
        MyApplication.musicSelected = true;
        return song;
    }

    @Test
    public void deleteMusicSetsTheDefaultTrackCopy() throws Exception {
        AudioItem song = chooseSong();
        vidslide_VideoPreviewActivity activity = Robolectric.buildActivity(vidslide_VideoPreviewActivity.class).setup().get();
        // When a song has been chosen, the player opens that song's path.
        assertEquals(DataSource.toDataSource(song.path), shadowOf(activity.mediaPlayer).getDataSource());
        activity.findViewById(R.id.ivDelete).performClick();
        // Removing the song completes off the main thread, so the test polls in 20 ms steps, for
        // up to 20 s, until musicData is replaced. It then idles the looper to run the follow-up
        // posted on the main thread.
        for (int i = 0; i < 1000 && MyApplication.instance.musicData == song; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        File copy = new File(MyApplication.instance.musicData.path);
        assertEquals("temp.mp3", copy.getName());
        InputStream raw = activity.getResources().openRawResource(MusicTrack.Shine.getRawResId());
        // The replacement is a temp.mp3 copy whose bytes match the raw resource of the current
        // theme, which setUp set to Shine.
        assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
        assertEquals(DataSource.toDataSource(copy.getPath()), shadowOf(activity.mediaPlayer).getDataSource());
        assertEquals(activity.getString(R.string.tap_to_music), activity.songNameLabel.getText().toString());
    }

    @Test
    public void aRestartReleasesTheOldPlayerAndLeavingReleasesTheLast() throws Exception {
        chooseSong();
        ActivityController<vidslide_VideoPreviewActivity> controller = Robolectric.buildActivity(vidslide_VideoPreviewActivity.class).setup();
        vidslide_VideoPreviewActivity activity = controller.get();
        MediaPlayer first = activity.mediaPlayer;
        activity.findViewById(R.id.llClipEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returning RESULT_OK from the clip editor recreates the player, so the first player must
        // have been released, leaving it in the END state.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer last = activity.mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(last).getState());
        // Destroying the activity releases the player it holds last.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    @Test
    public void editTabsOpenTheirScreensAndTheirResultRebuildsTheFrames() {
        vidslide_VideoPreviewActivity activity = Robolectric.buildActivity(vidslide_VideoPreviewActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The two arrays are parallel: tab i must open screen i, and every one of them uses
        // request code 105.
        int[] tabs = {R.id.llClipEdit, R.id.llFilter, R.id.llSticker, R.id.llDraw, R.id.llText};
        Class<?>[] screens = {vidslide_ClipEditActivity.class, vidslide_FilterImageActivity.class,
                vidslide_StickerImageActivity.class, vidslide_DrawImageActivity.class, vidslide_TextActivity.class};
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // The launch may be posted to the main thread rather than started at once, so the
            // looper is idled before reading the started intent.
            shadowOf(Looper.getMainLooper()).idle();
            started = shadow.getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            assertEquals(105, started.requestCode);
        }
        runGenerator("Shine");
        assertEquals(90, MyApplication.frameList.size());
        // A result from any editor, here the last one, the text screen, clears the frames. The
        // seek bar keeps 3 x 30 = 90 because the photo count has not changed.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(0, MyApplication.frameList.size());
        assertEquals(90, activity.playSeekBar.getMax());
        runGenerator("Shine");
        assertEquals(90, MyApplication.frameList.size());
    }

    @Test
    public void addImageWithAPhotoRemovedRebuildsTheFramesForTheNewList() {
        vidslide_VideoPreviewActivity activity = Robolectric.buildActivity(vidslide_VideoPreviewActivity.class).setup().get();
        runGenerator("Shine");
        activity.findViewById(R.id.llAddImage).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(vidslide_ImageSelectionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(44, started.requestCode);
        // Drops the red photo before the selection screen returns, so the result is handled
        // against two photos.
        MyApplication.selectedImages.remove(0);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        // With two photos the bar spans 2 x 30 = 60 frames. The one-second idle then lets the
        // posted clearing of the old frames run.
        assertEquals(60, activity.playSeekBar.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, MyApplication.frameList.size());
        runGenerator("Shine");
        assertEquals(60, MyApplication.frameList.size());
        // After rebuilding, the green photo, formerly second, now opens the frames.
        assertNear(Color.GREEN, pixel(MyApplication.frameList.get(0), 0.5f, 0.5f));
    }
}
