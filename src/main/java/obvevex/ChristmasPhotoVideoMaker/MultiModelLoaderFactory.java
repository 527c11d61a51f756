package obvevex.ChristmasPhotoVideoMaker;

/**
 * The loaders registered with the image loader, found by model and data class.
 */
public interface MultiModelLoaderFactory {
    <A, B> ModelLoader<A, B> build(Class<A> modelClass, Class<B> dataClass);
}
