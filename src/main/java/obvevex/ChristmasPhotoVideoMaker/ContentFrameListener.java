package obvevex.ChristmasPhotoVideoMaker;

import androidx.appcompat.widget.ContentFrameLayout;

/**
 * Holds the PopupController it was created for: when the window content leaves the window, the
 * controller's popups go with it.
 */
public class ContentFrameListener implements ContentFrameLayout.OnAttachListener {
    public final PopupController owner;

    public ContentFrameListener(PopupController owner) {
        this.owner = owner;
    }

    @Override
    public void onAttachedFromWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
        owner.dismissPopups();
    }
}
