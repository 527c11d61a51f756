package obvevex.ChristmasPhotoVideoMaker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import jsn.vidslidemaker.js_activity.vidslide_TextImageActivity;

/**
 * The OK of the second text screen's dialog: the typed text is drawn by the dialog's hidden text
 * view into a picture, which becomes a sticker on the shown photo.
 */
public class OkClickListener implements View.OnClickListener {
    public final vidslide_TextImageActivity activity;
    public final EditText editText;
    public final TextView tempText;
    public final TextView okButton;
    public final Dialog dialog;

    public OkClickListener(vidslide_TextImageActivity activity, EditText editText, TextView tempText, TextView okButton, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.tempText = tempText;
        this.okButton = okButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Blank or spaces-only text is refused, and the dialog stays open.
        if (editText.getText().toString().trim().equals("")) {
            Toast.makeText(activity, "add text first", Toast.LENGTH_SHORT).show();
            return;
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(okButton.getWindowToken(), 0);
        dialog.dismiss();
        activity.editStateListener.onEditEnd();
        // Must be set before the capture below, which draws the view as it stands.
        tempText.setText(editText.getText().toString().trim());
        // An inner class instance, bound to this activity.
        StickerImageView sticker = new StickerImageView(activity, activity.new StickerCallbackImpl());
        sticker.setBitmap(vidslide_TextImageActivity.captureView(activity, tempText));
        sticker.setOperationListener(activity.textOverlayListener);
        // the id is the text's index: the delete finds the touched text by it
        sticker.setId(activity.lastIndex);
        // Post-increment: with lastIndex 3, the sticker and indexes get 3 and lastIndex becomes 4.
        activity.indexes.add(activity.lastIndex++);
        activity.mainTextFrame.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.textViews.add(sticker);
        // The new sticker becomes the one further edits act on.
        activity.activeTextView = sticker;
    }
}
