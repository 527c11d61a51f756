/*
 * A model loader for Integer resource ids that builds on a loader from Uri to InputStream, which
 * the factory fetches from the multi-model factory.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class ResourceIdLoader extends ResourceLoaderBase implements ModelLoader {

    /**
     * Each build call creates a new loader over a freshly built Uri-to-InputStream loader;
     * teardown frees nothing.
     */
    public static class ResourceIdLoaderFactory implements ModelLoaderFactory<Integer, InputStream> {

        @Override
        public ModelLoader<Integer, InputStream> build(Context context, MultiModelLoaderFactory multiFactory) {
            return new ResourceIdLoader(context, multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() { }
    }

    public ResourceIdLoader(Context context, ModelLoader uriLoader) {
        super(context, uriLoader);
    }
}
