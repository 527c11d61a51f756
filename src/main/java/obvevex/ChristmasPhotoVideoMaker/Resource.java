package obvevex.ChristmasPhotoVideoMaker;

/**
 * A loaded resource of type Z (e.g. a decoded bitmap) as the image loader hands it between its
 * steps.
 */
public interface Resource<Z> {
}
