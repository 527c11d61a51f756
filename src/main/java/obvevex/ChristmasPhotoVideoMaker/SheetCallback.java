package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import jsn.vidslidemaker.js_activity.vidslide_StickerImageActivity;
import jsn.vidslidemaker.js_activity.vidslide_TextImageActivity;

/**
 * The bottom sheet of the sticker screen and of the second text screen: when the sheet is hidden
 * (by its OK, by Back or by a drag) the sticker in edit leaves edit mode.
 */
public class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final StickerImageView.StickerCallback editEnd;

    public SheetCallback(vidslide_StickerImageActivity activity) {
        this.editEnd = activity.deselectListener;
    }

    public SheetCallback(vidslide_TextImageActivity activity) {
        // The text screen gets a new callback here. The sticker screen shares its
        // deselectListener.
        this.editEnd = activity.new StickerCallbackImpl();
    }

    @Override
    public void onStateChanged(View sheet, int state) {
        // Only HIDDEN ends editing. Collapsing or expanding does not.
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            editEnd.onStickerTouched();
        }
    }

    @Override
    public void onSlide(View sheet, float offset) {
    }
}
