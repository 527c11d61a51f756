package obvevex.ChristmasPhotoVideoMaker;

/**
 * Told by ZoomTouchListener each time a pinch or drag has moved or scaled the view.
 */
public interface ZoomCallback {
    /**
     * Called after every move event, even when neither the scale nor the offset changed.
     */
    void onTransformChanged();
}
