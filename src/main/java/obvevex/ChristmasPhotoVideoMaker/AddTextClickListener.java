/*
 * Turns the text typed into the text screen's dialog into a new text sticker when clicked. Blank
 * input is refused with a toast. Otherwise the dialog closes, a TextSticker is built to match the
 * input field, placed in the frame, and recorded in the activity's stickers and stickerIds lists.
 * The listener keeps no state of its own: it reads and updates the activity's public fields,
 * including viewPosition, selectedIndex, currentItem and the two lists.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_TextActivity;

public class AddTextClickListener implements View.OnClickListener {
    public final vidslide_TextActivity activity;

    public AddTextClickListener(vidslide_TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empty input, or spaces alone, is refused.
        if (this.activity.textInput.getText().toString().trim().equals("")) {
            Toast.makeText(this.activity, "add text first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog closes and any edit in progress is finished before the new sticker exists, so
        // the finish call cannot act on the sticker being added.
        this.activity.textDialog.dismiss();
        activity.inEditCallback.finishEdit();
        String typedText = this.activity.textInput.getText().toString().trim();
        this.activity.hideControlItems();
        this.activity.selectedItem = new TextSticker(this.activity.getApplicationContext(), this.activity.stickerListener);
        // The sticker starts with the input field's current width and height, centred in the
        // frame.
        this.activity.selectedItem.setLayoutParams(
                new FrameLayout.LayoutParams(this.activity.textInput.getWidth(), this.activity.textInput.getHeight(),
                        Gravity.CENTER));
        this.activity.selectedItem.setText(typedText);
        this.activity.selectedItem.setGravity(this.activity.textInput.getGravity());
        // Sizes of 15 or less are raised to 16, so a new sticker's size is at least 16; for
        // example, progress 10 becomes 16.
        if (this.activity.textSizeBar.getProgress() <= 15) {
            this.activity.textSizeBar.setProgress(16);
        }
        this.activity.selectedItem.setTextSize(this.activity.textSizeBar.getProgress());
        // -16777216 is the ARGB value 0xFF000000, opaque black.
        this.activity.selectedItem.setTextColor(-16777216);
        // The id equals the position, and the drag handler later reads it back as selectedIndex.
        this.activity.selectedItem.setId(this.activity.viewPosition);
        vidslide_TextActivity.selectedIndex = this.activity.viewPosition;
        new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
        this.activity.textFrame.addView(this.activity.selectedItem);
        this.activity.stickers.add(
                new OverlayItem(this.activity.selectedItem, this.activity.currentPage - 1, true, true));
        Animation anim = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.fade_out);
        this.activity.selectedItem.startAnimation(anim);
        this.activity.stickerIds.add(new TextItemInfo(this.activity.viewPosition, this.activity.selectedItem, typedText));
        // Lookup by viewPosition assumes stickerIds holds exactly one entry per index added so far,
        // in order; a removed entry would shift it.
        CharSequence text = this.activity.stickerIds.get(vidslide_TextActivity.selectedIndex).text;
        this.activity.currentItem = this.activity.stickerIds.get(vidslide_TextActivity.selectedIndex).sticker;
        // The counter advances only after the lookups above, so the next sticker gets the next
        // index.
        this.activity.viewPosition++;
        this.activity.selectedItem.setOnClickListener(new TextSelectListener(this.activity));
        if ((this.activity.stickers.size() == 0 ? 1 : 0) != 0) {
            this.activity.setTextView.setVisibility(View.GONE);
        } else {
            this.activity.setTextView.setVisibility(View.VISIBLE);
        }
    }
}
