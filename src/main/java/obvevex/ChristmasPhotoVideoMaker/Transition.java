package obvevex.ChristmasPhotoVideoMaker;

/**
 * The animation an image is shown with when it reaches an ImageTarget; the loader shows images
 * at once and hands none (null).
 */
public interface Transition {
}
