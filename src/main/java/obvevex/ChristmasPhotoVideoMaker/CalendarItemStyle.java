/*
 * Reads a MaterialCalendarItem style resource into an immutable set of colors, stroke, shape and
 * insets, then paints them onto a TextView as its background. create reads the styled attributes,
 * builds the values and recycles the TypedArray before calling the constructor, which rejects any
 * negative inset. applyStyle sets the text color and builds a ripple over a filled, stroked shape,
 * masked by a second drawable of the same shape, and wraps it in an InsetDrawable.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import androidx.core.util.Preconditions;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class CalendarItemStyle {
    public final ColorStateList fillColor;
    /**
     * Pixel insets around the background inside the view's bounds; the constructor ensures every
     * side is zero or more.
     */
    public final Rect insets;
    public final ShapeAppearanceModel shapeAppearanceModel;
    public final ColorStateList strokeColor;
    public final int strokeWidth;
    public final ColorStateList textColor;

    /**
     * Each inset side goes through Preconditions.checkArgumentNonnegative before any field is assigned.
     */
    public CalendarItemStyle(ColorStateList fillColor, ColorStateList textColor, ColorStateList strokeColor, int strokeWidth, ShapeAppearanceModel shapeAppearanceModel, Rect insets) {
        Preconditions.checkArgumentNonnegative(insets.left);
        Preconditions.checkArgumentNonnegative(insets.top);
        Preconditions.checkArgumentNonnegative(insets.right);
        Preconditions.checkArgumentNonnegative(insets.bottom);
        this.insets = insets;
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * A style id of 0 skips all attribute reading and throws IllegalArgumentException; z only
     * records whether the id is nonzero.
     */
    public static CalendarItemStyle create(Context context, int itemStyleId) {
        boolean z = true;
        if (itemStyleId == 0) {
            z = false;
        }
        if (z) {
            TypedArray styledAttributes = context.obtainStyledAttributes(itemStyleId, R.styleable.MaterialCalendarItem);
            // Any inset attribute that is not set reads as 0, so that side of the background adds
            // no inset.
            Rect rect = new Rect(styledAttributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0), styledAttributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0), styledAttributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0), styledAttributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0));
            ColorStateList fillColor = MaterialResources.getColorStateList(context, styledAttributes, R.styleable.MaterialCalendarItem_itemFillColor);
            ColorStateList textColor = MaterialResources.getColorStateList(context, styledAttributes, R.styleable.MaterialCalendarItem_itemTextColor);
            ColorStateList strokeColor = MaterialResources.getColorStateList(context, styledAttributes, R.styleable.MaterialCalendarItem_itemStrokeColor);
            // An unset stroke width reads as 0 pixels.
            int strokeWidth = styledAttributes.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
            // The shape comes from the item shape appearance with its overlay applied on top;
            // unset ids read as 0.
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder(context, styledAttributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearance, 0), styledAttributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0)).build();
            // The TypedArray is recycled only after every attribute has been read; it must not be
            // read after this line.
            styledAttributes.recycle();
            return new CalendarItemStyle(fillColor, textColor, strokeColor, strokeWidth, shapeAppearanceModel, rect);
        }
        throw new IllegalArgumentException("Cannot create a CalendarItemStyle with a styleResId of 0");
    }

    public void applyStyle(TextView textView) {
        MaterialShapeDrawable contentDrawable = new MaterialShapeDrawable();
        // Only the shape is set on this second drawable, not a fill, because it serves as the
        // ripple mask and limits the ripple to the shape's outline.
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable();
        contentDrawable.setShapeAppearanceModel(this.shapeAppearanceModel);
        materialShapeDrawable.setShapeAppearanceModel(this.shapeAppearanceModel);
        contentDrawable.setFillColor(this.fillColor);
        contentDrawable.setStroke(this.strokeWidth, this.strokeColor);
        textView.setTextColor(this.textColor);
        // The ripple takes the text color with its alpha replaced by 30 of 255, about 12 percent
        // opacity, in every state of the list.
        RippleDrawable rippleDrawable = new RippleDrawable(this.textColor.withAlpha(30), contentDrawable, materialShapeDrawable);
        Rect rect = this.insets;
        // The InsetDrawable draws the ripple inside the insets; for example, a left inset of 4 px
        // starts the background 4 px in from the view's left edge.
        ViewCompat.setBackground(textView, new InsetDrawable(rippleDrawable, rect.left, rect.top, rect.right, rect.bottom));
    }
}
