package jsn.vidslidemaker.js_service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.MusicTrack;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;

/**
 * Renders the preview frames: for each selected photo, STEPS frames of the theme's transition
 * from that photo to the next one (the last one leads back to the first, as the preview loops).
 * Each frame is written as a JPEG into the work folder and its path appended to
 * MyApplication.frameList. It stops when stopped, when the theme in the preferences is no longer
 * its theme, when MyApplication.imagesChanged is set or when frameList reaches frameLimit.
 */
public class ImageCreatorService extends IntentService {
    /**
     * These are the frames per photo. At 2 s per photo, each frame lasts 2/30 s in the video.
     */
    public static final int STEPS = 30;
    /**
     * The frames are square, 480 x 480; loadPhoto crops every photo to this size, so all frames
     * match.
     */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 480;
    /** The folder of the frame files. */
    public static final File workDir = new File(AppFolders.appDirectory, ".ImageCreator");
    /** True once a run has ended, whether it made every frame or was broken off. */
    public static volatile boolean isCompleted = false;
    public volatile boolean stopped = false;

    public ImageCreatorService() {
        super("ImageCreatorService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // This is cleared at the start, so create_VideoService waits for this run and not an
        // earlier one.
        isCompleted = false;
        MyApplication app = MyApplication.instance;
        String themeName = intent.getStringExtra("selected_theme");
        // A missing extra or a name that is not a MusicTrack makes this throw.
        MusicTrack theme = MusicTrack.valueOf(themeName);
        workDir.mkdirs();
        ArrayList<SavedImage> images = MyApplication.selectedImages;
        Bitmap from = null;
        Bitmap first = null;
        outer:
        for (int i = 0; i < images.size(); i++) {
            // Only the first photo is decoded here; after that, the previous iteration's "to"
            // becomes "from", so each photo is decoded once.
            from = from != null ? from : loadPhoto(images.get(i).imagePath);
            first = first != null ? first : from;
            // The last photo leads back to the first. With one photo, "from" and "to" are the same
            // bitmap.
            Bitmap to = i + 1 < images.size() ? loadPhoto(images.get(i + 1).imagePath) : first;
            for (int step = 0; step < STEPS; step++) {
                // These conditions are checked before every frame, so a stop, a change of images
                // or theme, or the limit ends the run within one frame.
                if (stopped || MyApplication.imagesChanged || MyApplication.frameList.size() >= MyApplication.frameLimit
                        || !themeName.equals(app.getSelectedTheme(this))) {
                    break outer;
                }
                // Names such as Shine_003_07.jpg sort in render order for up to 1000 photos. A
                // later run of the same theme overwrites them.
                File file = new File(workDir, String.format("%s_%03d_%02d.jpg", themeName, i, step));
                Bitmap frame = renderFrame(from, to, theme, step);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    // A failed write ends the run; isCompleted still becomes true, so the video is
                    // made from the frames written so far.
                    break outer;
                }
                frame.recycle();
                // The path is added only after the file is fully written, so readers of frameList
                // never see a partial frame.
                MyApplication.frameList.add(file.getAbsolutePath());
            }
            from = to;
        }
        // This is reached after every break as well, which ends create_VideoService's wait.
        isCompleted = true;
    }

    @Override
    public void onDestroy() {
        // The loop on the worker thread reads this flag; it is volatile so that thread sees the
        // change.
        stopped = true;
        super.onDestroy();
    }

    /** Decodes a photo near the frame size and crops it to fill the frame. */
    public static Bitmap loadPhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Taking the smaller ratio keeps both sides at least the frame size. For example, 4000 x
        // 3000 gives min(8, 6) = 6. Photos smaller than the frame give 0, which is raised to 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / WIDTH, options.outHeight / HEIGHT));
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        // A photo that cannot be decoded leaves a black frame.
        if (photo != null) {
            // The larger ratio makes the photo cover the frame, and the middle is cropped. For
            // example, 1000 x 750 gives a scale of 0.64, a 750 x 750 source and x = 125.
            float scale = Math.max((float) WIDTH / photo.getWidth(), (float) HEIGHT / photo.getHeight());
            int w = Math.round(WIDTH / scale);
            int h = Math.round(HEIGHT / scale);
            int x = (photo.getWidth() - w) / 2;
            int y = (photo.getHeight() - h) / 2;
            canvas.drawBitmap(photo, new Rect(x, y, x + w, y + h), new Rect(0, 0, WIDTH, HEIGHT), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return frame;
    }

    /**
     * One frame of the theme's transition from one photo to the next, step 0..STEPS-1.
     * Shine: a cross-fade through a white glow. Snow: the next photo falls in from the top.
     * Bells: the next photo swings in from the side. Star: the next photo opens out of a star
     * growing from the centre.
     */
    public static Bitmap renderFrame(Bitmap from, Bitmap to, MusicTrack theme, int step) {
        // p runs from 0 to 1 inclusive: step 0 shows "from" only and step 29 completes the
        // transition.
        float p = step / (float) (STEPS - 1);
        // The frame takes the size of "from"; "to" is drawn at the same size, which holds because
        // loadPhoto makes them all equal.
        int w = from.getWidth();
        int h = from.getHeight();
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(from, 0, 0, paint);
        switch (theme) {
            case Shine:
                paint.setAlpha(Math.round(255 * p));
                canvas.drawBitmap(to, 0, 0, paint);
                // The white glow is 0 at both ends and peaks at alpha 160 when p = 0.5.
                canvas.drawColor(Color.argb(Math.round(160 * (1 - Math.abs(2 * p - 1))), 255, 255, 255));
                break;
            case Snow:
                // "to" slides from y = -h down to 0.
                canvas.drawBitmap(to, 0, Math.round(-h * (1 - p)), paint);
                break;
            case Bells:
                // "to" slides from x = w (off the right edge) to 0.
                canvas.drawBitmap(to, Math.round(w * (1 - p)), 0, paint);
                break;
            case Star:
                // At p = 1 the inner points reach hypot/2, which is the distance from the centre
                // to a corner, so the star covers the whole frame.
                float outer = p * (float) Math.hypot(w, h);
                Path star = new Path();
                for (int k = 0; k < 10; k++) {
                    // Ten points, 36 degrees apart, alternate between the outer and the half
                    // radius, starting straight up.
                    double angle = Math.PI * k / 5 - Math.PI / 2;
                    float r = k % 2 == 0 ? outer : outer / 2;
                    float x = w / 2f + (float) (r * Math.cos(angle));
                    float y = h / 2f + (float) (r * Math.sin(angle));
                    if (k == 0) {
                        star.moveTo(x, y);
                    } else {
                        star.lineTo(x, y);
                    }
                }
                star.close();
                // The save and restore keep the star clip to this one draw.
                canvas.save();
                canvas.clipPath(star);
                canvas.drawBitmap(to, 0, 0, paint);
                canvas.restore();
                break;
        }
        return frame;
    }
}
