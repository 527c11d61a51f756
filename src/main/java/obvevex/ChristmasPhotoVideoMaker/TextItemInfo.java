package obvevex.ChristmasPhotoVideoMaker;

/** A text sticker with the view id it was given and the text it shows. */
public class TextItemInfo {
    public int viewId;
    public TextSticker sticker;
    public CharSequence text;

    /**
     * viewId is kept as given; nothing here ties it to the sticker's own view id.
     */
    public TextItemInfo(int viewId, TextSticker sticker, CharSequence text) {
        this.viewId = viewId;
        this.sticker = sticker;
        this.text = text;
    }
}
