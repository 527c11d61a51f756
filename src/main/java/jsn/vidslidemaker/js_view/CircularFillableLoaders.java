/*
 * setProgress clamps the value to 0..100 and asks for a redraw. onDraw rebuilds a wave shape whose
 * top edge sits at a height set by progress, clips it to the circle and then strokes the border on
 * top.
 */
package jsn.vidslidemaker.js_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round loader filled from the bottom by a wave up to the progress (0-100).
 */
public class CircularFillableLoaders extends View {
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final Path circle = new Path();
    public int progress;

    public CircularFillableLoaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.BLUE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(Color.DKGRAY);
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void setProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 2 less than half the smaller side, half the border stroke of 4, so the
        // border stays inside the view; for a 200 by 200 view r is 98.
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2 - 2;
        // The wave's middle line rises from the bottom (0 %) to the top (100 %) of the circle.
        float level = h / 2 + r - 2 * r * progress / 100f;
        path.reset();
        path.moveTo(0, h);
        // One sine period spans the width, sampled every 4 pixels, with an amplitude of a tenth of
        // the radius.
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, level + (float) Math.sin(x * 2 * Math.PI / w) * r / 10);
        }
        // Closing along the bottom edge makes the shape fill everything below the wave.
        path.lineTo(w, h);
        path.close();
        canvas.save();
        circle.reset();
        circle.addCircle(w / 2, h / 2, r, Path.Direction.CW);
        // The clip keeps the wave inside the circle.
        canvas.clipPath(circle);
        canvas.drawPath(path, wavePaint);
        canvas.restore();
        canvas.drawCircle(w / 2, h / 2, r, borderPaint);
    }
}
