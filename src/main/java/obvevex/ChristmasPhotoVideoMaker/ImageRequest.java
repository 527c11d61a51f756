package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * One image to load: a file path or http(s) URL, or a Drawable. The decoding runs
 * on the loader's threads, the result reaches its ImageView or ImageTarget on the main thread.
 */
public class ImageRequest {
    public final ImageLoader loader;
    public final Object source;
    public CacheStrategy cacheStrategy;
    public MediaFetchOptions signature;

    public ImageRequest(RequestManager manager, Object source) {
        this.loader = manager.loader;
        this.source = source;
    }

    /** The result is a Bitmap (decoded sources always give one). */
    public ImageRequest asBitmap() {
        return this;
    }

    public ImageRequest signature(MediaFetchOptions signature) {
        this.signature = signature;
        return this;
    }

    /** Shows the image in view, downsampled to the view's size. */
    public void into(final ImageView view) {
        // Records this as the view's latest request. A load still running for an earlier request
        // on the same view sees this and drops its result.
        loader.viewRequests.put(view, this);
        if (source instanceof Drawable) {
            view.setImageDrawable((Drawable) source);
            return;
        }
        // A recycled view shows nothing of its former image while this one loads.
        view.setImageDrawable(null);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Before layout, getWidth() is 0, and MATCH_PARENT or WRAP_CONTENT are negative. Such a
        // view therefore decodes at the screen size.
        int width = size(view.getWidth(), params == null ? 0 : params.width, view.getResources().getDisplayMetrics().widthPixels);
        int height = size(view.getHeight(), params == null ? 0 : params.height, view.getResources().getDisplayMetrics().heightPixels);
        start(width, height, new ImageTarget<Bitmap>() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                // A recycled view may since have been given another request; only the latest one
                // may set the image.
                if (loader.viewRequests.get(view) != ImageRequest.this) {
                    return;
                }
                if (resource != null) {
                    view.setImageBitmap((Bitmap) resource);
                }
            }
        });
    }

    /** The laid out size, else the size the layout asks for, else the screen's. */
    private static int size(int laidOut, int asked, int screen) {
        return laidOut > 0 ? laidOut : asked > 0 ? asked : screen;
    }

    /** Hands the image, at its own size, to target. Nothing reaches it if it cannot be decoded. */
    public void into(final ImageTarget<?> target) {
        // A size of 0x0 means no downsampling and no scaling.
        start(0, 0, new ImageTarget<Bitmap>() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                if (resource != null) {
                    target.onResourceReady(resource, null);
                }
            }
        });
    }

    private void start(final int width, final int height, final ImageTarget<Bitmap> done) {
        // SOURCE keeps nothing, so it has no key. A file rewritten at the same path (an edited
        // photo) has a new time, so a new key.
        final String key = cacheStrategy == CacheStrategy.SOURCE ? null : source + "|"
                + (source instanceof String ? new File((String) source).lastModified() : 0) + "|" + width + "x" + height + "|" + signature;
        // The cache is read here on the calling thread and written on the main thread, so into
        // must be called on the main thread.
        Bitmap cached = key == null ? null : loader.memoryCache.get(key);
        if (cached != null) {
            done.onResourceReady(cached, null);
            return;
        }
        loader.executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = decode(width, height);
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                loader.mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && key != null) {
                            loader.memoryCache.put(key, result);
                        }
                        // Called with null too. The wrappers in into drop null, so targets never
                        // see it.
                        done.onResourceReady(result, null);
                    }
                });
            }
        });
    }

    /** Decodes the source; with a size (width > 0) only as large as needed to cover it. */
    public Bitmap decode(int width, int height) throws Exception {
        byte[] bytes = null;
        String path = source instanceof String ? (String) source : null;
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            try (InputStream in = new URL(path).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only outWidth and outHeight; no pixels are allocated.
        decode(bytes, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            // Not an image: a video file gives its first frame.
            if (path == null || bytes != null) {
                return null;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                Bitmap frame = retriever.getFrameAtTime();
                return frame == null ? null : scale(frame, width, height);
            } finally {
                retriever.release();
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while the result still covers the target on both sides. For
        // 4000x3000 into 1000x750 it gives 4, so the result is 1000x750.
        while (width > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inMutable = true;
        // Rounded up, e.g. 1001 / 2 = 501, at 4 bytes a pixel. This gives the pool a size at least
        // as large as the decoded bitmap.
        int w = (options.outWidth + options.inSampleSize - 1) / options.inSampleSize;
        int h = (options.outHeight + options.inSampleSize - 1) / options.inSampleSize;
        options.inBitmap = loader.bitmapPool.take(w * h * 4);
        Bitmap bitmap;
        try {
            bitmap = decode(bytes, options);
        } catch (IllegalArgumentException e) {
            options.inBitmap = null;
            bitmap = decode(bytes, options);
        }
        return bitmap == null ? null : scale(bitmap, width, height);
    }

    private Bitmap decode(byte[] bytes, BitmapFactory.Options options) {
        if (bytes != null) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        return BitmapFactory.decodeFile((String) source, options);
    }

    /** Scales bitmap down to just cover width x height; a bitmap left over goes to the pool. */
    private Bitmap scale(Bitmap bitmap, int width, int height) {
        // The larger ratio makes the result cover both sides. 1000x750 into 300x300 gives max(0.3,
        // 0.4) = 0.4, so 400x300.
        float factor = width > 0 ? Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()) : 1F;
        // A bitmap is never scaled up, and one without a target size is returned as it is.
        if (factor >= 1F) {
            return bitmap;
        }
        // A side never rounds down to 0, which createScaledBitmap would refuse.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
        // Decodes are made mutable, so their source bitmaps go back to the pool for reuse.
        if (scaled != bitmap && bitmap.isMutable()) {
            loader.bitmapPool.add(bitmap);
        }
        return scaled;
    }
}
