/*
 * Robolectric tests for the drawing screen as it is reached from the photo grid. setUp taps entry
 * 1 in vidslide_DrawImageActivity and checks that it asks for vidslide_SubDrawImageActivity with
 * request 112 and that photo's path. It then builds the sub screen from that same intent and
 * selects the first picker colour and the pencil. Each test draws through stroke, and done taps
 * the done icon and returns the saved bitmap for pixel checks. The tests read their results from
 * MyApplication.selectedImages, where each save replaces the path of entry 1.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jsn.vidslidemaker.js_activity.SelectedPhotos.touch;

@RunWith(RobolectricTestRunner.class)
public class DrawImageActivityTest {
    /**
     * Near white, so assertPhoto's thresholds above 220 accept it, while a red stroke fails
     * assertPhoto because its green and blue values are below 90.
     */
    static final int PHOTO = Color.rgb(250, 250, 250);
    String[] paths;
    vidslide_DrawImageActivity drawScreen;
    vidslide_SubDrawImageActivity activity;

    /** Two white 100 x 80 photos; a tap on photo 1 in the grid opens the drawing screen on it. */
    @Before
    public void setUp() throws Exception {
        // Clearing the output folder first means an image_1.jpg left by an earlier test cannot
        // pass done's path and size checks.
        AppFolders.deleteFile(new File(AppFolders.appDirectory, ".ImageCreator"));
        paths = SelectedPhotos.select(100, 80, PHOTO, PHOTO);
        drawScreen = Robolectric.buildActivity(vidslide_DrawImageActivity.class).setup().get();
        // Position 1 rather than 0 lets done prove that only the tapped entry is replaced, because
        // entry 0 must keep its original path.
        drawScreen.imagesList.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(drawScreen).getNextStartedActivityForResult();
        assertEquals(112, opened.requestCode);
        assertEquals(paths[1], opened.intent.getStringExtra("image"));
        activity = Robolectric.buildActivity(vidslide_SubDrawImageActivity.class, opened.intent).setup().get();
        // red: the first colour of the picker
        activity.findViewById(R.id.llColor).performClick();
        // Runs the main-thread work that the colour click posted before the picker is touched.
        shadowOf(Looper.getMainLooper()).idle();
        // A down and up at (2, 2), near the picker's top-left corner, picks its first colour.
        touch(activity.colorPicker, MotionEvent.ACTION_DOWN, 2, 2);
        touch(activity.colorPicker, MotionEvent.ACTION_UP, 2, 2);
        // The pencil is chosen after the colour, so the following strokes draw in red.
        activity.findViewById(R.id.llPencil).performClick();
    }

    /** A finger stroke across the photo at height y. */
    void stroke(float y) {
        // Moves from x 10 through 50 to 90 on the 100-wide photo, so the pixels the tests check at
        // x 30 and 70 lie inside the line.
        touch(activity.drawingView, MotionEvent.ACTION_DOWN, 10, y);
        touch(activity.drawingView, MotionEvent.ACTION_MOVE, 50, y);
        touch(activity.drawingView, MotionEvent.ACTION_UP, 90, y);
    }

    Bitmap done() {
        activity.findViewById(R.id.icDone).performClick();
        // The sub screen must report RESULT_OK after a successful save.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String saved = MyApplication.selectedImages.get(1).imagePath;
        // The message shows the actual path if the file name or folder differs.
        assertTrue(saved, saved.endsWith(".ImageCreator/image_1.jpg"));
        assertEquals(paths[0], MyApplication.selectedImages.get(0).imagePath);
        Bitmap photo = BitmapFactory.decodeFile(saved);
        // The saved copy keeps the 100 x 80 size of the source photo.
        assertEquals(100, photo.getWidth());
        assertEquals(80, photo.getHeight());
        return photo;
    }

    static void assertRed(int pixel) {
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 90 && Color.blue(pixel) < 90);
    }

    static void assertPhoto(int pixel) {
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 220 && Color.green(pixel) > 220 && Color.blue(pixel) > 220);
    }

    @Test
    public void redStrokeIsSavedIntoEntry1AndTheDrawScreenReturnsOk() {
        // y 40 is half of the 80-pixel height. The checks at y 15 and 65 sit 25 pixels away and
        // must still be white, which keeps the stroke thinner than about 50 pixels.
        stroke(40);
        Bitmap saved = done();
        assertRed(saved.getPixel(30, 40));
        assertRed(saved.getPixel(70, 40));
        assertPhoto(saved.getPixel(50, 15));
        assertPhoto(saved.getPixel(50, 65));
        // Hands the sub screen's OK result back to the grid screen, as if the child had returned,
        // before the grid's own done is tested.
        shadowOf(drawScreen).receiveResult(shadowOf(drawScreen).peekNextStartedActivity(), Activity.RESULT_OK, new Intent());
        drawScreen.findViewById(R.id.icDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(drawScreen).getResultCode());
    }

    @Test
    public void undoAndRedoMoveWholeStrokes() {
        // Two separate strokes, with the first at y 20 and the second at y 60.
        stroke(20);
        stroke(60);
        activity.findViewById(R.id.llUndo).performClick();
        activity.findViewById(R.id.llUndo).performClick();
        // Two undos remove both strokes, and one redo brings back only the stroke at y 20. If undo
        // removed single segments, part of the stroke at y 60 would stay red at x 30.
        activity.findViewById(R.id.llRedo).performClick();
        Bitmap saved = done();
        assertRed(saved.getPixel(50, 20));
        assertPhoto(saved.getPixel(50, 60));
        assertPhoto(saved.getPixel(30, 60));
    }

    @Test
    public void eraserRemovesTheStrokeAndShowsThePhoto() {
        stroke(40);
        // Switching to the eraser and redrawing the same line must restore the white photo under
        // both checked points.
        activity.findViewById(R.id.llEraser).performClick();
        // A size of 30 on the bar is the width these checks need to cover the red line.
        activity.eraserSizeBar.setProgress(30);
        stroke(40);
        Bitmap saved = done();
        assertPhoto(saved.getPixel(30, 40));
        assertPhoto(saved.getPixel(70, 40));
    }

    @Test
    public void aFailedSaveKeepsTheEntryAndIsNotReportedAsDone() throws Exception {
        // a photo with no visible pixel, and no stroke, renders nothing to save
        String clear = SelectedPhotos.clearPhoto(100, 80);
        // Entry 1 is pointed at the fully transparent photo so that the screen built below edits
        // it.
        MyApplication.selectedImages.get(1).imagePath = clear;
        // The extras match those setUp saw in the launch from the grid: the image path, plus the
        // entry's position.
        Intent intent = new Intent(drawScreen, vidslide_SubDrawImageActivity.class).putExtra("image", clear).putExtra("position", 1);
        activity = Robolectric.buildActivity(vidslide_SubDrawImageActivity.class, intent).setup().get();
        // Done with no stroke drawn on the clear photo.
        activity.findViewById(R.id.icDone).performClick();
        assertEquals(clear, MyApplication.selectedImages.get(1).imagePath);
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The screen still closes, but without RESULT_OK and without changing the entry.
        assertTrue(activity.isFinishing());
    }
}
