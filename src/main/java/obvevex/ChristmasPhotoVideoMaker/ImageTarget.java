package obvevex.ChristmasPhotoVideoMaker;

/**
 * Receives a loaded image on the main thread.
 */
public interface ImageTarget<T> {
    /**
     * In ImageRequest, resource is never null and transition is always null.
     */
    void onResourceReady(Object resource, Transition transition);
}
