package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.net.Uri;

/**
 * Loads data for an Android resource id through the loader of its android.resource Uri.
 */
public class ResourceLoaderBase<T> implements ModelLoader<Integer, T> {
    public final Context context;
    /**
     * Receives the android.resource Uri for an id and does the actual loading.
     */
    public final ModelLoader<Uri, T> uriLoader;

    public ResourceLoaderBase(Context context, ModelLoader<Uri, T> uriLoader) {
        this.context = context;
        this.uriLoader = uriLoader;
    }
}
