package obvevex.ChristmasPhotoVideoMaker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch to scale and drag to move the touched view. The scale and offset are the view's own, so
 * drawing its parent draws the view as zoomed.
 */
public class ZoomTouchListener implements View.OnTouchListener {
    public final ZoomCallback callback;
    public float lastX, lastY, startSpacing, startScale;
    public boolean pinching;

    public ZoomTouchListener(ZoomCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the drag does not drift as the view moves under the
                // finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinching = true;
                // The spacing and scale when the second finger lands are the base the pinch scales
                // from.
                startSpacing = spacing(event);
                startScale = view.getScaleX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A startSpacing of 0 (both fingers at one point) would divide by zero, so such a
                // pinch does not scale.
                if (pinching && event.getPointerCount() > 1 && startSpacing > 0) {
                    // The scale follows the distance between the two fingers, e.g. twice as far
                    // apart doubles the scale the pinch started from.
                    float scale = startScale * spacing(event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!pinching) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                callback.onTransformChanged();
                return true;
            case MotionEvent.ACTION_UP:
                // A drag starts again only with a fresh touch after a pinch.
                pinching = false;
                return true;
            // Every event is consumed, so the whole gesture stays with this view.
            default:
                return true;
        }
    }

    /**
     * The distance between the first two pointers, so the event needs at least two.
     */
    public static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
