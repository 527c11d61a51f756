package obvevex.ChristmasPhotoVideoMaker;

/**
 * One photo of the video: the file it is read from. viewType marks list rows (2 a photo, 1 a
 * spacer) where a screen shows the photos in a list.
 */
public class SavedImage {
    public String imagePath;
    public String imageId;
    /**
     * The default 0 is neither a photo nor a spacer until it is set.
     */
    public int viewType;
}
