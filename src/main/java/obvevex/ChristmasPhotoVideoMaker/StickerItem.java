package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

/**
 * A sticker placed on the sticker screen: its view, the 0-based photo it belongs to, and whether
 * that photo still has to be saved with it.
 */
public class StickerItem {
    /**
     * The view placed on the sticker screen. index and needsSave are plain fields that callers
     * read and change.
     */
    public View view;
    public int index;
    public boolean needsSave;

    public StickerItem(View view, int index, boolean needsSave, boolean visible) {
        this.view = view;
        this.index = index;
        this.needsSave = needsSave;
    }
}
