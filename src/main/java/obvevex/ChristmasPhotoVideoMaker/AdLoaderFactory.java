package obvevex.ChristmasPhotoVideoMaker;

/**
 * Builds an ad loader for a given request.
 */
public interface AdLoaderFactory {

    AdLoader2 createLoader(AdRequest2 adRequest2);

    interface AdRequest2 {
    }
}
