package jsn.vidslidemaker.js_activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;

/** The editors' tests start from a selection of one-colour JPEG photos, and share these checks. */
final class SelectedPhotos {
    /**
     * Holds static helpers only.
     */
    private SelectedPhotos() {
    }

    /** Makes the selection one photo of width x height per colour, in order; returns their paths. */
    static String[] select(int width, int height, int... colors) throws IOException {
        // The shared selection is replaced, so no photos are left over from another test.
        MyApplication.selectedImages.clear();
        String[] paths = new String[colors.length];
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            // Each photo gets its own temp file, so paths differ even for equal colours.
            File file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 JPEG still shifts colours a little, which is why checks use
                // assertNear.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            SavedImage image = new SavedImage();
            image.imagePath = paths[i] = file.getPath();
            MyApplication.selectedImages.add(image);
        }
        return paths;
    }

    /** A width x height PNG with no visible pixel; returns its path. */
    static String clearPhoto(int width, int height) throws IOException {
        File file = File.createTempFile("clear", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A new ARGB_8888 bitmap has all pixels at zero, fully transparent. PNG keeps that
            // alpha.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Each colour channel of actual within JPEG's loss (40) of expected's. */
    static void assertNear(int expected, int actual) {
        assertNear(expected, actual, 40);
    }

    static void assertNear(int expected, int actual, int tolerance) {
        // The bound is exclusive, so a channel off by exactly the tolerance fails. Alpha isn't
        // compared. The message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) < tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < tolerance);
    }

    /** Runs the main thread until the image loader has shown a picture in view. */
    static void waitForImage(ImageView view) throws InterruptedException {
        // At most 3000 rounds of 10 ms, about 30 s. On timeout it returns without failing, and the
        // caller's assertion reports the missing picture.
        for (int i = 0; i < 3000 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both "now", with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
