package obvevex.ChristmasPhotoVideoMaker;

/** Ends the edit mode of the second text screen's active text. */
public interface EditStateListener {
    /**
     * Called when a tap lands outside every text, as FrameClickListener does.
     */
    void onEditEnd();
}
