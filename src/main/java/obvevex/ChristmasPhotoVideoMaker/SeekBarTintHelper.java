package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * The thumb and the tick mark of a seek bar, read from its attributes (tickMark, tickMarkTint,
 * tickMarkTintMode); drawTickMarks draws one tick at each step of the bar.
 */
public class SeekBarTintHelper {
    public final SeekBar seekBar;
    public Drawable tickDrawable;

    public SeekBarTintHelper(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void init(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(seekBar.getContext(), attrs, R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        Drawable thumb = a.getDrawableIfKnown(R.styleable.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }
        Drawable tick = a.getDrawable(R.styleable.AppCompatSeekBar_tickMark);
        if (tick != null) {
            // Mutated before wrapping, so the tint does not reach other users of the same
            // drawable.
            tick = DrawableCompat.wrap(tick.mutate());
            if (a.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
                DrawableCompat.setTintList(tick, a.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint));
            }
            if (a.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
                // Read only when the attribute is present, so the -1 default is never used.
                DrawableCompat.setTintMode(tick, DrawableUtils.parseTintMode(a.getInt(R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), null));
            }
            // The callback lets the drawable ask the seek bar to redraw.
            tick.setCallback(seekBar);
            if (tick.isStateful()) {
                // Matches the bar's current pressed and focused state from the start.
                tick.setState(seekBar.getDrawableState());
            }
        }
        tickDrawable = tick;
        // Recycled only after every attribute has been read.
        a.recycle();
    }

    /**
     * One tick at each of the max + 1 positions, spread evenly over the track between the paddings
     * and centred on its height. A drawable without a size is drawn 2 px square.
     */
    public void drawTickMarks(Canvas canvas) {
        int steps = seekBar.getMax();
        // With max 0 or 1 no ticks are drawn.
        if (tickDrawable == null || steps <= 1) {
            return;
        }
        // An unknown size (-1) gives 0 here and then 1, so the tick is 2 px square.
        int halfWidth = Math.max(tickDrawable.getIntrinsicWidth() / 2, 1);
        int halfHeight = Math.max(tickDrawable.getIntrinsicHeight() / 2, 1);
        tickDrawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        // A width of 500, paddings of 20 and max 4 give 115, so ticks land at 0, 115, 230, 345 and
        // 460.
        float spacing = (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / (float) steps;
        // Saved so the restore undoes all the translations.
        int saveCount = canvas.save();
        canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2f);
        for (int i = 0; i <= steps; i++) {
            tickDrawable.draw(canvas);
            canvas.translate(spacing, 0);
        }
        canvas.restoreToCount(saveCount);
    }
}
