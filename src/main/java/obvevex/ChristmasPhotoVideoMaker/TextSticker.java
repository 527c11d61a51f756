package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/** A text on a photo: a TextView inside the movable, rotatable frame with its corner handles. */
public class TextSticker extends DraggableFrameLayout {
    // set from getMainView, which the super constructor calls; no initializer, so it is kept
    public TextView textView;

    public TextSticker(Context context, DragCallback dragCallback) {
        super(context, dragCallback);
    }

    /**
     * Called from the super constructor before this class's own set-up runs. So it creates the
     * TextView on the first call and returns that same view after.
     */
    @Override
    public View getMainView() {
        if (textView == null) {
            textView = new TextView(getContext());
        }
        return textView;
    }

    /**
     * All setters rely on getMainView having run, which the super constructor does.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /** The size in scaled pixels. */
    public void setTextSize(int size) {
        textView.setTextSize(size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }
}
