/*
 * Tests the sticker editor on two 200x150 light grey photos. addSticker opens the bottom sheet,
 * taps a sticker in the grid of tab 0, closes the sheet and draws the frame so the new sticker is
 * placed. Taps on frmSticker select, delete or drag stickers. done presses the done button. It
 * then checks that the edited photo was saved under .StickerTemp/image_N.jpg and that this file
 * replaced that photo's path in MyApplication.selectedImages. Pixel checks use assertNear because
 * the saves are JPEG.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.StickerGridFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jsn.vidslidemaker.js_activity.SelectedPhotos.assertNear;
import static jsn.vidslidemaker.js_activity.SelectedPhotos.touch;

@RunWith(RobolectricTestRunner.class)
public class StickerImageActivityTest {
    /**
     * The light grey that fills both selected photos.
     */
    static final int PHOTO = Color.rgb(220, 220, 220);
    // the placeholder stickers of the first tab: a yellow and a red circle
    static final int YELLOW = Color.rgb(255, 193, 7);
    /**
     * YELLOW is sticker 0 of the first tab and RED is sticker 1; each test checks the centre pixel
     * against one of them.
     */
    static final int RED = Color.rgb(244, 67, 54);
    /**
     * The original photo paths, used to check that an entry the test did not edit still points to
     * its source file.
     */
    String[] paths;
    vidslide_StickerImageActivity activity;

    /** Two light grey photos in the selection, no work files left from another test. */
    @Before
    public void setUp() throws Exception {
        // Removes earlier tests' work files, so a saved path found later comes from this test.
        AppFolders.deleteFile(new File(AppFolders.appDirectory, ".StickerTemp"));
        paths = SelectedPhotos.select(200, 150, PHOTO, PHOTO);
        ActivityController<vidslide_StickerImageActivity> controller = Robolectric.buildActivity(vidslide_StickerImageActivity.class).setup();
        activity = controller.get();
        // One second of looper time lets the setup's posted and delayed work finish before the
        // test taps anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the sheet, taps a sticker of the first tab, closes the sheet. */
    void addSticker(int index) {
        activity.findViewById(R.id.ivAddSticker).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only the grid fragment whose "tab" argument is 0 gets the click. A sticker fragment
            // for any other tab, if one is present, is skipped.
            if (fragment instanceof StickerGridFragment && fragment.requireArguments().getInt("tab") == 0) {
                GridView grid = (GridView) fragment.requireView();
                // The click passes a null view, so it goes through the grid's item listener alone,
                // by position and item id.
                grid.performItemClick(null, index, grid.getItemIdAtPosition(index));
            }
        }
        activity.findViewById(R.id.textSOk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the screen draws the new sticker, which places its handles
        activity.frmMainImage.draw(new Canvas(Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Done must set RESULT_OK and finish the screen; every test that saves goes through this.
     */
    void done() {
        activity.findViewById(R.id.icDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stickerOnFirstPhotoIsSavedIntoItsEntryOnly() {
        addSticker(0);
        done();
        String saved = MyApplication.selectedImages.get(0).imagePath;
        // The first photo is saved as image_0.jpg, by its index in the selection.
        assertTrue(saved, saved.endsWith(".StickerTemp/image_0.jpg"));
        Bitmap photo = BitmapFactory.decodeFile(saved);
        // The saved photo keeps the source width of 200 px.
        assertEquals(200, photo.getWidth());
        // the 96 px sticker starts at half size about its centre: 24..72 px on the photo
        assertNear(YELLOW, photo.getPixel(48, 48));
        // The point (150, 120) lies outside the 24..72 sticker square, so it must still show the
        // photo's grey.
        assertNear(PHOTO, photo.getPixel(150, 120));
        // The second photo was not edited, so its entry keeps its original temporary path.
        assertEquals(paths[1], MyApplication.selectedImages.get(1).imagePath);
    }

    @Test
    public void stickerOnSecondPhotoLandsOnSecondOnly() {
        // Scrolls by one item width to bring the second photo into view. After this the test
        // expects currentPage to read 2.
        activity.rvImage.smoothScrollBy(activity.getResources().getDimensionPixelSize(R.dimen.item_dob_width), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, activity.currentPage);
        // Index 1 is the red sticker.
        addSticker(1);
        done();
        assertEquals(paths[0], MyApplication.selectedImages.get(0).imagePath);
        String saved = MyApplication.selectedImages.get(1).imagePath;
        // The second photo is saved as image_1.jpg.
        assertTrue(saved, saved.endsWith("image_1.jpg"));
        assertNear(RED, BitmapFactory.decodeFile(saved).getPixel(48, 48));
    }

    @Test
    public void deleteHandleRemovesTheStickerBeforeDone() {
        addSticker(0);
        addSticker(1);
        // the red sticker is on top; a tap on it shows its icons, and its delete handle sits on
        // its top-right corner (72, 24)
        touch(activity.frmSticker, MotionEvent.ACTION_DOWN, 48, 48);
        // The first down/up pair puts the red sticker into edit and shows its icons; the second
        // pair hits its delete handle.
        touch(activity.frmSticker, MotionEvent.ACTION_UP, 48, 48);
        touch(activity.frmSticker, MotionEvent.ACTION_DOWN, 72, 24);
        touch(activity.frmSticker, MotionEvent.ACTION_UP, 72, 24);
        // Only the yellow sticker is left in the frame.
        assertEquals(1, activity.frmSticker.getChildCount());
        done();
        Bitmap photo = BitmapFactory.decodeFile(MyApplication.selectedImages.get(0).imagePath);
        // With the red sticker gone, the centre shows the yellow one underneath.
        assertNear(YELLOW, photo.getPixel(48, 48));
        // One sticker remains, so the photo is still saved to a new work file.
        assertNotEquals(paths[0], MyApplication.selectedImages.get(0).imagePath);
    }

    @Test
    public void cornerOfAStickerNotInEditDeletesNothing() {
        // closing the sheet takes the new sticker out of edit, which hides its icons
        addSticker(0);
        touch(activity.frmSticker, MotionEvent.ACTION_DOWN, 72, 24);
        touch(activity.frmSticker, MotionEvent.ACTION_UP, 72, 24);
        // Without shown icons the corner tap is just a tap on the sticker, and the sticker stays.
        assertEquals(1, activity.frmSticker.getChildCount());
    }

    @Test
    public void fingerMovedOffTheFlipIconLeavesTheStickerAsItIs() {
        addSticker(0);
        // the flip icon sits on the bottom-left corner (24, 72)
        touch(activity.frmSticker, MotionEvent.ACTION_DOWN, 24, 72);
        // The finger leaves the icon, moving from (24, 72) to (30, 80), before it lifts.
        touch(activity.frmSticker, MotionEvent.ACTION_MOVE, 30, 80);
        touch(activity.frmSticker, MotionEvent.ACTION_UP, 30, 80);
        done();
        Bitmap photo = BitmapFactory.decodeFile(MyApplication.selectedImages.get(0).imagePath);
        // The sticker still covers the centre at (48, 48), and (150, 120) is still photo grey, so
        // it was neither moved nor enlarged onto that point.
        assertNear(YELLOW, photo.getPixel(48, 48));
        assertNear(PHOTO, photo.getPixel(150, 120));
    }

    @Test
    public void backClosesTheOpenSheetFirstThenLeaves() {
        activity.findViewById(R.id.ivAddSticker).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The add button opens the sheet fully.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheet.getState());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first back press only hides the sheet; the screen stays open.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheet.getState());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        // With the sheet already hidden, the second back press finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
