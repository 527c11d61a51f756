package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's image loader: decodes images off the main thread, downsampled to where they go, and
 * delivers them on the main thread. with(context) starts requests, get(context) holds the caches.
 */
public class ImageLoader {
    private static ImageLoader loader;

    public final LruMemoryCache memoryCache;
    public final BitmapPool bitmapPool;
    /**
     * One daemon thread decodes in order, one image at a time, and does not keep the process
     * alive.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    /** The latest request of each view, so an older one that finishes later does not show. */
    public final Map<ImageView, ImageRequest> viewRequests = new WeakHashMap<>();
    public final Handler mainThread = new Handler(Looper.getMainLooper());

    public ImageLoader() {
        // An eighth of the max heap, capped to int. For example, a 256 MB heap gives a 32 MB cache
        // and an 8 MB pool.
        int budget = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        this.memoryCache = new LruMemoryCache(budget);
        this.bitmapPool = new BitmapPool(budget / 4);
    }

    /**
     * One loader per process, made on the first call. synchronized stops two threads from each
     * making one.
     */
    public static synchronized ImageLoader get(Context context) {
        if (loader == null) {
            loader = new ImageLoader();
        }
        return loader;
    }

    public static RequestManager with(Context context) {
        // Each call gives a new RequestManager over the shared loader.
        return new RequestManager(get(context));
    }
}
