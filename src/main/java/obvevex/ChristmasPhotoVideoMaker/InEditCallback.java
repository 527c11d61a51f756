package obvevex.ChristmasPhotoVideoMaker;

/** Ends the edit mode of the text screen's overlay that is in edit. */
public interface InEditCallback {
    void finishEdit();
}
