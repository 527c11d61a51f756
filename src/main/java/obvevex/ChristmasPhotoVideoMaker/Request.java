package obvevex.ChristmasPhotoVideoMaker;

/**
 * One load of the image loader into a target.
 */
public interface Request {
}
