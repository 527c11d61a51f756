package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import jsn.vidslidemaker.js_activity.vidslide_TextActivity;

/**
 * Tells a listener that a sheet or a view it stands for was shown or hidden. On the text screen's
 * settings sheet: once the sheet is hidden, the texts' handles are hidden as its Done does.
 */
public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback implements SheetBehavior.SheetCallback {
    public interface Listener {
        void onStateChanged(View view);

        void onHidden(View view);
    }

    public Listener listener;
    public View source;
    public View target;

    public SheetStateCallback(final vidslide_TextActivity activity) {
        this.listener = new Listener() {
            @Override
            public void onStateChanged(View view) {
            }

            @Override
            public void onHidden(View view) {
                activity.hideControlItems();
            }
        };
    }

    @Override
    public void onStateChanged(View sheet, int state) {
        // Source and target are both the sheet whose state changed.
        source = target = sheet;
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            // The listener's onStateChanged does nothing, so only hiding has an effect here.
            listener.onHidden(source);
        } else {
            listener.onStateChanged(target);
        }
    }

    @Override
    public void onSlide(View sheet, float offset) {
    }
}
