package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Small steps the screens share.
 */
public class BitmapUtils {
    /**
     * The part of bitmap from (x, y), width wide and (bottom - top + extra) high. Called as
     * cropBitmap(bottom, top, 1, bitmap, left, top, right - left + 1) for inclusive bounds.
     */
    public static Bitmap cropBitmap(int bottom, int top, int extra, Bitmap bitmap, int x, int y, int width) {
        // For example, bounds left 10, right 19, top 5 and bottom 14 give cropBitmap(14, 5, 1,
        // bitmap, 10, 5, 10), a 10 × 10 part. A part reaching past the bitmap throws.
        return Bitmap.createBitmap(bitmap, x, y, width, (bottom - top) + extra);
    }

    /** Writes bitmap to out as a JPEG of quality 100; a write that compress reports failed throws. */
    public static void writeJpeg(Bitmap bitmap, OutputStream out) throws IOException {
        // compress returns false when the write fails.
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
            throw new IOException("JPEG not written");
        }
    }

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    public static void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** e.g. ("image_", 3, ".jpg") gives "image_3.jpg". */
    public static String buildFileName(StringBuilder builder, int number, String end) {
        // Appends to the builder it is given, so reusing one builder stacks the names, e.g.
        // "image_3.jpg4.jpg"; take a fresh newBuilder for each name.
        builder.append(number);
        builder.append(end);
        return builder.toString();
    }
}
