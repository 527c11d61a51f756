/*
 * A request that also coordinates other requests, deciding which one may set its image and
 * receiving their success callbacks.
 */
package obvevex.ChristmasPhotoVideoMaker;

public interface RequestCoordinatorBase extends Request {

    abstract boolean isAnyResourceSet();

    void onRequestSuccess(Request request);

    abstract boolean isCurrentRequest(Request request);

    abstract boolean canSetImage(Request request);
}
