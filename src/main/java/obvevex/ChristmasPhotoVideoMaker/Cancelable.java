/*
 * Declares a single no-argument cancel() method with no result, for implementers to define.
 */
package obvevex.ChristmasPhotoVideoMaker;

public interface Cancelable {
    void cancel();
}
