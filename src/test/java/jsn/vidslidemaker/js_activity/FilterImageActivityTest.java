/*
 * Robolectric tests for the filter screen over two selected 90 x 60 photos, one orange and one
 * teal. setUp clears the output folder, selects the photos, builds the screen and waits until the
 * static previewView shows an image. Each test picks a filter by its index in the thumbnail row,
 * and done saves and returns the centre pixel of the result. The tests check which entry of
 * MyApplication.selectedImages gets the new .ImageCreator path and that the other entry keeps its
 * original path.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterImageActivityTest {
    /**
     * Orange fails assertGrey by a wide margin, because its red and green differ by 110, so a pass
     * there shows the filter changed the photo.
     */
    static final int ORANGE = Color.rgb(230, 120, 30);
    static final int TEAL = Color.rgb(20, 150, 140);
    String[] paths;
    vidslide_FilterImageActivity activity;

    @Before
    public void setUp() throws Exception {
        AppFolders.deleteFile(new File(AppFolders.appDirectory, ".ImageCreator"));
        paths = SelectedPhotos.select(90, 60, ORANGE, TEAL);
        activity = Robolectric.buildActivity(vidslide_FilterImageActivity.class).setup().get();
        waitForPreview();
    }

    void waitForPreview() throws Exception {
        // Waits on the static preview image, then lets half a second of posted main-thread work
        // run so the thumbnails and preview are ready.
        SelectedPhotos.waitForImage(vidslide_FilterImageActivity.previewView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The first child of effectList is the row of filter thumbnails, and n indexes that row. The
     * tests treat 0 as the original colours and 1 as a grey filter.
     */
    void chooseFilter(int n) {
        ((ViewGroup) activity.effectList.getChildAt(0)).getChildAt(n).performClick();
    }

    /** Done, then the centre pixel of the saved entry. */
    int done(int entry) {
        activity.findViewById(R.id.icDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String saved = MyApplication.selectedImages.get(entry).imagePath;
        assertTrue(saved, saved.endsWith(".ImageCreator/image_" + entry + ".jpg"));
        Bitmap photo = BitmapFactory.decodeFile(saved);
        // The source is 90 / 60 = 1.5, so the saved file may be resized but must keep that shape
        // within 0.05.
        assertEquals(1.5, photo.getWidth() / (double) photo.getHeight(), 0.05);
        return photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
    }

    static void assertNear(int expected, int actual) {
        // Uses a tolerance of 12, which leaves room for loss from JPEG compression.
        SelectedPhotos.assertNear(expected, actual, 12);
    }

    static void assertGrey(int pixel) {
        // The three channels must lie within 8 of one another, and red between 60 and 200, so the
        // pixel is a mid grey rather than black, white or a hue.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.green(pixel)) < 8
                && Math.abs(Color.green(pixel) - Color.blue(pixel)) < 8 && Color.red(pixel) > 60 && Color.red(pixel) < 200);
    }

    @Test
    public void eighteenFiltersEachShowDifferently() {
        ViewGroup row = (ViewGroup) activity.effectList.getChildAt(0);
        assertEquals(18, row.getChildCount());
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 18; i++) {
            View thumb = row.getChildAt(i);
            // Each thumbnail is drawn into its own bitmap, and its centre pixel stands for that
            // filter's look.
            Bitmap bitmap = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
            thumb.draw(new Canvas(bitmap));
            seen.add(bitmap.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2));
        }
        // Eighteen different centre colours mean that no two filters render the orange photo
        // alike.
        assertEquals(18, seen.size());
    }

    @Test
    public void greyFilterThenDoneSavesAGreyPhotoIntoEntry0() {
        chooseFilter(1);
        assertGrey(done(0));
        // Filtering entry 0 must leave entry 1 at its original path.
        assertEquals(paths[1], MyApplication.selectedImages.get(1).imagePath);
    }

    @Test
    public void filter0KeepsTheColours() {
        // Choosing grey and then filter 0 shows that filter 0 replaces an earlier choice, so the
        // saved centre stays orange.
        chooseFilter(1);
        chooseFilter(0);
        assertNear(ORANGE, done(0));
    }

    @Test
    public void photo1SelectedInTheGridIsTheOneFiltered() throws Exception {
        // previewView is static, so clearing it first makes the wait below depend on a freshly
        // loaded image rather than the one still showing photo 0.
        vidslide_FilterImageActivity.previewView.setImageDrawable(null);
        activity.imagesList.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForPreview();
        chooseFilter(1);
        assertGrey(done(1));
        assertEquals(paths[0], MyApplication.selectedImages.get(0).imagePath);
    }

    @Test
    public void aFailedSaveKeepsTheEntryAndIsNotReportedAsDone() throws Exception {
        // a photo with no visible pixel renders nothing to save
        String clear = SelectedPhotos.clearPhoto(90, 60);
        // Entry 0 is replaced by a transparent photo before a new screen is built, so the preview
        // loads that photo.
        MyApplication.selectedImages.get(0).imagePath = clear;
        activity = Robolectric.buildActivity(vidslide_FilterImageActivity.class).setup().get();
        waitForPreview();
        chooseFilter(1);
        activity.findViewById(R.id.icDone).performClick();
        // The failed save leaves the entry's path unchanged, does not report RESULT_OK, and still
        // closes the screen.
        assertEquals(clear, MyApplication.selectedImages.get(0).imagePath);
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
