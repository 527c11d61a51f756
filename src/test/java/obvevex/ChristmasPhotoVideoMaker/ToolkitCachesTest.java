/*
 * Tests two caches. The first is SizeLimitedLruCache, which weighs entries with an overridable
 * sizeOf, evicts the least recently used entries and reports each one through onItemEvicted. The
 * second is ColorStateListCompat's per-context cache, which must hand back the same list until the
 * resources' configuration changes.
 */
package obvevex.ChristmasPhotoVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolkitCachesTest {
    /**
     * Keys passed to onItemEvicted, in eviction order. JUnit makes a fresh test instance for each
     * test, so the list starts empty every time.
     */
    private final List<String> evicted = new ArrayList<>();

    /** Each entry weighs its value. */
    private SizeLimitedLruCache<String, Integer> cache(int maxSize) {
        return new SizeLimitedLruCache<String, Integer>(maxSize) {
            @Override
            public int sizeOf(Integer item) {
                return item;
            }

            @Override
            public void onItemEvicted(String key, Integer item) {
                evicted.add(key);
            }
        };
    }

    @Test
    public void lruCacheEvictsTheLeastRecentlyUsedUntilTheSizeFits() {
        SizeLimitedLruCache<String, Integer> cache = cache(10);
        cache.put("a", 3);
        cache.put("b", 3);
        cache.put("c", 3);
        // Reading a through the backing map marks it as most recently used, so b is now the oldest
        // entry.
        cache.map.get("a");
        // Replacing c returns its old value 3 and corrects the total: 3 + 3 + 3 − 3 + 2 = 8.
        assertEquals(Integer.valueOf(3), cache.put("c", 2));
        assertEquals(8, cache.size);

        // Adding d (6) brings the total to 14, over the cap of 10. Entries are evicted from the
        // least recently used end, b and then a, until 14 − 3 − 3 = 8 fits.
        cache.put("d", 6);
        assertEquals(Arrays.asList("b", "a"), evicted);
        assertEquals(Arrays.asList("c", "d"), new ArrayList<>(cache.map.keySet()));
        assertEquals(8, cache.size);

        // An entry weighing 10 leaves c and d in place. Only huge is reported as evicted, the size
        // stays 8, and put returns null because the key had no earlier value.
        assertNull(cache.put("huge", 10));
        assertEquals(Arrays.asList("b", "a", "huge"), evicted);
        assertEquals(8, cache.size);
    }

    @Test
    public void colorStateListsAreCachedPerContextUntilTheConfigurationChanges() {
        int sdk = Build.VERSION.SDK_INT;
        // Makes loadColorStateList behave as on API level 22. The finally block restores the real
        // value so other tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            Context context = RuntimeEnvironment.getApplication();
            int id = androidx.appcompat.R.color.abc_secondary_text_material_light;
            ColorStateList first = ColorStateListCompat.loadColorStateList(context, id);
            assertNotNull(first);
            // A second load with the same context and id returns the very same object, which shows
            // it came from the cache.
            assertSame(first, ColorStateListCompat.loadColorStateList(context, id));

            Resources resources = context.getResources();
            Configuration rotated = new Configuration(resources.getConfiguration());
            rotated.orientation = rotated.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
            // Flipping the orientation changes the configuration. The next load then builds a new
            // list, and that new list is cached in turn.
            resources.updateConfiguration(rotated, resources.getDisplayMetrics());
            ColorStateList reloaded = ColorStateListCompat.loadColorStateList(context, id);
            assertNotSame(first, reloaded);
            assertSame(reloaded, ColorStateListCompat.loadColorStateList(context, id));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
