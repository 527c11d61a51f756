package obvevex.ChristmasPhotoVideoMaker;

import androidx.appcompat.widget.ContentFrameLayout;

/**
 * Holds the WindowDelegate it was created for and defines no methods of its own.
 */
public class ContentFrameListener implements ContentFrameLayout.a {
    public final WindowDelegate owner;

    public ContentFrameListener(WindowDelegate owner) {
        this.owner = owner;
    }
}
