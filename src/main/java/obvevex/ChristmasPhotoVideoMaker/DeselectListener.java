package obvevex.ChristmasPhotoVideoMaker;

/**
 * Takes the sticker screen's selected sticker out of edit mode. It is also the stickers' callback:
 * touching any sticker first deselects the one in edit.
 */
public interface DeselectListener extends StickerImageView.StickerCallback {
    void deselect();

    @Override
    default void onStickerTouched() {
        // Default, so an implementer only supplies deselect.
        deselect();
    }
}
