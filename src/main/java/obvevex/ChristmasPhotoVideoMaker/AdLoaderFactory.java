/*
 * Declares a factory that builds a Google Mobile Ads loader from a request object.
 */
package obvevex.ChristmasPhotoVideoMaker;

import com.google.android.gms.ads.AdLoader;

public interface AdLoaderFactory {

    AdLoader createLoader(LoaderRequest request);

    interface LoaderRequest {
    }
}
