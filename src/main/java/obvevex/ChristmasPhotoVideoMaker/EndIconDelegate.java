package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * One kind of end icon of a TextInputLayout: initialize sets the icon, its description and what a
 * click on it does.
 */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;
    public final Context context;
    public final CheckableImageButton endIconView;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
        this.context = textInputLayout.getContext();
        // The end icon button is found by the material library's own id inside this layout.
        this.endIconView = textInputLayout.findViewById(R.id.text_input_end_icon);
    }

    /**
     * Sets this kind's icon, its description and its click action on endIconView.
     */
    public abstract void initialize();
}
