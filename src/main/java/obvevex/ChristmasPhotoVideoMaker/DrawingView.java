/*
 * Records finger strokes as paths and paints them over whatever lies below this view. Touch down
 * builds a Paint from the current mode and size and appends a new Stroke to undoPaths. Moves and
 * the lift extend currentPath, the same Path object that the last stroke holds. onDraw then
 * replays undoPaths in order. The setters affect only strokes started after them, since each
 * stroke keeps its own paint.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Finger strokes over the photo. Each stroke keeps its own paint (colour and brush size, or the
 * eraser and its size), so undo and redo move whole strokes between undoPaths and redoPaths.
 */
public class DrawingView extends View {
    public static class Stroke {
        public final Path path;
        public final Paint paint;

        public Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * Strokes drawn, oldest first; while a finger is down, the last one is the stroke in progress.
     */
    public final ArrayList<Stroke> undoPaths = new ArrayList<>();
    public final ArrayList<Stroke> redoPaths = new ArrayList<>();
    /**
     * Shared with the last stroke in undoPaths, so lineTo on it changes what onDraw draws next.
     */
    public Path currentPath;
    public int color = Color.BLACK;
    public float brushSize = 20f;
    public float eraserSize = 20f;
    public boolean erasing;

    public DrawingView(Context context) {
        super(context);
    }

    public void setErasing(boolean erasing) {
        this.erasing = erasing;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setBrushSize(float size) {
        this.brushSize = size;
    }

    public void setEraserSize(float size) {
        this.eraserSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The strokes go to a layer of their own, so the eraser clears strokes, not the photo below.
        int layer = canvas.saveLayer(null, null);
        for (Stroke stroke : undoPaths) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The masked action strips the pointer index bits that multi-touch events carry, so the
        // cases below still match.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                if (erasing) {
                    paint.setStrokeWidth(eraserSize);
                    // CLEAR turns the pixels under the stroke transparent inside the layer,
                    // removing earlier strokes there, so no colour is set.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                } else {
                    paint.setStrokeWidth(brushSize);
                    paint.setColor(color);
                }
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // Added at touch down, so the stroke is in the list while it is still being drawn.
                undoPaths.add(new Stroke(currentPath, paint));
                // A new stroke ends the redo history.
                redoPaths.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move event can batch several points; adding the historical ones first keeps
                // fast strokes smooth instead of joining only each event's last point.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    currentPath.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                currentPath.lineTo(x, y);
                break;
            default:
                // Other actions, such as a second finger or a cancel, skip the redraw and report
                // the event as not handled.
                return false;
        }
        invalidate();
        return true;
    }
}
