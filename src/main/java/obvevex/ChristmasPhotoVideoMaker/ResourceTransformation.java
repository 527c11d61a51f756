package obvevex.ChristmasPhotoVideoMaker;

/**
 * A step of the image loader that turns a resource of type Z into one of type R; getId names the
 * step in cache keys.
 */
public interface ResourceTransformation<Z, R> {
    Resource<R> transform(Resource<Z> resource);

    /**
     * Must differ between steps whose output differs, since it goes into cache keys.
     */
    String getId();
}
