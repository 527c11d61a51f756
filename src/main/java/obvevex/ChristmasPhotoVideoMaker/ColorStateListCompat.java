/*
 * Resolves a color state list resource for a context. On API 23 and above it hands the lookup to
 * the platform. Below that it keeps a per-context cache of lists inflated from XML, keyed by
 * resource id, and each entry is tagged with the configuration it was inflated under. A cached
 * entry is returned only while that configuration still equals the context's current one;
 * otherwise the entry is dropped and the list is inflated again against the context's theme. Cache
 * reads and writes lock cacheLock, but inflation runs outside the lock using one TypedValue per
 * thread.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint({"RestrictedAPI"})
public final class ColorStateListCompat {
    // Contexts are held as weak keys, so a context's whole SparseArray can be collected once
    // nothing else references that context.
    public static final WeakHashMap<Context, SparseArray<CacheEntry>> colorStateListCaches = new WeakHashMap(0);
    // Guards both the WeakHashMap and every SparseArray inside it, since neither collection is
    // synchronized.
    public static final Object cacheLock = new Object();
    // Gives each thread its own reusable TypedValue, so lookups running outside cacheLock never
    // share one mutable instance.
    public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();

    public static class CacheEntry {
        public final ColorStateList colorStateList;
        /**
         * Holds a copy made at insert time, so later changes to the context's live configuration
         * never alter it and a mismatch is detected.
         */
        public final Configuration configuration;

        public CacheEntry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }

    public static ColorStateList loadColorStateList(Context context, int i) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(i);
        }
        ColorStateList colorStateList = null;
        synchronized (cacheLock) {
            SparseArray sparseArray = (SparseArray) colorStateListCaches.get(context);
            if (sparseArray != null) {
                if (sparseArray.size() > 0) {
                    CacheEntry cacheEntry = (CacheEntry) sparseArray.get(i);
                    if (cacheEntry != null) {
                        // On a mismatch the stale entry is removed, the method falls through to
                        // re-inflate, and a fresh entry is appended further down.
                        if (cacheEntry.configuration.equals(context.getResources().getConfiguration())) {
                            colorStateList = cacheEntry.colorStateList;
                        } else {
                            sparseArray.remove(i);
                        }
                    }
                }
            }
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        Resources resources = context.getResources();
        TypedValue typedValue = (TypedValue) typedValueHolder.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            typedValueHolder.set(typedValue);
        }
        // resolveRefs is true, so the type checked next is that of the final value after following
        // references.
        resources.getValue(i, typedValue, true);
        // Color-typed values (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT) are not parsed as XML
        boolean isColorInt = typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT;
        ColorStateList inflatedList = null;
        if (!isColorInt) {
            Resources xmlResources = context.getResources();
            XmlResourceParser xml = xmlResources.getXml(i);
            try {
                // Any parse exception is swallowed and leaves inflatedList null, which sends the
                // call to the ContextCompat fallback.
                inflatedList = ColorStateListInflaterCompat.createFromXml(xmlResources, xml, context.getTheme());
            } catch (Exception e) {
            }
        }
        // Color-typed values and failed parses fall back to ContextCompat.getColorStateList and are never
        // cached, so they are resolved again on every call.
        if (inflatedList == null) {
            return ContextCompat.getColorStateList(context, i);
        }
        synchronized (cacheLock) {
            SparseArray contextCache = (SparseArray) colorStateListCaches.get(context);
            if (contextCache == null) {
                contextCache = new SparseArray();
                colorStateListCaches.put(context, contextCache);
            }
            // Another thread may have inflated the same id between the two locked blocks;
            // SparseArray.append then replaces that entry rather than adding a second one.
            contextCache.append(i, new CacheEntry(inflatedList, new Configuration(context.getResources().getConfiguration())));
        }
        return inflatedList;
    }

    // Drawables go through AppCompatDrawableManager on every API level, unlike the version split
    // used for colors.
    public static Drawable getDrawable(Context context, int i) {
        return AppCompatDrawableManager.get().getDrawable(context, i);
    }
}
