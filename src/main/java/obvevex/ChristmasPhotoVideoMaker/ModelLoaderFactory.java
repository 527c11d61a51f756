package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;

/**
 * Builds the ModelLoader for models of type T and data of type Y, with the other loaders at hand;
 * teardown releases what the factory holds.
 */
public interface ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(Context context, MultiModelLoaderFactory multiFactory);

    void teardown();
}
