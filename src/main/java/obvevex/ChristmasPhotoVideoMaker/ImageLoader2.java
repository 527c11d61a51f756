package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.drawable.Drawable;

/**
 * Starts image requests: load a file path or URL, or a Drawable.
 */
public class ImageLoader2 {
    public final ImageLoader loader;

    public ImageLoader2(ImageLoader loader) {
        this.loader = loader;
    }

    public ImageRequest load(String path) {
        return new ImageRequest(this, path);
    }

    public ImageRequest load(Drawable drawable) {
        return new ImageRequest(this, drawable);
    }
}
