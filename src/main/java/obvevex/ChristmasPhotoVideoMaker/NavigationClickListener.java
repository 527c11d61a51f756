package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_MyCreationActivity;

/**
 * The toolbar's back arrow: leaves My Creation as back does.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final vidslide_MyCreationActivity activity;

    public NavigationClickListener(vidslide_MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Goes through onBackPressed, so My Creation's own back handling runs too.
        activity.onBackPressed();
    }
}
