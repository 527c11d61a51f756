/*
 * Tests the two text screens, vidslide_TextActivity and vidslide_TextImageActivity. Each test
 * starts with two light grey photos selected and an empty .TextTemp folder. start builds a screen
 * and idles it, and addText goes through the add-text dialog. count finds the pixels near a
 * colour, and doneAndReadFirst presses done and decodes the saved first photo. Tests check saving,
 * recolouring through the colour tab, refusal of empty text, the drawn border, and turning a text
 * with its corner handle.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.StickerImageView;
import obvevex.ChristmasPhotoVideoMaker.TextColorFragment;
import obvevex.ChristmasPhotoVideoMaker.TextSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jsn.vidslidemaker.js_activity.SelectedPhotos.touch;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    static final int PHOTO = Color.rgb(220, 220, 220);
    String[] paths;

    /** Two light grey photos in the selection, no work files left from another test. */
    @Before
    public void setUp() throws Exception {
        // Clears earlier tests' work files, so the saved image_0.jpg comes from this test.
        AppFolders.deleteFile(new File(AppFolders.appDirectory, ".TextTemp"));
        paths = SelectedPhotos.select(200, 150, PHOTO, PHOTO);
    }

    static void idle() {
        // Runs one second of main-looper time, enough for posted and delayed UI work after a
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup takes the screen through create, start and resume; the idle then runs whatever
        // those posted.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** Taps the add button, types the text into the dialog and taps its OK. */
    static Dialog addText(Activity activity, String text) {
        activity.findViewById(R.id.ivAddText).performClick();
        idle();
        // The add button's dialog is taken as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edText)).setText(text);
        dialog.findViewById(R.id.txtOk).performClick();
        idle();
        // The dialog is returned so a test can check whether OK closed it.
        return dialog;
    }

    /** Number of pixels of the picture near the given colour. */
    static int count(Bitmap picture, int color) {
        // A pixel counts only if it is mostly opaque (alpha above 128) and each channel is within
        // 60 of the colour. This is looser than assertNear's 40 and absorbs anti-aliasing and JPEG
        // loss.
        int n = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int p = picture.getPixel(x, y);
                if (Color.alpha(p) > 128 && Math.abs(Color.red(p) - Color.red(color)) < 60
                        && Math.abs(Color.green(p) - Color.green(color)) < 60 && Math.abs(Color.blue(p) - Color.blue(color)) < 60) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Presses done, asserts RESULT_OK, and requires the first entry to point at
     * .TextTemp/image_0.jpg before decoding it.
     */
    static Bitmap doneAndReadFirst(vidslide_TextActivity activity) {
        activity.findViewById(R.id.icDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String saved = MyApplication.selectedImages.get(0).imagePath;
        assertTrue(saved, saved.endsWith(".TextTemp/image_0.jpg"));
        return BitmapFactory.decodeFile(saved);
    }

    @Test
    public void textOnFirstPhotoIsSavedIntoItsEntryOnly() {
        vidslide_TextActivity activity = start(vidslide_TextActivity.class);
        addText(activity, "Hello");
        // One accepted text gives exactly one sticker entry.
        assertEquals(1, activity.stickers.size());
        Bitmap photo = doneAndReadFirst(activity);
        assertEquals(200, photo.getWidth());
        // More than 50 near-black pixels show that the text was drawn into the saved photo.
        assertTrue(count(photo, Color.BLACK) > 50);
        // Over half of the 200 x 150 = 30000 pixels, so more than 15000, must still be grey.
        assertTrue(count(photo, PHOTO) > 200 * 150 / 2);
        // The second photo was not edited and keeps its source path.
        assertEquals(paths[1], MyApplication.selectedImages.get(1).imagePath);
    }

    @Test
    public void colourTabRecoloursTheSelectedText() {
        vidslide_TextActivity activity = start(vidslide_TextActivity.class);
        addText(activity, "Hello");
        // Opens the settings sheet, which holds the TextColorFragment.
        activity.findViewById(R.id.textSetting).performClick();
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TextColorFragment) {
                // the first colour of the picker's row is red
                long now = SystemClock.uptimeMillis();
                ((TextColorFragment) fragment).colorPicker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, 5, 0));
            }
        }
        // Closes the sheet; the red chosen above must already be on the selected text.
        activity.findViewById(R.id.textSetDone).performClick();
        Bitmap photo = doneAndReadFirst(activity);
        assertTrue(count(photo, Color.rgb(240, 30, 30)) > 50);
        // No black is left: the whole text was recoloured.
        assertEquals(0, count(photo, Color.BLACK));
    }

    @Test
    public void emptyTextToastsAndAddsNothing() {
        vidslide_TextActivity activity = start(vidslide_TextActivity.class);
        Dialog dialog = addText(activity, "");
        // Empty text is refused with this toast, and the dialog stays open.
        assertEquals("add text first", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, activity.stickers.size());
        // Nothing was added to the screen's text frame either.
        assertEquals(0, activity.textFrame.getChildCount());
    }

    @Test
    public void secondTextScreenAddsTextToTheShownPhoto() {
        vidslide_TextImageActivity activity = start(vidslide_TextImageActivity.class);
        addText(activity, "Hi");
        // The frame already holds two children before any text, so the first added text sits at
        // index 2.
        assertEquals(1, activity.mainTextFrame.getChildCount() - 2);
        StickerImageView text = (StickerImageView) activity.mainTextFrame.getChildAt(2);
        assertEquals(text, activity.activeTextView);
        // The new text's bitmap holds dark grey (33, 33, 33) text pixels.
        assertTrue(count(text.bitmap, Color.rgb(33, 33, 33)) > 20);
        // Adding the text also gives the preview image a drawable.
        assertTrue(activity.textPreview.getDrawable() != null);
    }

    @Test
    public void secondTextScreensSheetDoneHidesTheSheet() {
        vidslide_TextImageActivity activity = start(vidslide_TextImageActivity.class);
        activity.findViewById(R.id.textSetting).performClick();
        idle();
        // The settings button opens the sheet fully, and done hides it.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.sheetBehavior.getState());
        activity.findViewById(R.id.textSetDone).performClick();
        idle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.sheetBehavior.getState());
    }

    @Test
    public void aShownTextHasItsBorder() {
        vidslide_TextActivity activity = start(vidslide_TextActivity.class);
        addText(activity, "Hi");
        TextSticker text = activity.stickers.get(0).view;
        // Draws the text view by itself into a bitmap of its own size, so the border can be read
        // at view coordinates.
        Bitmap picture = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(picture));
        // the half-white border runs inside the right edge, clear of the text and the corner handles
        int border = picture.getPixel(text.getWidth() - 8, text.getHeight() / 2);
        // The border pixel must be mostly opaque and strongly red, as a half-white line would be.
        assertTrue(Integer.toHexString(border), Color.alpha(border) > 100 && Color.red(border) > 200);
    }

    @Test
    public void aCornerHandleTurnsItsTextInPlaceFromWhereItIsAndSelectsIt() {
        vidslide_TextActivity activity = start(vidslide_TextActivity.class);
        addText(activity, "One");
        addText(activity, "Two");
        // The first text is turned while the second, added last, is the current one.
        TextSticker first = activity.stickers.get(0).view;
        float x = first.getX();
        float y = first.getY();
        int[] at = new int[2];
        first.bottomRightHandle.getLocationOnScreen(at);
        // The events carry the handle's on-screen position plus a few pixels, then move 3 px down
        // before lifting.
        touch(first.bottomRightHandle, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        touch(first.bottomRightHandle, MotionEvent.ACTION_MOVE, at[0] + 5, at[1] + 8);
        touch(first.bottomRightHandle, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 8);
        // a small turn by the finger's small move, about the text's own place
        assertTrue(String.valueOf(first.getRotation()), Math.abs(first.getRotation()) < 5);
        // The position must not change at all: the turn happens about the text's own place.
        assertEquals(x, first.getX(), 0);
        assertEquals(y, first.getY(), 0);
        // Touching a handle makes its text the current item, even though "Two" was added last.
        assertSame(first, activity.currentItem);
        // The static savedText now holds the selected text, "One".
        assertEquals("One", vidslide_TextActivity.savedText.toString());
    }
}
