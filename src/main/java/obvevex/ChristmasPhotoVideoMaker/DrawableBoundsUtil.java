package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class DrawableBoundsUtil {
  /**
   * Starts the drawable at the view's drawing rect, which includes the view's scroll offset.
   */
  public static void bindDrawable(AnchoredDrawable drawable, View view, FrameLayout containerView) {
    Rect drawableBounds = new Rect();
    view.getDrawingRect(drawableBounds);
    drawable.setBounds(drawableBounds);

    // Weak references let the view and container be collected while the drawable lives on. Reads
    // through them can return null.
    drawable.anchorViewRef = new WeakReference<>(view);
    drawable.parentRef = new WeakReference<>(containerView);

    drawable.updateBounds();
    drawable.invalidateSelf();
  }
}
