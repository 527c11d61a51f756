package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Bitmap;

import java.util.Iterator;

/**
 * Bitmaps the image loader decoded only as a step before scaling, kept to decode the next image
 * into (BitmapFactory's inBitmap) instead of allocating anew. None of them is ever shown.
 */
public class BitmapPool extends SizeLimitedLruCache<Bitmap, Bitmap> {
    public BitmapPool(int maxBytes) {
        super(maxBytes);
    }

    public synchronized void add(Bitmap bitmap) {
        // The bitmap is both key and value, so each is counted once, at its own allocation size.
        put(bitmap, bitmap);
    }

    /** Takes out a bitmap of at least byteCount bytes, or gives null. */
    public synchronized Bitmap take(int byteCount) {
        // The first fit in map order is taken, not the smallest, so a far larger bitmap may be
        // handed out.
        for (Iterator<Bitmap> it = map.keySet().iterator(); it.hasNext(); ) {
            Bitmap bitmap = it.next();
            if (bitmap.getAllocationByteCount() >= byteCount) {
                it.remove();
                // Removing through the iterator goes around the cache's own removal, so the size
                // is lowered here to stay in step.
                size -= sizeOf(bitmap);
                return bitmap;
            }
        }
        return null;
    }

    public synchronized void clearMemory() {
        // A limit of 0 empties the pool.
        trimToSize(0);
    }

    @Override
    public int sizeOf(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
