package obvevex.ChristmasPhotoVideoMaker;

/**
 * A text placed on the text screen: its sticker and the 0-based photo it belongs to.
 */
public class OverlayItem {
    public TextSticker view;
    public int page;

    public OverlayItem(TextSticker view, int page, boolean needsSave, boolean visible) {
        this.view = view;
        this.page = page;
    }
}
