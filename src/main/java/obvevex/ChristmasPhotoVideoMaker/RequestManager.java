package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.drawable.Drawable;

/**
 * Starts image requests: load a file path or URL, or a Drawable.
 */
public class RequestManager {
    public final ImageLoader loader;

    public RequestManager(ImageLoader loader) {
        this.loader = loader;
    }

    /**
     * Each call starts a new request bound to this manager.
     */
    public ImageRequest load(String path) {
        return new ImageRequest(this, path);
    }

    public ImageRequest load(Drawable drawable) {
        return new ImageRequest(this, drawable);
    }
}
