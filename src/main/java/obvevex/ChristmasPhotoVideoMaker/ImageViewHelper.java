/*
 * Wraps an ImageView to read the AppCompatImageView src and tint attributes and to tint its
 * drawable. loadAttributes runs against the attribute set the view was built with. setSrcResource,
 * setTintList and setTintMode each end in applyTint, which re-tints whatever drawable the view
 * holds at that moment. Two tint records are kept: imageTint holds values set through this helper,
 * and internalImageTint is a scratch copy of the view's own tint that applyTint refills on API 21
 * only.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;

public class ImageViewHelper
{
  public final ImageView view;
  /**
   * Created on the first setTintList or setTintMode call; while it is null, applyTint has nothing
   * of its own to apply.
   */
  public TintInfo imageTint;
  /**
   * Cleared and refilled by applyTint from the view's own tint list and mode, and read only on API
   * 21.
   */
  public TintInfo internalImageTint;

  public ImageViewHelper(final ImageView view) {
    this.view = view;
  }

  public void loadAttributes(final AttributeSet attrs, final int defStyleAttr) {
    // Styled attributes must be recycled after use, hence the try/finally around everything that
    // reads them.
    final TintTypedArray att = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs, R.styleable.AppCompatImageView, defStyleAttr, 0);

    ViewCompat.saveAttributeDataForStyleable(view, view.getContext(), R.styleable.AppCompatImageView, attrs, att.getWrappedTypeArray(), defStyleAttr, 0);

    try {
      Drawable drawable = view.getDrawable();
      // srcCompat is used only when android:src gave no drawable; -1 is the default that marks an
      // absent resource id.
      if (drawable == null) {
        final int id = att.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1);
        if (id != -1) {
          drawable = ColorStateListCompat.getDrawable(view.getContext(), id);
          if (drawable != null) view.setImageDrawable(drawable);
        }
      }

      if (drawable != null) {
        TintManager.fixDrawable(drawable);
      }

      if (att.hasValue(R.styleable.AppCompatImageView_tint)) {
        view.setImageTintList(att.getColorStateList(R.styleable.AppCompatImageView_tint));
        // On API 21 exactly, the tint is refreshed by pushing the current drawable state and
        // setting the same drawable again, and only when both a drawable and a tint list exist.
        if (Build.VERSION.SDK_INT == 21) {
          final Drawable d = view.getDrawable();
          final boolean hasTint = (view.getImageTintList() != null);

          if (d != null && hasTint) {
            if (d.isStateful()) {
              d.setState(view.getDrawableState());
            }
            view.setImageDrawable(d);
          }
        }
      }

      if (att.hasValue(R.styleable.AppCompatImageView_tintMode)) {
        // The int is parsed with a null default, so an unrecognised mode value sets a null mode.
        view.setImageTintMode(
            DrawableUtils.parseTintMode(
                att.getInt(R.styleable.AppCompatImageView_tintMode, -1),
                null
            )
        );
        if (Build.VERSION.SDK_INT == 21) {
          final Drawable d = view.getDrawable();
          // Checks the tint list, not the mode, so a mode set without a list triggers no refresh
          // here.
          final boolean hasTint = (view.getImageTintList() != null);

          if (d != null && hasTint) {
            if (d.isStateful()) {
              d.setState(view.getDrawableState());
            }
            view.setImageDrawable(d);
          }
        }
      }
    } finally {
      att.recycle();
    }
  }

  public void setSrcResource(final int mResId) {
    Drawable drawable;
    // Id 0 clears the image; applyTint still runs afterwards and does nothing without a drawable.
    if (mResId != 0) {
      drawable = ColorStateListCompat.getDrawable(view.getContext(), mResId);
      if (drawable != null) {
        TintManager.fixDrawable(drawable);
      }
    } else {
      drawable = null;
    }
    view.setImageDrawable(drawable);

    applyTint();
  }

  public void setTintList(final ColorStateList tint) {
    if (imageTint == null) {
      imageTint = new TintInfo();
    }

    imageTint.tintList = tint;
    // The flag is set even for a null list, so the record is still passed on when tinting.
    imageTint.hasTintList = true;

    applyTint();
  }

  public void setTintMode(final PorterDuff.Mode mode) {
    if (imageTint == null) {
      imageTint = new TintInfo();
    }

    imageTint.tintMode = mode;
    imageTint.hasTintMode = true;

    applyTint();
  }

  /**
   * Does nothing without a drawable. On API 21 the view's own list and mode are copied into
   * internalImageTint, which is cleared first so nothing from an earlier call survives. If either
   * is present that record is applied and the method returns without using imageTint. Otherwise,
   * including API 21 with no view tint, imageTint is applied when it exists.
   */
  public void applyTint() {
    final Drawable drawable = view.getDrawable();

    if (drawable != null) {
      TintManager.fixDrawable(drawable);
    }

    if (drawable != null) {
      final int sdk = Build.VERSION.SDK_INT;
      boolean applied;

      // only on API 21 the view's own tint is applied here
      applied = sdk == 21;

      if (applied) {
        if (internalImageTint == null) {
          internalImageTint = new TintInfo();
        }
        final TintInfo tintInfo = internalImageTint;
        tintInfo.tintList = null;
        tintInfo.hasTintList = false;
        tintInfo.tintMode = null;
        tintInfo.hasTintMode = false;

        final ColorStateList tintList = view.getImageTintList();
        if (tintList != null) {
          tintInfo.hasTintList = true;
          tintInfo.tintList = tintList;
        }

        final PorterDuff.Mode mode = view.getImageTintMode();
        if (mode != null) {
          tintInfo.hasTintMode = true;
          tintInfo.tintMode = mode;
        }

        // Example: on API 21 with a tint list but no mode, hasTintList is true, so the drawable is
        // tinted from the view and imageTint is skipped.
        if (tintInfo.hasTintList || tintInfo.hasTintMode) {
          DrawableTintHelper.tintDrawable(drawable, tintInfo, view.getDrawableState());
        } else {
          applied = false;
        }

        if (applied) {
          return;
        }
      }

      if (imageTint != null) {
        DrawableTintHelper.tintDrawable(drawable, imageTint, view.getDrawableState());
      }
    }
  }
}
