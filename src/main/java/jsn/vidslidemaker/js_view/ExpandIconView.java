package jsn.vidslidemaker.js_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chevron that turns with a fraction: 0 points down, 1 points up, 0.5 is a flat line.
 */
public class ExpandIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Up, as the sliding panels it sits on start collapsed.
    private float fraction = 1f;
    private ValueAnimator animator;

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setFraction(float newFraction, boolean animate) {
        // The fraction is clamped to 0..1.
        float target = Math.min(Math.max(newFraction, 0f), 1f);
        if (animator != null) {
            // A running animation is cancelled, so two animations never write the fraction at
            // once.
            animator.cancel();
        }
        if (!animate) {
            fraction = target;
            invalidate();
            return;
        }
        // The animation starts from the current value, which may be midway through an earlier one.
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float halfWidth = Math.min(getWidth(), getHeight()) / 3f;
        // The tip sits below the ends at fraction 0 and above them at fraction 1.
        float tip = (1f - 2f * fraction) * halfWidth / 2f;
        canvas.drawLine(cx - halfWidth, cy - tip, cx, cy + tip, paint);
        canvas.drawLine(cx, cy + tip, cx + halfWidth, cy - tip, paint);
    }
}
