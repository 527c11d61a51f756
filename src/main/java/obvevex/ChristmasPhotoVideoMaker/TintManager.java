package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;

/**
 * Works around drawable faults of single platform versions before a drawable is tinted.
 */
public class TintManager {
    /**
     * On API 21 a VectorDrawable keeps a stale tint until its state changes, so its state is
     * switched once and put back.
     */
    public static void fixDrawable(Drawable drawable) {
        if (Build.VERSION.SDK_INT == 21 && drawable instanceof VectorDrawable) {
            int[] state = drawable.getState();
            // Any state other than the current one works. An empty state switches to checked and
            // any other to empty, then the original is restored.
            drawable.setState(state == null || state.length == 0 ? new int[] {android.R.attr.state_checked} : new int[0]);
            drawable.setState(state);
        }
    }
}
