/*
 * Builds in code a seek bar whose progress 0 to 84 maps to text sizes 16 to 100 sp on the host's
 * currentItem, adding 16 to each progress the user makes.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import jsn.vidslidemaker.js_activity.vidslide_TextActivity;

/** The settings tab: the selected text's size, 16 to 100 scaled pixels as in the add-text dialog. */
public class TextSizeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SeekBar sizeBar = new SeekBar(getContext());
        // Max is the span of the range, so 16 + progress reaches 100 at the end.
        sizeBar.setMax(100 - 16);
        // Starts at 30 sp whatever size the selected text has.
        sizeBar.setProgress(30 - 16);
        sizeBar.setPadding(48, 48, 48, 48);
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's drags and taps resize; progress set from code is ignored.
                if (fromUser) {
                    ((vidslide_TextActivity) requireActivity()).currentItem.setTextSize(16 + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return sizeBar;
    }
}
