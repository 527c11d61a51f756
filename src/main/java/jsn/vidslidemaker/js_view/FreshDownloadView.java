/*
 * setProgress clamps the value to 0..100 and redraws. onDraw paints a grey full ring, a green arc
 * for the progress over it and the percentage text, all sized from the smaller side of the view.
 */
package jsn.vidslidemaker.js_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc grows clockwise from the top with the progress (0-100), the percentage in its middle.
 */
public class FreshDownloadView extends View {
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int progress;

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The inset of 8 equals the stroke width, so the ring stays inside the view.
        bounds.set(8, 8, size - 8, size - 8);
        ringPaint.setColor(Color.GRAY);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.GREEN);
        // The start angle -90 is the top; progress 25 sweeps 360 * 25 / 100 = 90 degrees, to the
        // right side.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, ringPaint);
        textPaint.setTextSize(size / 4);
        // Text is a quarter of the size, and its baseline is lowered by a twelfth of the size so
        // the digits sit roughly centred.
        canvas.drawText(progress + "%", size / 2, size / 2 + size / 12, textPaint);
    }
}
