/*
 * A movable sticker that draws a bitmap through a Matrix and has four corner hit areas: delete,
 * resize-and-rotate, flip and bring-to-front. setBitmap must run before drawing or touching. It
 * resets the matrix, sets scale limits from the screen width and decodes the corner icons. onDraw
 * maps the bitmap's corners through the matrix and rebuilds the four hit rects on each frame, and
 * the touch listener tests against those rects, so hits use positions from the last draw. The
 * listener picks a mode on ACTION_DOWN (resizing or dragging) or ACTION_POINTER_DOWN (pinching),
 * changes the matrix on ACTION_MOVE and reports handled events through onEdit.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import jsn.vidslidemaker.R;

public class StickerImageView
  extends ImageView {

    /**
     * Set in setBitmap to 70% of each decoded icon's pixel size; onDraw uses half of each as the
     * half extent of the matching hit rect.
     */
    public int deleteIconWidth;
    public int deleteIconHeight;

    public int topIconWidth;
    public int topIconHeight;

    public int resizeIconWidth;
    public int resizeIconHeight;

    public int flipIconWidth;
    public int flipIconHeight;

    public Bitmap bitmap;
    public Bitmap resizeIcon;
    public Bitmap deleteIcon;
    public Bitmap flipIcon;
    public Bitmap topIcon;

    /**
     * Half the bitmap's unscaled diagonal; the resize gesture divides the touch-to-midPoint
     * distance by it to compare the current scale with minScale and maxScale.
     */
    public double halfDiagonal;

    /**
     * Angle in degrees at the last resize event, measured from the mapped top-left corner.
     */
    public float previousAngle;
    /**
     * Two-finger span at ACTION_POINTER_DOWN; every pinch move compares with this start value, not
     * with the previous move.
     */
    public float initialSpan;
    /**
     * Distance from the touch to midPoint at the last accepted resize step; rejected steps leave
     * it unchanged.
     */
    public float previousSpan;
    /**
     * Unscaled bitmap width, the divisor in the pinch scale estimate.
     */
    public float baseWidth;

    /**
     * Replaced in setBitmap. For example, a 200 px wide landscape bitmap on a 1080 px screen gets
     * minScale 135 / 200 = 0.675 and maxScale 1080 / 200 = 5.4.
     */
    public float maxScale = 1.2f;
    public float minScale = 0.5f;

    /**
     * Toggled by each flip tap and passed to onEdit.
     */
    public boolean flipped = false;
    public int screenWidth;
    public Paint borderPaint;

    /**
     * Static, so it holds the id of the view last touched across every sticker.
     */
    public static int touchedViewId;
    public StickerCallback callback;
    public OperationListener operationListener;
    public DisplayMetrics displayMetrics;

    /**
     * Controls drawing, and the delete corner responds only while it is set. The other corner
     * areas respond even when the icons are hidden.
     */
    public boolean inEdit = true;
    /**
     * ACTION_DOWN sets resizing or dragging, and ACTION_POINTER_DOWN sets pinching while clearing
     * the other two. ACTION_UP or ACTION_CANCEL clears all three.
     */
    public boolean resizing = false;
    public boolean pinching = false;
    public boolean dragging;
    /**
     * First-pointer position at the previous drag event; each move translates by the difference
     * from it.
     */
    public float lastX;
    public float lastY;
    /**
     * Hit rects in view coordinates, rebuilt by each onDraw that has a bitmap; they start as zero
     * rects at the origin.
     */
    public Rect deleteRect;
    public Rect resizeRect;
    public Rect flipRect;
    public Rect topRect;

    /**
     * Maps bitmap pixels to view coordinates; every gesture post-concatenates onto it, so each
     * change applies in view space.
     */
    public Matrix transform = new Matrix();
    /**
     * Pivot for resize and pinch, set halfway between the first pointer and the mapped top-left
     * corner when the gesture starts.
     */
    public PointF midPoint = new PointF();

    /**
     * Of these, this class calls only onDeleteClick, onTop and onEdit.
     */
    public interface OperationListener {
        void onDeleteClick(View view);

        void onEdit(StickerImageView sticker, boolean isFlip);

        void onRotate();

        void onTop(View view, MotionEvent event, int position);

        void onBottom();
    }

    /**
     * Called on every ACTION_DOWN that is not a delete tap, so the constructor's callback must be
     * non-null.
     */
    public interface StickerCallback {
        void onStickerTouched();
    }


    /**
     * Sets up a 2 px black anti-aliased stroke for the border and records the screen width used by
     * setBitmap's scale limits.
     */
    public StickerImageView(Context context, StickerCallback stickerCallback) {
        super(context);
        this.baseWidth = 0.0f;
        this.callback = stickerCallback;
        this.deleteRect = new Rect();
        this.resizeRect = new Rect();
        this.topRect = new Rect();
        this.flipRect = new Rect();
        Paint paint = new Paint();
        this.borderPaint = paint;
        paint.setColor(Color.BLACK);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setDither(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(2.0f);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.displayMetrics = displayMetrics;
        this.screenWidth = displayMetrics.widthPixels;
        // Field initializers run before this body, so touchListener is already built here.
        setOnTouchListener(this.touchListener);
    }

    /**
     * Returns 0 unless exactly two pointers are down; otherwise it returns their distance.
     * Pointers at (100, 100) and (130, 140) give sqrt(30² + 40²) = 50.
     */
    public static float spanBetweenPointers(StickerImageView sticker, MotionEvent motionEvent) {
        float sqrt = 0.0f;
        if (motionEvent.getPointerCount() != 2) {
            return 0.0f;
        }
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        sqrt = (float) Math.sqrt((double) ((y * y) + (x * x)));
        return sqrt;

    }


    /**
     * Inclusive bounds test of the first pointer against the rect.
     */
    public static boolean containsTouch(StickerImageView sticker, MotionEvent motionEvent, Rect rect) {
        return motionEvent.getX(0) >= ((float) rect.left) && motionEvent.getX(0) <= ((float) rect.right) && motionEvent.getY(0) >= ((float) rect.top) && motionEvent.getY(0) <= ((float) rect.bottom);
    }

    /**
     * The same test against resizeRect grown by 20 px on every side, so the resize corner is
     * easier to hit than the others.
     */
    public static boolean isTouchInResizeArea(StickerImageView sticker, MotionEvent motionEvent) {
        return motionEvent.getX(0) >= ((float) (sticker.resizeRect.left - 20)) && motionEvent.getX(0) <= ((float) (sticker.resizeRect.right + 20)) && motionEvent.getY(0) >= ((float) (sticker.resizeRect.top - 20)) && motionEvent.getY(0) <= ((float) (sticker.resizeRect.bottom + 20));
    }

    // angle of the touch seen from the bitmap's top-left corner
    public static float angleToTouch(StickerImageView sticker, MotionEvent motionEvent) {

        float[] values = new float[9];
        sticker.transform.getValues(values);
        // Mapping (0, 0) leaves only the translation terms, values[2] and values[5], which are the
        // on-screen top-left corner.
        float left = (values[1] * 0.0f) + (values[0] * 0.0f) + values[2];
        float top = (values[4] * 0.0f) + (values[3] * 0.0f) + values[5];
        // Example: corner (100, 100) and touch (200, 200) give atan2(100, 100) = 45 degrees.
        return (float) Math.toDegrees(Math.atan2((double) (motionEvent.getY(0) - top), (double) (motionEvent.getX(0) - left)));

    }

    // middle between the touch and the bitmap's top-left corner
    public static void updateMidPoint(StickerImageView sticker, MotionEvent motionEvent) {
        float[] values = new float[9];
        sticker.transform.getValues(values);
        // Example: corner (100, 100) and touch (300, 200) put midPoint at (200, 150).
        sticker.midPoint.set((motionEvent.getX(0) + ((values[1] * 0.0f) + (values[0] * 0.0f) + values[2])) / 2.0f, (motionEvent.getY(0) + ((values[4] * 0.0f) + (values[3] * 0.0f) + values[5])) / 2.0f);
    }

    /**
     * Continuing that example, a touch at (300, 200) is hypot(100, 50), about 111.8, from
     * midPoint.
     */
    public static float distanceToMidPoint(StickerImageView sticker, MotionEvent motionEvent) {
        return (float) Math.hypot((double) (motionEvent.getX(0) - sticker.midPoint.x), (double) (motionEvent.getY(0) - sticker.midPoint.y));
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Without a bitmap nothing is drawn and the hit rects keep their old values.
        if (this.bitmap != null) {
            float[] values = new float[9];
            this.transform.getValues(values);
            float scaleX = values[0];
            float skewX = values[1];
            // Each corner is the bitmap corner mapped through transform, with x' = v0*x + v1*y +
            // v2 and y' = v3*x + v4*y + v5. The zero terms belong to the left or top edge.
            float topLeftX = (scaleX * 0.0f) + (skewX * 0.0f) + values[2];
            float skewY = values[3];
            float scaleY = values[4];
            float transY = values[5];
            float topLeftY = (skewY * 0.0f) + (scaleY * 0.0f) + transY;
            float transX = values[2];
            float topRightX = (((float) this.bitmap.getWidth()) * scaleX) + (skewX * 0.0f) + transX;
            float topRightY = (((float) this.bitmap.getWidth()) * skewY) + (scaleY * 0.0f) + values[5];
            float bottomLeftX = (scaleX * 0.0f) + (((float) this.bitmap.getHeight()) * values[1]) + values[2];
            float bottomLeftY = (skewY * 0.0f) + (((float) this.bitmap.getHeight()) * values[4]) + values[5];
            float bottomRightX = (((float) this.bitmap.getWidth()) * scaleX) + (values[1] * ((float) this.bitmap.getHeight())) + values[2];
            float bottomRightY = (((float) this.bitmap.getWidth()) * skewY) + (values[4] * ((float) this.bitmap.getHeight())) + values[5];
            canvas.save();
            canvas.drawBitmap(this.bitmap, this.transform, null);
            // Each hit rect is centred on a mapped corner: delete at top right, resize at bottom
            // right, flipRect at top left and topRect at bottom left. Integer halving means a 49
            // px icon at x 400 spans 376 to 424. The rects are rebuilt even when inEdit is false,
            // which is why hidden corners still respond.
            Rect deleteBounds = this.deleteRect;
            deleteBounds.left = (int) (topRightX - (this.deleteIconWidth / 2));
            deleteBounds.right = (int) ((this.deleteIconWidth / 2) + topRightX);
            deleteBounds.top = (int) (topRightY - (this.deleteIconHeight / 2));
            deleteBounds.bottom = (int) ((this.deleteIconHeight / 2) + topRightY);
            Rect resizeBounds = this.resizeRect;
            resizeBounds.left = (int) (bottomRightX - (this.resizeIconWidth / 2));
            resizeBounds.right = (int) ((this.resizeIconWidth / 2) + bottomRightX);
            resizeBounds.top = (int) (bottomRightY - (this.resizeIconHeight / 2));
            resizeBounds.bottom = (int) ((this.resizeIconHeight / 2) + bottomRightY);
            Rect flipBounds = this.flipRect;
            flipBounds.left = (int) (topLeftX - (this.flipIconWidth / 2));
            flipBounds.right = (int) ((this.flipIconWidth / 2) + topLeftX);
            flipBounds.top = (int) (topLeftY - (this.flipIconHeight / 2));
            flipBounds.bottom = (int) ((this.flipIconHeight / 2) + topLeftY);
            Rect topBounds = this.topRect;
            topBounds.left = (int) (bottomLeftX - (this.topIconWidth / 2));
            topBounds.right = (int) ((this.topIconWidth / 2) + bottomLeftX);
            topBounds.top = (int) (bottomLeftY - (this.topIconHeight / 2));
            topBounds.bottom = (int) ((this.topIconHeight / 2) + bottomLeftY);
            // The border lines follow the four mapped corners, so they rotate and mirror with the
            // bitmap.
            if (this.inEdit) {
                canvas.drawLine(topLeftX, topLeftY, topRightX, topRightY, this.borderPaint);
                canvas.drawLine(topRightX, topRightY, bottomRightX, bottomRightY, this.borderPaint);
                canvas.drawLine(bottomLeftX, bottomLeftY, bottomRightX, bottomRightY, this.borderPaint);
                canvas.drawLine(bottomLeftX, bottomLeftY, topLeftX, topLeftY, this.borderPaint);
                canvas.drawBitmap(this.deleteIcon, null, this.deleteRect, null);
                canvas.drawBitmap(this.resizeIcon, null, this.resizeRect, null);
                // flipIcon is drawn in topRect and topIcon in flipRect. This matches the touch
                // listener, where topRect flips the sticker and flipRect brings it to the front.
                canvas.drawBitmap(this.flipIcon, null, this.topRect, null);
                canvas.drawBitmap(this.topIcon, null, this.flipRect, null);
            }
            canvas.restore();
        }
    }

    public void setBitmap(Bitmap bitmap) {

        // The matrix is reset first, so earlier gestures are discarded; the bitmap must be
        // non-null.
        this.transform.reset();
        this.bitmap = bitmap;
        this.halfDiagonal = Math.hypot((double) bitmap.getWidth(), (double) this.bitmap.getHeight()) / 2.0d;
        // Limits follow the longer side: minScale brings it down to screenWidth / 8 (integer
        // division), and maxScale lets it grow to the screen width. A side already below the
        // minimum or above the maximum pins that limit at 1. A 300x600 portrait bitmap on a 1080
        // px screen gets minScale 135 / 600 = 0.225 and maxScale 1.8.
        if (this.bitmap.getWidth() >= this.bitmap.getHeight()) {
            if (this.bitmap.getWidth() < this.screenWidth / 8) {
                this.minScale = 1.0f;
            } else {
                this.minScale = (((float) (this.screenWidth / 8)) * 1.0f) / ((float) this.bitmap.getWidth());
            }
            if (this.bitmap.getWidth() > this.screenWidth) {
                this.maxScale = 1.0f;
            } else {
                this.maxScale = ((((float) this.screenWidth) * 1.0f) / ((float) this.bitmap.getWidth()));
            }
        } else {
            if (this.bitmap.getHeight() < this.screenWidth / 8) {
                this.minScale = 1.0f;
            } else {
                this.minScale = (((float) (this.screenWidth / 8)) * 1.0f) / ((float) this.bitmap.getHeight());
            }
            if (this.bitmap.getHeight() > this.screenWidth) {
                this.maxScale = 1.0f;
            } else {
                this.maxScale = ((((float) this.screenWidth) * 1.0f) / ((float) this.bitmap.getHeight()));
            }
        }
        // The four icons are decoded again on every call.
        this.topIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_top_enable);
        this.deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_delete);
        this.flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_flip);
        this.resizeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_resize);
        // Casts truncate, so a 64 px icon gives 44.
        this.deleteIconWidth = (int) (((float) this.deleteIcon.getWidth()) * 0.7f);
        this.deleteIconHeight = (int) (((float) this.deleteIcon.getHeight()) * 0.7f);
        this.resizeIconWidth = (int) (((float) this.resizeIcon.getWidth()) * 0.7f);
        this.resizeIconHeight = (int) (((float) this.resizeIcon.getHeight()) * 0.7f);
        this.flipIconWidth = (int) (((float) this.flipIcon.getWidth()) * 0.7f);
        this.flipIconHeight = (int) (((float) this.flipIcon.getHeight()) * 0.7f);
        this.topIconWidth = (int) (((float) this.topIcon.getWidth()) * 0.7f);
        this.topIconHeight = (int) (0.7f * ((float) this.topIcon.getHeight()));
        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();
        // Unscaled width, kept for the pinch scale estimate.
        this.baseWidth = (float) width;
        // The sticker starts at half size about the bitmap centre; a 400x300 bitmap then covers x
        // 100 to 300 and y 75 to 225.
        this.transform.postScale(0.5f, 0.5f, (float) (width / 2), (float) (height / 2));
        invalidate();
    }


    /**
     * Goes through setBitmap rather than ImageView's drawable; the image is painted by this
     * class's onDraw, which does not call the superclass drawing.
     */
    @Override
    public void setImageResource(int i) {
        setBitmap(BitmapFactory.decodeResource(getResources(), i));
    }


    public void setInEdit(boolean inEdit) {
        // Invalidates so the border and icons appear or disappear at once.
        this.inEdit = inEdit;
        invalidate();
    }

    public int getViewId() {
        return getId();
    }


    /**
     * When this returns false, the view's own onTouchEvent gets the event instead.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Recorded before any branch, so even a delete tap updates it.
            touchedViewId = view.getId();
            boolean handled = false;
            // Stays 1 unless a move step passes the limit checks, so a rejected step still calls
            // postScale with 1 and leaves the size unchanged.
            float scale = 1.0f;
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Corners are tried in the order delete, resize, topRect, flipRect; where
                    // rects overlap on a small sticker, the earlier one wins.
                    if (inEdit && containsTouch(StickerImageView.this, motionEvent, deleteRect)) {
                        OperationListener listener = operationListener;
                        if (listener != null) {
                            listener.onDeleteClick(view);
                        }
                        // a deleted sticker is not made current again below
                        return true;
                    } else if (isTouchInResizeArea(StickerImageView.this, motionEvent)) {
                        // Records the starting angle and a fresh midPoint and distance, so later
                        // moves rotate and scale by the change from this touch.
                        resizing = true;
                        previousAngle = angleToTouch(StickerImageView.this, motionEvent);
                        updateMidPoint(StickerImageView.this, motionEvent);
                        previousSpan = distanceToMidPoint(StickerImageView.this, motionEvent);
                        handled = true;
                    } else if (containsTouch(StickerImageView.this, motionEvent, topRect)) {
                        // mirror horizontally around the bitmap's center
                        PointF pointF = new PointF();
                        float[] values = new float[9];
                        StickerImageView.this.transform.getValues(values);
                        // The centre is the midpoint of the mapped top-left and bottom-right
                        // corners; corners (100, 75) and (300, 225) give (200, 150).
                        float bottomRightX = (values[0] * ((float) StickerImageView.this.bitmap.getWidth())) + (values[1] * ((float) StickerImageView.this.bitmap.getHeight())) + values[2];
                        float bottomRightY = (values[3] * ((float) StickerImageView.this.bitmap.getWidth())) + (values[4] * ((float) StickerImageView.this.bitmap.getHeight())) + values[5];
                        pointF.set(((values[1] * 0.0f) + (values[0] * 0.0f) + values[2] + bottomRightX) / 2.0f, ((values[4] * 0.0f) + (values[3] * 0.0f) + values[5] + bottomRightY) / 2.0f);
                        // The mirror is applied in view space, across the vertical screen line
                        // through the centre, not along the sticker's own rotated axis.
                        StickerImageView.this.transform.postScale(-1.0f, 1.0f, pointF.x, pointF.y);
                        StickerImageView sticker = StickerImageView.this;
                        // XOR with true toggles the flag.
                        sticker.flipped = sticker.flipped ^ true;
                        StickerImageView.this.invalidate();
                        handled = true;
                    } else if (containsTouch(StickerImageView.this, motionEvent, StickerImageView.this.flipRect)) {
                        // the sticker's place among its frame's stickers before it comes to the front
                        int position = ((ViewGroup) getParent()).indexOfChild(StickerImageView.this);
                        // bringToFront reorders the parent's children, so position has to be read
                        // before this call.
                        StickerImageView.this.bringToFront();
                        OperationListener listener = StickerImageView.this.operationListener;
                        if (listener != null) {
                            listener.onTop(view, motionEvent, position);
                        }
                        handled = true;
                    } else {
                        float[] values = new float[9];
                        StickerImageView.this.transform.getValues(values);
                        // A point-in-quadrilateral test on the mapped corners, using Heron's
                        // formula on the triangle each side forms with the touch.
                        float topLeftX = (values[0] * 0.0f) + (values[1] * 0.0f) + values[2];
                        float topLeftY = (values[3] * 0.0f) + (values[4] * 0.0f) + values[5];
                        float topRightX = 0.0f;
                        float topRightY;
                        float bottomLeftX;
                        float bottomRightX;
                        float bottomRightY;
                        float bottomLeftY;
                        Bitmap bitmap = StickerImageView.this.bitmap;
                        // With no bitmap, or one of zero size, the other three corners are left at
                        // 0 instead of being mapped.
                        if (bitmap != null && bitmap.getWidth() != 0 && StickerImageView.this.bitmap.getHeight() != 0) {
                            topRightX = (values[0] * ((float) StickerImageView.this.bitmap.getWidth())) + (values[1] * 0.0f) + values[2];
                            topRightY = (values[3] * ((float) StickerImageView.this.bitmap.getWidth())) + (values[4] * 0.0f) + values[5];
                            bottomLeftX = (values[0] * 0.0f) + (values[1] * ((float) StickerImageView.this.bitmap.getHeight())) + values[2];
                            bottomLeftY = (values[3] * 0.0f) + (values[4] * ((float) StickerImageView.this.bitmap.getHeight())) + values[5];
                            bottomRightX = (values[0] * ((float) StickerImageView.this.bitmap.getWidth())) + (values[1] * ((float) StickerImageView.this.bitmap.getHeight())) + values[2];
                            bottomRightY = (values[3] * ((float) StickerImageView.this.bitmap.getWidth())) + (values[4] * ((float) StickerImageView.this.bitmap.getHeight())) + values[5];
                        } else {
                            bottomRightY = 0.0f;
                            bottomLeftY = 0.0f;
                            bottomRightX = 0.0f;
                            topRightY = 0.0f;
                            bottomLeftX = 0.0f;
                        }
                        float[] xs = {topLeftX, topRightX, bottomRightX, bottomLeftX};
                        float[] ys = {topLeftY, topRightY, bottomRightY, bottomLeftY};
                        float x = motionEvent.getX(0);
                        float y = motionEvent.getY(0);
                        // side1 * side2 is the sticker's area only while the mapped shape stays a
                        // rectangle. Rotation, uniform scaling, the x mirror and translation keep
                        // it one.
                        double side1 = Math.hypot(xs[0] - xs[1], ys[0] - ys[1]);
                        double side2 = Math.hypot(xs[1] - xs[2], ys[1] - ys[2]);
                        double side3 = Math.hypot(xs[3] - xs[2], ys[3] - ys[2]);
                        double side4 = Math.hypot(xs[0] - xs[3], ys[0] - ys[3]);
                        double toCorner1 = Math.hypot(x - xs[0], y - ys[0]);
                        double toCorner2 = Math.hypot(x - xs[1], y - ys[1]);
                        double toCorner3 = Math.hypot(x - xs[2], y - ys[2]);
                        double toCorner4 = Math.hypot(x - xs[3], y - ys[3]);
                        double half1 = (side1 + toCorner1 + toCorner2) / 2.0;
                        double half2 = (side2 + toCorner2 + toCorner3) / 2.0;
                        double half3 = (side3 + toCorner3 + toCorner4) / 2.0;
                        double half4 = (side4 + toCorner4 + toCorner1) / 2.0;
                        // Heron's formula, sqrt(s(s-a)(s-b)(s-c)), where s is half the perimeter.
                        // A touch outside makes the four triangle areas add up to more than the
                        // rectangle, so the 0.5 tolerance rejects it.
                        double area1 = Math.sqrt((half1 - toCorner2) * ((half1 - toCorner1) * ((half1 - side1) * half1)));
                        double area12 = Math.sqrt((half2 - toCorner3) * ((half2 - toCorner2) * ((half2 - side2) * half2))) + area1;
                        double area123 = Math.sqrt((half3 - toCorner4) * ((half3 - toCorner3) * ((half3 - side3) * half3))) + area12;
                        // the touch is inside when the four triangles to the corners add up to the whole area
                        if (Math.abs(side1 * side2
                                - (Math.sqrt((half4 - toCorner1) * ((half4 - toCorner4) * ((half4 - side4) * half4))) + area123)) < 0.5) {
                            // Stores the start point for dragging; each move translates by the
                            // change since the last event.
                            StickerImageView.this.dragging = true;
                            StickerImageView.this.lastX = motionEvent.getX(0);
                            StickerImageView.this.lastY = motionEvent.getY(0);
                            handled = true;
                        } else {
                            handled = false;
                        }
                    }
                    // Runs for every ACTION_DOWN except a delete tap, including touches that miss
                    // the sticker.
                    StickerImageView.this.callback.onStickerTouched();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ends any gesture; handled is true, so onEdit is reported again on release.
                    resizing = false;
                    dragging = false;
                    pinching = false;
                    handled = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // With one pointer, resize takes precedence over drag; with neither mode set,
                    // only onEdit is reported.
                    if (!pinching) {
                        if (resizing) {
                            Matrix matrix = StickerImageView.this.transform;
                            float angle = angleToTouch(StickerImageView.this, motionEvent);
                            StickerImageView sticker = StickerImageView.this;
                            // Doubled because, for a touch on the circle about midPoint that
                            // passes through the corner, the angle seen from the corner is half
                            // the angle about midPoint. A touch angle going from 30 to 40 degrees
                            // turns the sticker 20 degrees.
                            float rotation = (angle - sticker.previousAngle) * 2.0f;
                            PointF center = sticker.midPoint;
                            matrix.postRotate(rotation, center.x, center.y);
                            // Read again after postRotate, because the rotation moved the corner
                            // the angle is measured from.
                            sticker.previousAngle = angleToTouch(StickerImageView.this, motionEvent);

                            // Example: previousSpan 100 with the touch now 110 from midPoint gives
                            // a ratio of 1.1.
                            float spanRatio = distanceToMidPoint(StickerImageView.this, motionEvent) / previousSpan;
                            // When the touch sits on the bottom-right corner, its distance to
                            // midPoint is half the current diagonal, so distance / halfDiagonal
                            // equals the current scale. Growing is allowed only below maxScale,
                            // and shrinking only above minScale. A step past a limit keeps scale
                            // at 1, and resizing stops once the touch has also left the enlarged
                            // resize area.
                            if ((distanceToMidPoint(StickerImageView.this, motionEvent) / halfDiagonal > minScale || spanRatio >= 1.0f)
                                    && (distanceToMidPoint(StickerImageView.this, motionEvent) / halfDiagonal < maxScale || spanRatio <= 1.0f)) {
                                // Updated only on accepted steps, so the next ratio is measured
                                // from the last size actually applied.
                                sticker.previousSpan = distanceToMidPoint(StickerImageView.this, motionEvent);
                                scale = spanRatio;
                            } else if (!isTouchInResizeArea(StickerImageView.this, motionEvent)) {
                                resizing = false;
                            }
                            matrix = StickerImageView.this.transform;
                            PointF scaleCenter = StickerImageView.this.midPoint;
                            // Scales about midPoint; scale is 1 for a rejected step.
                            matrix.postScale(scale, scale, scaleCenter.x, scaleCenter.y);
                            StickerImageView.this.invalidate();
                        } else if (dragging) {
                            float x = motionEvent.getX(0);
                            float y = motionEvent.getY(0);
                            StickerImageView sticker = StickerImageView.this;
                            // Translation is in view space and does not depend on the current
                            // rotation or scale.
                            sticker.transform.postTranslate(x - sticker.lastX, y - StickerImageView.this.lastY);
                            StickerImageView.this.lastX = x;
                            StickerImageView.this.lastY = y;
                            StickerImageView.this.invalidate();
                        }
                        // Set even when no mode is active, so onEdit still fires for these moves.
                        handled = true;
                    } else {
                        float spanBetweenPointers = spanBetweenPointers(StickerImageView.this, motionEvent);
                        float pinchScale = 1.0f;
                        // Spans under 20 px, including the 0 returned when the pointer count is
                        // not two, keep pinchScale at 1.
                        if (!(spanBetweenPointers == 0.0f || spanBetweenPointers < 20.0f)) {
                            // Damped to 9% of the relative change from initialSpan. With
                            // initialSpan 200 and a span of 300, pinchScale is 1 + 0.5 * 0.09 =
                            // 1.045, applied again on each move while the fingers stay 300 px
                            // apart.
                            pinchScale = (((spanBetweenPointers / StickerImageView.this.initialSpan) - 1.0f) * 0.09f) + 1.0f;
                        }
                        StickerImageView sticker = StickerImageView.this;
                        // The distance between the bottom-left and bottom-right hit rects, over
                        // baseWidth, stands in for the current scale.
                        float newScale = ((float) Math.hypot(sticker.topRect.left - StickerImageView.this.resizeRect.left, sticker.topRect.top - StickerImageView.this.resizeRect.top) * pinchScale) / sticker.baseWidth;
                        // The same limit rule as resize: growing only below maxScale, shrinking
                        // only above minScale.
                        if ((newScale > sticker.minScale || pinchScale >= 1.0f) && (newScale < StickerImageView.this.maxScale || pinchScale <= 1.0f)) {
                            sticker.previousSpan = distanceToMidPoint(StickerImageView.this, motionEvent);
                            scale = pinchScale;
                        }
                        Matrix matrix = StickerImageView.this.transform;
                        PointF scaleCenter = StickerImageView.this.midPoint;
                        // The pivot is midPoint from ACTION_POINTER_DOWN, between the first
                        // pointer and the top-left corner, not between the two fingers.
                        matrix.postScale(scale, scale, scaleCenter.x, scaleCenter.y);
                        StickerImageView.this.invalidate();
                        handled = true;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A pinch starts only when the two pointers are more than 20 px apart. A third
                    // finger makes the pointer count other than two, so the span is 0 and pinching
                    // is turned off.
                    if (spanBetweenPointers(StickerImageView.this, motionEvent) > 20.0f) {
                        initialSpan = spanBetweenPointers(StickerImageView.this, motionEvent);
                        pinching = true;
                        updateMidPoint(StickerImageView.this, motionEvent);
                    } else {
                        pinching = false;
                    }
                    // Any extra finger ends dragging and resizing, whether or not a pinch starts.
                    dragging = false;
                    resizing = false;
                    handled = true;
                    break;

                default:
                    // Other actions, such as ACTION_POINTER_UP, change nothing, so pinching stays
                    // set until ACTION_UP or ACTION_CANCEL.
                    handled = true;
                    break;
            }
            if (handled) {
                // Any handled event makes this sticker current and in edit, and clears edit on the
                // previous one.
                OperationListener listener = StickerImageView.this.operationListener;
                if (listener != null) {
                    listener.onEdit((StickerImageView) view, flipped);
                }
            }
            // False is returned only for an ACTION_DOWN that misses the sticker and all of its
            // corners.
            return handled;
        }
    };

    public void setOperationListener(OperationListener operationListener) {
        // Without a listener, delete taps do nothing, while flips and bring-to-front still change
        // the sticker.
        this.operationListener = operationListener;
    }


}
