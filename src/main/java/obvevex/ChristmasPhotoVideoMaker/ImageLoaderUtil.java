package obvevex.ChristmasPhotoVideoMaker;

import android.os.Looper;

public class ImageLoaderUtil {
    /** The image caches may only be changed on the main thread. */
    public static void assertMainThread() {
        // A thread without a looper has a null myLooper and fails this check too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("You must call this method on the main thread");
        }
    }
}
