package obvevex.ChristmasPhotoVideoMaker;

/**
 * A request signature: loads of the same source with another signature do not share a cached
 * result (e.g. a file rewritten at the same path, told apart by its time).
 */
public class MediaFetchOptions {
    public final String mimeType;
    public final long dateModified;
    public final int orientation;

    public MediaFetchOptions(String mimeType, long dateModified, int orientation) {
        this.mimeType = mimeType;
        this.dateModified = dateModified;
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        // Becomes part of the cache key, e.g. "image/jpeg/1234/90". A change in type, time or
        // orientation gives a new cache entry.
        return mimeType + "/" + dateModified + "/" + orientation;
    }
}
