package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_StickerImageActivity;

/** A tap on the sticker frame outside every sticker deselects the sticker in edit. */
public class StickerClickListener implements View.OnClickListener {
    public final vidslide_StickerImageActivity activity;

    public StickerClickListener(vidslide_StickerImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Every tap that reaches the frame deselects; nothing here checks whether a sticker is
     * selected.
     */
    @Override
    public void onClick(View view) {
        activity.deselectListener.deselect();
    }
}
