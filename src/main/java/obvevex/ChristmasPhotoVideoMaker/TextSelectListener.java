package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_TextActivity;

/** A tap on a text makes it the one the settings sheet changes. */
public class TextSelectListener implements View.OnClickListener {
    public final vidslide_TextActivity activity;

    public TextSelectListener(vidslide_TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The view's id becomes the selected index. The view must be a TextSticker, or the cast
        // below throws.
        vidslide_TextActivity.selectedIndex = view.getId();
        activity.currentItem = (TextSticker) view;
    }
}
