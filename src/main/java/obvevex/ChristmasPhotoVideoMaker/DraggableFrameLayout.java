/*
 * A frame that wraps a main view, supplied by a subclass, with a selection border and four corner
 * handle images, so the whole group can be dragged and turned about its centre. A single touch
 * listener serves the group and its handles and tells them apart by tag: a move on an "iv_scale"
 * handle rotates the group, and any other move drags it by the raw finger delta. On touch down the
 * controls hide and the text screen, reached through the drag callback, learns which sticker is
 * selected from the group's id; release or click shows the controls again. Drag and rotation state
 * persists in the public fields between down and move events.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_TextActivity;

public abstract class DraggableFrameLayout extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    public double centerX;
    public double centerY;
    public float downRawX;
    public float downRawY;
    public float downRotation;
    public DragCallback dragCallback;

    /**
     * Draws the selection outline for its owning group.
     */
    public class BorderView extends View {
        public final DraggableFrameLayout owner;

        public BorderView(DraggableFrameLayout owner, Context context) {
            super(context);
            this.owner = owner;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Strokes a 7-pixel R.color.white_trans outline over a rectangle made from the view's
            // position in its parent, shrunk by each layout margin.
            super.onDraw(canvas);
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            int leftMargin = layoutParams.leftMargin;
            Rect rect = new Rect();
            rect.left = getLeft() - layoutParams.leftMargin;
            rect.top = getTop() - layoutParams.topMargin;
            rect.right = getRight() - layoutParams.rightMargin;
            rect.bottom = getBottom() - layoutParams.bottomMargin;
            Paint paint = new Paint();
            float width = 7.0f;
            paint.setStrokeWidth(width);
            paint.setColor(getResources().getColor(R.color.white_trans));
            Paint.Style style = Paint.Style.STROKE;
            paint.setStyle(style);
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * A marker type. The touch listener casts it to vidslide_TextActivity.StickerDragCallback at
     * touch down outside any try block, so the callback passed in must be of that type.
     */
    public interface DragCallback {
    }

    /**
     * This is called from the constructor before the subclass constructor body runs, so an
     * override must not depend on fields that body sets.
     */
    public abstract View getMainView();

    public DraggableFrameLayout(Context context, DragCallback dragCallback) {
        super(context);
        borderView = new BorderView(this, context);
        bottomRightHandle = new ImageView(context);
        topRightHandle = new ImageView(context);
        bottomLeftHandle = new ImageView(context);
        topLeftHandle = new ImageView(context);
        bottomRightHandle.setImageResource(R.drawable.rotate4);
        topRightHandle.setImageResource(R.drawable.rotate2);
        bottomLeftHandle.setImageResource(R.drawable.rotate3);
        topLeftHandle.setImageResource(R.drawable.rotate1);
        setTag("DraggableViewGroup");
        borderView.setTag("iv_border");
        bottomRightHandle.setTag("iv_scale");
        topRightHandle.setTag("iv_scale");
        bottomLeftHandle.setTag("iv_scale");
        topLeftHandle.setTag("iv_scale");
        // The padding is half the 10 dp margin; at 480 dpi, 10 dp is 30 px, so the padding is 15
        // px.
        int padding = dpToPx(BORDER_MARGIN, getContext()) / 2;
        // The group starts at 100 by 70 dp; 17 is Gravity.CENTER.
        LayoutParams containingParams = new LayoutParams(dpToPx(100.0f, getContext()), dpToPx(70.0f, getContext()));
        containingParams.gravity = 17;
        // -1 is match_parent, so the main view fills the group; -2 below is wrap_content.
        LayoutParams innerViewParams = new LayoutParams(-1, -1);
        innerViewParams.gravity = 17;
        LayoutParams borderParams = new LayoutParams(-2, -2);
        borderParams.gravity = 17;
        borderParams.setMargins(padding, padding, padding, padding);
        LayoutParams bottomRightParams = new LayoutParams(-2, -2);
        // 85 is bottom|right and 53 is top|right.
        bottomRightParams.gravity = 85;
        LayoutParams topRightParams = new LayoutParams(-2, -2);
        topRightParams.gravity = 53;
        LayoutParams bottomLeftParams = new LayoutParams(-2, -2);
        bottomLeftParams.gravity = 51;
        LayoutParams topLeftParams = new LayoutParams(-2, -2);
        bottomLeftParams.gravity = 83;
        setLayoutParams(containingParams);
        // The main view is added first, so the border and handles draw above it.
        addView(getMainView(), innerViewParams);
        addView(borderView, borderParams);
        addView(bottomRightHandle, bottomRightParams);
        addView(topRightHandle, topRightParams);
        addView(bottomLeftHandle, bottomLeftParams);
        addView(topLeftHandle, topLeftParams);
        // All touches on the group and its four handles go through touchListener; the border view
        // gets none.
        setOnTouchListener(touchListener);
        setOnClickListener(this);
        bottomRightHandle.setOnTouchListener(touchListener);
        topRightHandle.setOnTouchListener(touchListener);
        bottomLeftHandle.setOnTouchListener(touchListener);
        topLeftHandle.setOnTouchListener(touchListener);
        this.dragCallback = dragCallback;
    }

    /**
     * Scales dp by densityDpi/160 and truncates; at 320 dpi, 100 dp gives 200 px.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) (((float) context.getResources().getDisplayMetrics().densityDpi / 160.0f) * dp);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Hidden controls are INVISIBLE, so they keep their space and layout does not shift.
     */
    public void setControlItemsHidden(boolean isHidden) {
        if (isHidden) {
            borderView.setVisibility(View.INVISIBLE);
            bottomRightHandle.setVisibility(View.INVISIBLE);
            topRightHandle.setVisibility(View.INVISIBLE);
            bottomLeftHandle.setVisibility(View.INVISIBLE);
            topLeftHandle.setVisibility(View.INVISIBLE);
            return;
        }
        borderView.setVisibility(View.VISIBLE);
        bottomRightHandle.setVisibility(View.VISIBLE);
        topRightHandle.setVisibility(View.VISIBLE);
        bottomLeftHandle.setVisibility(View.VISIBLE);
        topLeftHandle.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View view) {
        // A click brings back the border and handles.
        setControlItemsHidden(false);
    }

    /**
     * The finger's last raw position during a drag, -1 until the first touch down.
     */
    public float lastRawX = -1.0f;
    public float lastRawY = -1.0f;
    private static final float BASE_WIDTH = 100.0f;
    private static final int BORDER_MARGIN = 10;
    public BorderView borderView;
    public ImageView bottomLeftHandle;
    public ImageView bottomRightHandle;
    public ImageView topLeftHandle;
    public ImageView topRightHandle;
    public float rotateRawX = -1.0f;
    public float rotateRawY = -1.0f;

    public OnTouchListener touchListener = new OnTouchListener() {


        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float dx;
            float dy;
            // Only the handles carry "iv_scale". A handle's down event only breaks out of this
            // switch, so it also runs the group's down logic below; a handle's up event falls
            // through to the group's release.
            if (!view.getTag().equals("DraggableViewGroup") && view.getTag().equals("iv_scale")) {
                switch (event.getAction()) {
                    case 0:
                        getX();
                        getY();
                        int initialWidth = getLayoutParams().width;
                        int initialHeight = getLayoutParams().height;
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        downRotation = getRotation();
                        // The centre is found by adding the parent's offset, the group's offset
                        // and half its size, so it can be compared with raw screen coordinates.
                        centerX = (double) ((((View) getParent()).getX() + getX()) + (getWidth() / 2.0f));
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        // On Y, the status bar height is also added, read from the system
                        // "status_bar_height" dimension, or 0 when that resource is missing.
                        centerY = ((double) (resourceId > 0 ? (float) getResources().getDimensionPixelSize(resourceId) : 0.0f)) + (getY() + ((View) getParent()).getY()) + (getHeight() / 2.0f);
                        break;
                    case MotionEvent.ACTION_MOVE /*2*/:
                        rotateRawX = event.getRawX();
                        rotateRawY = event.getRawY();
                        float baseX = (float) dpToPx(BASE_WIDTH, getContext());
                        // Turns by the change, in degrees, of the finger's angle about the centre
                        // since the touch went down, e.g. a finger moved from straight right of
                        // centre to straight below adds 90 to the rotation it had then.
                        float newRotation = downRotation + (float) (((Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX) - Math.atan2(downRawY - centerY, downRawX - centerX)) * 180.0d) / Math.PI);
                        setRotation(newRotation);
                        float rotation = getRotation();
                        // The redraw and relayout make the new rotation appear at once.
                        postInvalidate();
                        requestLayout();
                        // A handle only turns the group; the drag below is for the group itself.
                        return true;
                }
            }

            // The group's id, also when a corner handle is touched, is taken as the sticker index,
            // so ids must match positions in stickerIds.
            vidslide_TextActivity.selectedIndex = getId();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN /*0*/:
                    // The border and handles stay hidden while the finger is down.
                    setControlItemsHidden(true);
                    // the callback belongs to the text screen, which is told which item is now selected
                    vidslide_TextActivity activity = ((vidslide_TextActivity.StickerDragCallback) dragCallback).activity;
                    // Any exception from the activity lookups, such as an index beyond stickerIds,
                    // is swallowed, so the drag still starts.
                    try {
                        activity.inEditCallback.finishEdit();
                        activity.isFirstLoad = true;
                        vidslide_TextActivity.savedText = activity.stickerIds.get(vidslide_TextActivity.selectedIndex).text;
                        activity.currentItem = activity.stickerIds.get(vidslide_TextActivity.selectedIndex).sticker;
                        // Selecting a different sticker, or one whose text is showing, clears the
                        // text-visible flag and remembers the new index.
                        if (activity.isTextVisible || vidslide_TextActivity.selectedIndex != activity.savedIndex) {
                            activity.isTextVisible = false;
                            activity.savedIndex = vidslide_TextActivity.selectedIndex;
                        }
                        activity.hideControlItems();
                    } catch (Exception e) {
                    }
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE /*2*/:
                    // The deltas are measured from the previous event, not from the down point.
                    // For example, a finger moving from raw x 100 to 130 shifts the group 30 px
                    // right, and the next move is measured from 130.
                    dy = event.getRawY() - lastRawY;
                    dx = event.getRawX() - lastRawX;
                    setX(getX() + dx);
                    setY(getY() + dy);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP /*1*/:
                    // Release shows the controls again; this is the last case, so it needs no
                    // break.
                    setControlItemsHidden(false);

            }
            // Returning true for the down event is what makes the later move and up events of the
            // gesture reach this listener.
            return true;

        }

    };}
