/*
 * Checks vidslide_ClipEditActivity against the shared MyApplication.selectedImages list. setUp
 * deletes the .ImageCreator output folder, fills the list with three temporary JPEGs of known
 * colours, builds the activity and waits for its preview. done presses Done and decodes the file
 * now stored at selectedPosition. Colours are compared with assertNear because JPEG encoding
 * shifts pixel values slightly. The activity's selectedImageView and selectedPosition are static,
 * so the tests read them through the class.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jsn.vidslidemaker.js_activity.SelectedPhotos.assertNear;

@RunWith(RobolectricTestRunner.class)
public class ClipEditActivityTest {
    /**
     * Source paths, each index matching the entry setUp adds to selectedImages.
     */
    String[] paths = new String[3];
    vidslide_ClipEditActivity activity;

    /** Writes a w x h JPEG, its left half `left`, its right half `right`. */
    static String photo(int w, int h, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        // The right colour is drawn over the erased bitmap from x = w / 2; w - w / 2 also covers
        // an odd width, e.g. 61 gives 31 columns from x 30.
        new Canvas(bitmap).drawBitmap(solid(w - w / 2, h, right), w / 2, 0, null);
        // A new file in the JVM's temp directory on each call, so tests never share sources.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Idles the main looper until the image loader's threads have shown the selected photo. */
    void waitForPreview() throws Exception {
        SelectedPhotos.waitForImage(vidslide_ClipEditActivity.selectedImageView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void setUp() throws Exception {
        // Clears the outputs of earlier tests, so names such as image_0.jpg checked below are
        // written by this test.
        AppFolders.deleteFile(new File(AppFolders.appDirectory, ".ImageCreator"));
        // The list is static and outlives each activity, so it is emptied before the three entries
        // go in.
        MyApplication.selectedImages.clear();
        // Only photo 0 has two colours and is taller than wide, which lets a rotation test see the
        // turn's direction; the other two are square and plain.
        paths[0] = photo(60, 120, Color.RED, Color.BLUE);
        paths[1] = photo(80, 80, Color.GREEN, Color.GREEN);
        paths[2] = photo(80, 80, Color.YELLOW, Color.YELLOW);
        for (String path : paths) {
            SavedImage image = new SavedImage();
            image.imagePath = path;
            MyApplication.selectedImages.add(image);
        }
        activity = Robolectric.buildActivity(vidslide_ClipEditActivity.class).setup().get();
        waitForPreview();
    }

    Bitmap done() {
        activity.findViewById(R.id.icDone).performClick();
        // Done must return RESULT_OK and finish the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return BitmapFactory.decodeFile(MyApplication.selectedImages.get(vidslide_ClipEditActivity.selectedPosition).imagePath);
    }

    @Test
    public void rotateRightThenDoneSavesTheTurnedPhotoIntoEntry0() {
        activity.findViewById(R.id.llRotateRight).performClick();
        Bitmap saved = done();
        assertTrue(MyApplication.selectedImages.get(0).imagePath.endsWith(".ImageCreator/image_0.jpg"));
        // 60 x 120 turned a quarter: twice as wide as tall
        assertEquals(2.0, saved.getWidth() / (double) saved.getHeight(), 0.05);
        // turned clockwise: the left (red) half is now on top
        assertNear(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4));
        assertNear(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 3 / 4));
        assertEquals(paths[1], MyApplication.selectedImages.get(1).imagePath);
        assertEquals(paths[2], MyApplication.selectedImages.get(2).imagePath);
    }

    @Test
    public void copyAppendsACopyOfTheSelectedPhoto() {
        activity.findViewById(R.id.llCopy).performClick();
        // The copy goes to the end, named after its new index 3.
        assertEquals(4, MyApplication.selectedImages.size());
        String copy = MyApplication.selectedImages.get(3).imagePath;
        assertTrue(copy, copy.endsWith(".ImageCreator/image_3.jpg"));
        // Equal length to the source file shows it is a copy of photo 0.
        assertEquals(new File(paths[0]).length(), new File(copy).length());
    }

    @Test
    public void copyAfterARemovalKeepsTheEarlierCopy() {
        activity.findViewById(R.id.llCopy).performClick();
        String first = MyApplication.selectedImages.get(3).imagePath;
        // the picker's remove takes the first photo out, so the list is back to three
        MyApplication.selectedImages.remove(0);
        // After removing entry 0 the list holds photo 1, photo 2 and the first copy at index 2.
        // The new activity's copy has photo 1's length, so it copied entry 0.
        activity = Robolectric.buildActivity(vidslide_ClipEditActivity.class).setup().get();
        activity.findViewById(R.id.llCopy).performClick();
        assertEquals(first, MyApplication.selectedImages.get(2).imagePath);
        assertEquals(new File(paths[0]).length(), new File(first).length());
        String second = MyApplication.selectedImages.get(3).imagePath;
        // The new copy appended at index 3 must not take the earlier copy's path, which stays
        // valid at index 2.
        assertNotEquals(first, second);
        assertEquals(new File(paths[1]).length(), new File(second).length());
    }

    /**
     * Builds one event from x, y pairs, giving pointer i the id i. Both times are now, x and y
     * precision are 1, and every other field is zero.
     */
    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void photo2SelectedInTheGridAndZoomedReplacesEntry2Only() throws Exception {
        // Emptying the preview first means the wait below ends only once photo 2 is shown.
        vidslide_ClipEditActivity.selectedImageView.setImageDrawable(null);
        activity.rvImagesList.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitForPreview();
        assertEquals(2, vidslide_ClipEditActivity.selectedPosition);
        // a pinch that doubles the finger distance doubles the photo, which then fills the frame
        activity.findViewById(R.id.llZoom).performClick();
        View image = vidslide_ClipEditActivity.selectedImageView;
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Second finger down as pointer index 1, 40 px from the first.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 140, 100));
        // The fingers are now 80 px apart, twice 40, so the scale goes from 1 to 2.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 100, 160, 100));
        assertEquals(2f, image.getScaleX(), 0.01f);
        Bitmap saved = done();
        // The saved image has the frame's size, not the 80 x 80 source.
        assertEquals(activity.imageFrame.getWidth(), saved.getWidth());
        assertEquals(activity.imageFrame.getHeight(), saved.getHeight());
        assertNear(Color.YELLOW, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertTrue(MyApplication.selectedImages.get(2).imagePath.endsWith("image_2.jpg"));
        assertEquals(paths[0], MyApplication.selectedImages.get(0).imagePath);
        assertEquals(paths[1], MyApplication.selectedImages.get(1).imagePath);
    }

    @Test
    public void backWithThePanelOpenCollapsesIt() {
        View header = activity.findViewById(R.id.settings_pane_header);
        int[] at = new int[2];
        header.getLocationInWindow(at);
        View decor = activity.getWindow().getDecorView();
        // Down and up on the header through the decor view, 5 px inside its top-left corner, so
        // the tap takes the normal dispatch path.
        decor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5));
        decor.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5));
        // Two seconds lets any expand animation of the panel finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.editPanel.isExpanded());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.editPanel.isExpanded());
        // Back collapses the panel instead of finishing the activity.
        assertFalse(activity.isFinishing());
    }
}
