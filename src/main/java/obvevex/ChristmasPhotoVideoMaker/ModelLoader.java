package obvevex.ChristmasPhotoVideoMaker;

/**
 * Loads data of type Y for a model of type T (e.g. an InputStream for a Uri).
 */
public interface ModelLoader<T, Y> {
}
