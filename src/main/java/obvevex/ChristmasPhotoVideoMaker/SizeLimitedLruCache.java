/*
 * A cache that drops its least recently used entries once the total size goes above maxSize.
 */
package obvevex.ChristmasPhotoVideoMaker;

import java.util.LinkedHashMap;
import java.util.Map;

public class SizeLimitedLruCache<T, Y> {

    /**
     * The final true makes this an access-ordered map, so the first entry in iteration order is
     * always the least recently used.
     */
    public final LinkedHashMap<T, Y> map = new LinkedHashMap<>(100, 0.75f, true);

    public int maxSize;
    public int size = 0;

    public SizeLimitedLruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public Y put(T key, Y item) {
        // An item whose size is maxSize or more is not stored and is reported as evicted, and null
        // is returned. Any existing value under that key stays.
        if (sizeOf(item) >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }

        final Y result = map.put(key, item);
        if (item != null) {
            // The size counter adds the new item and subtracts any value it replaced. With the
            // default size of 1 each, replacing a value leaves the total unchanged.
            this.size += sizeOf(item);
        }
        if (result != null) {
            this.size -= sizeOf(result);
        }

        trimToSize(maxSize);
        return result;
    }

    public void trimToSize(int size) {
        while (this.size > size) {
            // Removal starts from the eldest entry. For example, with maxSize 3 and sizes of 1, a
            // fourth distinct key removes the entry that was read or written longest ago.
            final Map.Entry<T, Y> eldestEntry = map.entrySet().iterator().next();
            final Y value = eldestEntry.getValue();
            this.size -= sizeOf(value);

            final T key = eldestEntry.getKey();
            map.remove(key);
            onItemEvicted(key, value);
        }
    }

    /**
     * The default counts entries, so maxSize works as an entry limit. Subclasses override this to
     * weigh items differently.
     */
    public int sizeOf(Y item) { return 1; }

    public void onItemEvicted(T key, Y item) { }
}
