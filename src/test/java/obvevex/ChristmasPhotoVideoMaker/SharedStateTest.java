/*
 * Tests helpers shared across screens: the app-wide lifecycle state driven by started and stopped
 * activities, the interstitial gate keyed on the "mytime" preference, bitmap cropping and file
 * names, time formatting, the image loader's main-thread delivery and downsampling, and theme and
 * music selection. Several checks read static or application-wide state, such as
 * AppContainer.instance and MyApplication.currentTheme, that screens share.
 */
package obvevex.ChristmasPhotoVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_VideoPreviewActivity;
import jsn.vidslidemaker.js_helper.MyApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SharedStateTest {
    /**
     * The application Robolectric creates, cast to the app's own class so its helpers can be
     * called.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    private static boolean started() {
        // True at STARTED or RESUMED, using the enum order of the lifecycle states.
        return AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0;
    }

    @Test
    public void lifecycleFollowsActivitiesStartedAndStopped() {
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).create();
        // A created activity that has not started yet leaves the app below STARTED.
        assertFalse(started());
        first.start();
        assertEquals(LifecycleState.State.STARTED, AppContainer.instance.lifecycleRegistry.currentState);
        first.resume();
        assertEquals(LifecycleState.State.RESUMED, AppContainer.instance.lifecycleRegistry.currentState);
        // A second screen opens over the first: the app stays in front throughout.
        first.pause();
        // The second screen is set up before the first stops, so at least one activity is started
        // throughout and the state never drops below STARTED.
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        first.stop();
        assertTrue(started());
        second.pause().stop();
        // Once both are stopped, the app falls back below STARTED.
        assertFalse(started());
    }

    @Test
    public void interstitialGateUsesTheMytimeEveryScreenShares() {
        MyApplication.selectedImages.clear();
        vidslide_VideoPreviewActivity preview = Robolectric.buildActivity(vidslide_VideoPreviewActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(preview);
        // Seconds since the epoch, as an int, which matches the type stored under "mytime".
        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        // An ad closed just now: the editor opens at once, without an ad.
        new PreferenceStore(app).putInt("mytime", now);
        preview.findViewById(R.id.llClipEdit).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // With no ad due, the editor starts at once with request code 105.
        assertEquals(105, shadow.getNextStartedActivityForResult().requestCode);
        // The interval has passed: the ad is tried first; its failed load then opens the editor.
        new PreferenceStore(app).putInt("mytime", now - AdManager.interstitialIntervalSeconds);
        preview.findViewById(R.id.llClipEdit).performClick();
        // A dialog is shown and the editor has not started yet, so the ad attempt comes first.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadow.getNextStartedActivityForResult());
        // Idling runs the failed ad load, which closes the dialog and then starts the editor.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(105, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void cropBitmapKeepsTheInclusiveBounds() {
        Bitmap bitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(10, 5, Color.RED);
        bitmap.setPixel(29, 24, Color.BLUE);
        // The bounds the editors find: left 10, top 5, right 29, bottom 24.
        Bitmap crop = BitmapUtils.cropBitmap(24, 5, 1, bitmap, 10, 5, 29 - 10 + 1);
        assertEquals(20, crop.getWidth());
        assertEquals(20, crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(0, 0));
        assertEquals(Color.BLUE, crop.getPixel(19, 19));
        // The name is the prefix, then the number, then the extension.
        assertEquals("image_3.jpg", BitmapUtils.buildFileName(BitmapUtils.newBuilder("image_"), 3, ".jpg"));
    }

    @Test
    public void formatTimeGivesMinutesAndSeconds() {
        // 999 ms is under a second and rounds down to 00:00.
        assertEquals("00:00", TimeUtils.formatTime(999));
        // 83000 ms is 83 s, which is 1 min 23 s.
        assertEquals("01:23", TimeUtils.formatTime(83_000));
        // 3661000 ms is 61 min 1 s. Minutes are not folded into hours.
        assertEquals("61:01", TimeUtils.formatTime(3_661_000));
    }

    @Test
    public void loaderDeliversADecodedFileOnTheMainThread() throws Exception {
        File file = new File(app.getCacheDir(), "photo.png");
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(source).drawColor(Color.RED);
        // The left half is red and the right half green, so a wrong crop or a flipped image would
        // show the wrong colour.
        new Canvas(source).drawRect(200, 0, 400, 300, new Paint() {{ setColor(Color.GREEN); }});
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array lets the anonymous callback hand its result back out.
        final Object[] delivered = new Object[1];
        ImageRequest request = ImageLoader.with(app).load(file.getPath()).asBitmap();
        request.signature(new MediaFetchOptions("image/*", System.currentTimeMillis(), 0));
        // The SOURCE cache strategy here is paired with a check that the delivered bitmap is the
        // full 400 pixels wide.
        request.cacheStrategy = CacheStrategy.SOURCE;
        request.into(new ImageTarget<Bitmap>() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                // Results must arrive on the main looper.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                delivered[0] = resource;
            }
        });
        ImageView view = new ImageView(app);
        // Laying out the view gives it a 100 x 80 size for the loader to fit to.
        view.layout(0, 0, 100, 80);
        ImageLoader.with(app).load(file.getPath()).into(view);
        // Polls in 10 ms steps, for up to 30 s, idling the looper so that the loaders' posted
        // deliveries run.
        for (int i = 0; i < 3000 && (delivered[0] == null || view.getDrawable() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap full = (Bitmap) delivered[0];
        assertEquals(400, full.getWidth());
        assertEquals(Color.RED, full.getPixel(10, 150));
        assertEquals(Color.GREEN, full.getPixel(390, 150));
        // Downsampled to just cover the 100 x 80 view.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(80, shown.getHeight());
        // Scaling to cover 100 x 80 uses the larger factor, 80/300 rather than 100/400. Height
        // becomes 80 and width 400 x 80/300 = 106.7, which rounds to 107.
        assertEquals(107, shown.getWidth());
    }

    @Test
    public void theSelectedThemeIsTheListsAndEachThemeHasItsOwnMusic() throws Exception {
        // The frame generator is told the theme the list shows, not the last project's stored one.
        app.getSharedPreferences("theme", 0).edit().putString("current_theme", MusicTrack.Star.toString()).commit();
        MyApplication.currentTheme = MusicTrack.Shine;
        assertEquals("Shine", app.getSelectedTheme(app));

        Set<String> tracks = new HashSet<>();
        for (MusicTrack track : MusicTrack.values()) {
            try (InputStream in = app.getResources().openRawResource(track.getRawResId())) {
                byte[] wav = new byte[4000];
                assertNotEquals(-1, in.read(wav));
                assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
                // ISO-8859-1 maps each byte to one character, so the string keeps the raw header
                // bytes for comparison.
                tracks.add(new String(wav, "ISO-8859-1"));
            }
        }
        // Every track's opening bytes differ, so no two themes share the same music file.
        assertEquals(MusicTrack.values().length, tracks.size());
    }
}
