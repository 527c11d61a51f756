package obvevex.ChristmasPhotoVideoMaker;

import android.content.DialogInterface;

/**
 * The holder argument is ignored; this listener only cancels the dialog it is attached to.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(VideoListAdapter.ViewHolder holder) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss() so any cancel listener on the dialog also runs.
        dialog.cancel();
    }
}
