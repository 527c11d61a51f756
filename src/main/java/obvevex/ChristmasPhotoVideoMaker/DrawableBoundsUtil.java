package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;

public class DrawableBoundsUtil {
  /**
   * Starts the drawable at the view's drawing rect, which includes the view's scroll offset.
   */
  public static void bindDrawable(BadgeDrawable drawable, View view, FrameLayout containerView) {
    Rect drawableBounds = new Rect();
    view.getDrawingRect(drawableBounds);
    drawable.setBounds(drawableBounds);

    // Weak references let the view and container be collected while the drawable lives on. Reads
    // through them can return null.
    // The badge holds both that way, then centres itself on the view and redraws.
    drawable.updateBadgeCoordinates(view, containerView);
  }
}
