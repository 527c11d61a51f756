/*
 * Builds the text colour tab. It inflates the tab layout, fills a line colour picker with a fixed
 * palette, and starts both the picker and the round preview on black. Colour changes go to a
 * ColorChangeListener, which is given this fragment so it can use the activity, picker and preview
 * through its public fields. The host activity must be a vidslide_TextActivity, or the cast at
 * view creation throws.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.hdodenhof.circleimageview.CircleImageView;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_TextActivity;

import uz.shift.colorpicker.LineColorPicker;

public class TextColorFragment extends Fragment {
    public vidslide_TextActivity activity;
    public CircleImageView selectedColorPreview;
    public LineColorPicker colorPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.tab_textcolor, container, false);
        this.activity = (vidslide_TextActivity) getActivity();
        this.selectedColorPreview = (CircleImageView) view.findViewById(R.id.ivTextSelColor);
        this.colorPicker = (LineColorPicker) view.findViewById(R.id.textColorPicker);
        // The swatches appear in array order. The last entry is the colour used as the starting
        // selection below.
        this.colorPicker.setColors(new int[]{Color.parseColor("#DBFF0000"), Color.parseColor("#DBD22929"),
                Color.parseColor("#DBC64747"), Color.parseColor("#E0CCBABA"), Color.parseColor("#DBFFFFFF"),
                Color.parseColor("#DB464444"), Color.parseColor("#DB050505"), Color.parseColor("#DB813C26"),
                Color.parseColor("#DBFF3300"), Color.parseColor("#DB9B732E"), Color.parseColor("#DBFAC800"),
                Color.parseColor("#DB618429"), Color.parseColor("#DB41FF07"), Color.parseColor("#DB297149"),
                Color.parseColor("#DB00FFC4"), Color.parseColor("#DB06A6EA"), Color.parseColor("#DB025BFF"),
                Color.parseColor("#DB0008F7"), Color.parseColor("#DB4D2499"), Color.parseColor("#DBE100FF"),
                Color.parseColor("#DBD71A6C"), Color.parseColor("#FFFF023D"), Color.parseColor("#000000")});
        this.colorPicker.setSelectedColor(Color.parseColor("#000000"));
        // The preview is tinted with the same colour as the picker, so the two agree before the
        // first change.
        this.selectedColorPreview.setColorFilter(Color.parseColor("#000000"));
        this.colorPicker.setOnColorChangedListener(new ColorChangeListener(this));
        return view;
    }
}
