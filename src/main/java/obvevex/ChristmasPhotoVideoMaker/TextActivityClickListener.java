package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_TextActivity;

public class TextActivityClickListener implements View.OnClickListener {
    public final vidslide_TextActivity activityObj;

    public TextActivityClickListener(vidslide_TextActivity activity_) {
        activityObj = activity_;
    }

    @Override
    public void onClick(View view) {
        // Controls are hidden before the flag is updated.
        vidslide_TextActivity.callHideControlItems(activityObj);
        // Text becomes visible when it was hidden or when the static selectedIndex equals
        // savedIndex; otherwise the flag stays as it was.
        if (!activityObj.isTextVisible || vidslide_TextActivity.selectedIndex == activityObj.savedIndex) {
            activityObj.isTextVisible = true;
        }
    }
}
