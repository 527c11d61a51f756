package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Starts image requests for one screen: load a file path or URL, a Drawable or a resource id.
 */
public class ImageLoader2 {
    public final Context context;
    public final ImageLoader loader;

    public ImageLoader2(Context context, ImageLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    public ImageRequest load(String path) {
        return new ImageRequest(this, path);
    }

    public ImageRequest load(Drawable drawable) {
        return new ImageRequest(this, drawable);
    }

    public ImageRequest load(int resId) {
        return new ImageRequest(this, resId);
    }
}
