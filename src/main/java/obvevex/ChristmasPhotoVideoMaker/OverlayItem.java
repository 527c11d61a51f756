package obvevex.ChristmasPhotoVideoMaker;

/**
 * A text placed on the text screen: its sticker, the 0-based photo it belongs to, whether that
 * photo still has to be saved with it, and whether it is shown.
 */
public class OverlayItem {
    public TextSticker view;
    public int page;
    public boolean needsSave;
    public boolean visible;

    public OverlayItem(TextSticker view, int page, boolean needsSave, boolean visible) {
        this.view = view;
        this.page = page;
        this.needsSave = needsSave;
        this.visible = visible;
    }
}
