/*
 * A RatingBar in the AppCompat rating bar style. StarRatingHelper reads the attributes and may
 * load a star bitmap; when it does, the measured width becomes the bitmap width times the number
 * of stars.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.R;
import androidx.appcompat.widget.ThemeUtils;

public class StarRatingBar extends RatingBar {
    public final StarRatingHelper starHelper;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.ratingBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        this.starHelper = new StarRatingHelper(this);
        this.starHelper.loadFromAttributes(attrs, R.attr.ratingBarStyle);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a 48 px bitmap and 5 stars, the bar asks for 240 px, resolved against the width
        // spec; the height from super is kept. With no bitmap, super's measurement stands.
        if (this.starHelper.starBitmap != null) {
            setMeasuredDimension(
                    View.resolveSizeAndState(this.starHelper.starBitmap.getWidth() * getNumStars(), widthMeasureSpec,
                            0), getMeasuredHeight());
        }
    }
}
