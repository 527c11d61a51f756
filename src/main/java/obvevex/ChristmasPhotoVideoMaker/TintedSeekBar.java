/*
 * A SeekBar using AppCompat's seekBarStyle that hands tick marks to SeekBarTintHelper. The
 * constructor checks for an AppCompat theme, then initializes the helper from the XML attributes.
 * Drawable-state changes and jumps are forwarded to the helper's tickDrawable, and onDraw paints
 * the ticks after the normal bar.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;
import androidx.appcompat.widget.ThemeUtils;

public class TintedSeekBar extends SeekBar {
    public final SeekBarTintHelper helper;

    public TintedSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.seekBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        this.helper = new SeekBarTintHelper(this);
        this.helper.init(attributeSet, R.attr.seekBarStyle);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        SeekBarTintHelper seekBarTintHelper = this.helper;
        if (seekBarTintHelper.tickDrawable != null) {
            seekBarTintHelper.tickDrawable.jumpToCurrentState();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarTintHelper seekBarTintHelper = this.helper;
        Drawable tickDrawable = seekBarTintHelper.tickDrawable;
        // setState returns true only when the drawable's appearance changed, so a redraw is
        // requested only then.
        if (tickDrawable != null && tickDrawable.isStateful() && tickDrawable.setState(seekBarTintHelper.seekBar.getDrawableState())) {
            seekBarTintHelper.seekBar.invalidateDrawable(tickDrawable);
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ticks are drawn after super.onDraw, so they appear on top of everything the stock
        // SeekBar painted.
        this.helper.drawTickMarks(canvas);
    }
}
