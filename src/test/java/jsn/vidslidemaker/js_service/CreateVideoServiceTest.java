/*
 * Runs the video encoder service end to end from the preview screen's Done button and checks the
 * resulting MP4 with JCodec. setUp builds small solid-colour photos, a one-second silent WAV
 * chosen as the song, and 90 ready-made preview frames. It then presses Done and takes the
 * encoder's intent from the started services. One test runs onHandleIntent to completion and
 * checks the frames, the looped audio track, the progress views and the player launch. The other
 * cancels mid-run while holding the main looper's queue, to check that no video or partial file is
 * left.
 */
package jsn.vidslidemaker.js_service;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_VideoPlayActivity;
import jsn.vidslidemaker.js_activity.vidslide_VideoPreviewActivity;
import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.AudioItem;
import obvevex.ChristmasPhotoVideoMaker.MusicTrack;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateVideoServiceTest {
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Kept as fields because both tests check the preview's progress views, then run the service
     * against the intent captured in setUp.
     */
    vidslide_VideoPreviewActivity preview;
    Intent serviceIntent;
    create_VideoService service;

    /**
     * Three photos, a picked song (a 1 s stereo WAV) and the preview's 3 x 30 frames (small ones, so
     * the test stays fast: each photo's frames in its colour); then Done on the preview.
     */
    @Before
    public void setUp() throws Exception {
        // The song is reported as lasting 1000 ms, matching the one second of samples written
        // below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MyApplication.selectedImages.clear();
        for (int color : COLORS) {
            SavedImage image = new SavedImage();
            image.imagePath = picture(color, 32, 24, ".png");
            MyApplication.selectedImages.add(image);
        }
        MyApplication.imageDuration = 2;
        MyApplication.currentTheme = MusicTrack.Shine;
        File song = File.createTempFile("song", ".wav");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(song))) {
            // The WAV is 1 s at 11025 Hz, 2 channels, 16 bits: 11025 x 2 channels x 2 bytes =
            // 44100 data bytes. The RIFF size is 36 header bytes plus that.
            int rate = 11025, bytes = rate * 4;
            out.writeBytes("RIFF");
            // DataOutputStream writes big-endian but WAV fields are little-endian, so each int is
            // byte-reversed.
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // After reversal, the low half is format 1 (PCM) and the high half is 2 channels.
            out.writeInt(Integer.reverseBytes(2 << 16 | 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 4));
            // After reversal, the low half is a block size of 4 bytes per sample frame and the
            // high half is 16 bits per sample.
            out.writeInt(Integer.reverseBytes(16 << 16 | 4));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
            out.write(new byte[bytes]);
        }
        AudioItem picked = new AudioItem();
        picked.path = song.getPath();
        MyApplication.instance.setMusicData(picked);
        MyApplication.musicSelected = true;
        AppFolders.appDirectory.mkdirs();
        // Empties the output folder so that videos() counts only the MP4 this test writes.
        for (File file : AppFolders.appDirectory.listFiles()) {
            file.delete();
        }

        preview = Robolectric.buildActivity(vidslide_VideoPreviewActivity.class).setup().get();
        for (int i = 0; i < 90; i++) {
            // The frames are written directly as solid pictures, with frames 0 to 29 red, 30 to 59
            // green and 60 to 89 blue, so the encoder needs no generator run.
            MyApplication.frameList.add(picture(COLORS[i / 30], 160, 120, ".jpg"));
        }
        // Marks frame generation as finished so that Done moves on to encoding.
        ImageCreatorService.isCompleted = true;
        preview.findViewById(R.id.icDone).performClick();
        // The first started service is the frame generator the preview asked for at launch. It is
        // skipped so the next one is the encoder.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        serviceIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(create_VideoService.class.getName(), serviceIntent.getComponent().getClassName());
        service = Robolectric.buildService(create_VideoService.class, serviceIntent).create().get();
    }

    static String picture(int color, int width, int height, String type) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picture", type);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(type.equals(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    static void assertColor(int expected, Picture picture) {
        Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
        // Byte offset of the centre pixel in the packed RGB plane: 3 bytes per pixel at (height/2)
        // rows times width, plus width/2.
        int i = 3 * (picture.getHeight() / 2 * picture.getWidth() + picture.getWidth() / 2);
        byte[] data = rgb.getPlaneData(0);
        // JCodec stores samples as signed bytes shifted by 128, so adding 128 restores the 0 to
        // 255 value. The tolerance of 40 allows for lossy coding.
        assertEquals(Color.red(expected), data[i] + 128, 40);
        assertEquals(Color.green(expected), data[i + 1] + 128, 40);
        assertEquals(Color.blue(expected), data[i + 2] + 128, 40);
    }

    File[] videos() {
        return AppFolders.appDirectory.listFiles((dir, name) -> name.endsWith(".mp4"));
    }

    @Test
    public void doneWritesTheVideoWithItsMusicAndOpensThePlayer() throws Exception {
        long start = System.currentTimeMillis();
        service.onHandleIntent(serviceIntent);
        System.out.println("create_VideoService: 90 frames of 160x120 encoded in " + (System.currentTimeMillis() - start) + " ms");
        shadowOf(Looper.getMainLooper()).idle();

        // Only the finished run reaches "100 %" on the label and 100 on both progress views.
        assertEquals("100 %", preview.progressLabel.getText().toString());
        assertEquals(100, preview.downloadView.progress);
        assertEquals(100, preview.circularLoader.progress);
        assertEquals(1, videos().length);
        File video = videos()[0];
        MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
        DemuxerTrack track = demuxer.getVideoTrack();
        assertEquals(90, track.getMeta().getTotalFrames());
        assertEquals(160, track.getMeta().getVideoCodecMeta().getSize().getWidth());
        // 3 photos x 2 s gives 6.0 s for the 90 frames, which is one frame per 1/15 s.
        assertEquals(6.0, track.getMeta().getTotalDuration(), 0.01);
        // The first frame must be a key frame so that decoding can start at the beginning.
        assertTrue(track.nextFrame().isKeyFrame());
        for (int i = 0; i < 3; i++) {
            // Frames 15, 45 and 75 are the middle frames of each photo's 30, checked against that
            // photo's colour.
            assertColor(COLORS[i], FrameGrab.getFrameFromFile(video, i * 30 + 15));
        }
        // the one second song repeats to fill the six seconds
        assertEquals(1, demuxer.getAudioTracks().size());
        assertEquals(6.0, demuxer.getAudioTracks().get(0).getMeta().getTotalDuration(), 0.01);
        // The audio keeps the WAV's 11025 Hz sample rate.
        assertEquals(11025, demuxer.getAudioTracks().get(0).getMeta().getAudioCodecMeta().getSampleRate());

        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(vidslide_VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The player is launched with the video's absolute path in EXTRA_TEXT, which is how the
        // player screen reads it.
        assertEquals(video.getAbsolutePath(), player.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The test holds the main looper's queue, so the service's first progress post (after frame 0)
     * waits until the cancel is in: the cancel always comes midway, whatever the machine's speed.
     */
    @Test
    public void cancelMidwayLeavesNoVideo() throws Exception {
        // Encoding runs on its own thread so that this thread can hold the queue lock and press
        // Cancel.
        Thread encoding = new Thread(() -> service.onHandleIntent(serviceIntent));
        Dialog dialog = vidslide_VideoPreviewActivity.loadingDialog;
        long end = System.currentTimeMillis() + 300000;
        // Holding the MessageQueue's monitor blocks any post to the main thread, so the encoder
        // stops at its first progress post.
        synchronized (Looper.getMainLooper().getQueue()) {
            encoding.start();
            // Waits, for up to 300 s, until the encoding thread is blocked inside publishProgress.
            // That proves at least one frame is done and the cancel lands midway.
            while (encoding.getState() != Thread.State.BLOCKED || !Arrays.toString(encoding.getStackTrace()).contains("publishProgress")) {
                assertTrue(encoding.isAlive() && System.currentTimeMillis() < end);
                Thread.sleep(5);
            }
            // The click runs on this thread, which is the main thread here, while the lock is
            // still held, so the cancel flag is set before encoding can go on.
            dialog.findViewById(R.id.tvCancel).performClick();
        }
        assertTrue(MyApplication.isCancelled);
        assertFalse(dialog.isShowing());
        encoding.join(60000);
        assertFalse(encoding.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        // Progress past zero but below 99 shows that encoding stopped partway.
        assertTrue(preview.downloadView.progress > 0 && preview.downloadView.progress < 99);
        assertEquals(0, videos().length);
        // The encoder's partial output in the temporary folder must also be removed.
        assertFalse(new File(AppFolders.tempDir, "video.part").exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
