/*
 * Replaces a rating bar's progress drawable with a copy in which each bitmap is painted by a
 * repeating BitmapShader, so one star image repeats across the bar's width. tileify walks layer
 * lists recursively. Only layers with the progress or secondaryProgress id are wrapped in a
 * horizontal ClipDrawable, which the bar's level cuts from the left, so the background layer is
 * always drawn whole. starBitmap keeps the first bitmap met during the walk.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.appcompat.widget.TintTypedArray;

/**
 * Reads a rating bar's progress drawable and repeats its star bitmaps along the bar, one star per
 * step; the progress layers are clipped to the rating. starBitmap is the first star bitmap found.
 */
public class StarRatingHelper {
    public final ProgressBar view;
    public Bitmap starBitmap;

    public StarRatingHelper(ProgressBar view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs, new int[] {android.R.attr.progressDrawable}, defStyleAttr, 0);
        Drawable drawable = a.getDrawable(0);
        if (drawable != null) {
            // false: the outer drawable is not clipped itself; only its progress layers are.
            view.setProgressDrawable(tileify(drawable, false));
        }
        a.recycle();
    }

    public Drawable tileify(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            Drawable[] tiled = new Drawable[layers.getNumberOfLayers()];
            for (int i = 0; i < tiled.length; i++) {
                int id = layers.getId(i);
                // Each child's clip flag comes from its own id, so a background layer stays
                // unclipped.
                tiled[i] = tileify(layers.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable result = new LayerDrawable(tiled);
            for (int i = 0; i < tiled.length; i++) {
                // The ids are copied because the ProgressBar looks up its progress layers by id.
                result.setId(i, layers.getId(i));
            }
            return result;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap tile = ((BitmapDrawable) drawable).getBitmap();
            if (starBitmap == null) {
                starBitmap = tile;
            }
            ShapeDrawable shape = new ShapeDrawable();
            // REPEAT across and CLAMP down: the star repeats horizontally, and its edge row
            // stretches if the bar is taller than the bitmap.
            shape.getPaint().setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            // Carries over any colour filter of the source bitmap drawable.
            shape.getPaint().setColorFilter(((BitmapDrawable) drawable).getPaint().getColorFilter());
            return clip ? new ClipDrawable(shape, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shape;
        }
        // Any other kind of drawable is returned unchanged, neither tiled nor clipped.
        return drawable;
    }
}
