/*
 * On click, hides the text activity's control items and then leaves isTextVisible true. The check
 * sets it only when it was false or when the static selected index equals the activity's saved
 * index. In the remaining case it is already true.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_TextActivity;

public class TextActivityClickListener implements View.OnClickListener {
    public final vidslide_TextActivity activity;

    public TextActivityClickListener(vidslide_TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        vidslide_TextActivity.callHideControlItems(activity);
        if (!activity.isTextVisible || vidslide_TextActivity.selectedIndex == activity.savedIndex) {
            activity.isTextVisible = true;
        }
    }
}
