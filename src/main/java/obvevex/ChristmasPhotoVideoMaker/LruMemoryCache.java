package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Bitmap;

/**
 * The image loader's memory cache: decoded bitmaps by request key, limited by their byte size.
 * Used on the main thread only.
 */
public class LruMemoryCache extends SizeLimitedLruCache<String, Bitmap> {
    public LruMemoryCache(int maxBytes) {
        super(maxBytes);
    }

    public Bitmap get(String key) {
        return map.get(key);
    }

    @Override
    public int sizeOf(Bitmap bitmap) {
        // For a reused pool bitmap, this counts its full buffer, which can exceed the pixels
        // shown.
        return bitmap.getAllocationByteCount();
    }
}
