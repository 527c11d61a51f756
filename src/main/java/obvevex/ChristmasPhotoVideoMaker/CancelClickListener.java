package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_TextActivity;

/**
 * The cancel button of the add-text dialog: this listener only cancels the dialog it is attached to.
 */
public class CancelClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final Dialog dialog;

    public CancelClickListener(vidslide_TextActivity activity) {
        this(activity, activity.textDialog);
    }

    public CancelClickListener(Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss() so any cancel listener on the dialog also runs.
        dialog.cancel();
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
