package obvevex.ChristmasPhotoVideoMaker;

/**
 * The music of the video: the audio file, its length in milliseconds and the name shown.
 */
public class AudioItem {
    /**
     * Fields are null or 0 until set.
     */
    public String path;
    public long duration;
    public String name;
}
