/*
 * Places a second child over the first and moves it vertically with a ViewDragHelper, its top
 * sitting at slideRange() * slideOffset. A touch that begins on the drag view, or on the whole
 * panel when none is set, is fed to the helper. Each move recomputes slideOffset from the panel's
 * top, and a release or tap starts a settle that the settle Runnable drives frame by frame. When
 * the helper goes idle, dispatchState reports expanded or collapsed to the listener. Children past
 * the second are neither measured nor laid out.
 */
package jsn.vidslidemaker.js_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Two children: the first is the content, the second a panel that slides up from the bottom.
 * Collapsed, the panel shows its top panelHeight pixels below the content; expanded, it covers the
 * whole layout. The panel is dragged (or tapped) by its drag view. The slide offset runs from 1
 * (collapsed) to 0 (expanded).
 */
public class VerticalSlidingPanel extends ViewGroup {
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelShown(View panel);
    }

    private int panelHeight;
    private View dragView;
    private boolean dragViewTouchEvents;
    private PanelSlideListener listener;
    /**
     * Starts at 1, so a panel laid out before any slide is collapsed. Only exact 0 and 1 count as
     * end states for dispatchState and isExpanded.
     */
    private float slideOffset = 1f;
    /**
     * Fixed on each ACTION_DOWN and kept for the rest of that gesture; it gates interception,
     * touch handling and view capture.
     */
    private boolean touchOnDragView;
    /**
     * Where the gesture began, in this layout's coordinates, used to tell a tap from a drag on
     * ACTION_UP.
     */
    private float downX;
    private float downY;
    private final ViewDragHelper dragHelper;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1 keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public void setDragView(View view) {
        dragView = view;
    }

    /** When true, the drag view's own children (buttons) keep their touches; only a drag moves the panel. */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    public void setPanelSlideListener(PanelSlideListener slideListener) {
        listener = slideListener;
    }

    /**
     * The comparison is exact, so a panel resting anywhere short of offset 0 is not expanded.
     */
    public boolean isExpanded() {
        return slideOffset == 0f;
    }

    public void collapsePanel() {
        slideTo(1f);
    }

    private View panel() {
        return getChildAt(1);
    }

    private int slideRange() {
        // Distance the panel's top travels. For example, a 1000 px layout with panelHeight 150
        // gives 850: offset 1 puts the top at 850 and offset 0 at 0. It is held at 0 when
        // panelHeight exceeds the height.
        return Math.max(getMeasuredHeight() - panelHeight, 0);
    }

    private void slideTo(float offset) {
        View panel = panel();
        // Before the first layout, or with no panel, there is nothing to animate. The offset is
        // stored for onLayout and the end state is reported at once.
        if (panel == null || !ViewCompat.isLaidOut(this)) {
            slideOffset = offset;
            requestLayout();
            dispatchState();
            return;
        }
        // smoothSlideViewTo returns true while motion remains, and the settle Runnable then
        // advances it each frame. For example, offset 0 with range 850 targets top 0.
        if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), (int) (slideRange() * offset))) {
            ViewCompat.postOnAnimation(this, settle);
        }
    }

    private void dispatchState() {
        if (listener == null || panel() == null) {
            return;
        }
        // In-between offsets report nothing here; onPanelSlide covers them while the panel moves.
        if (slideOffset == 0f) {
            listener.onPanelExpanded(panel());
        } else if (slideOffset == 1f) {
            listener.onPanelCollapsed(panel());
        }
    }

    /** Moves the panel one animation frame further until it has settled. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            // continueSettling(true) moves the view one step. The Runnable posts itself again only
            // while more is left, so the loop ends once the panel rests.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(VerticalSlidingPanel.this, this);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout takes the size its specs give, whatever their mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            // The content leaves room for the collapsed panel strip, while the panel is full
            // height so that, expanded, it covers everything. For example, height 1000 with
            // panelHeight 150 gives content 850 and panel 1000.
            int childHeight = i == 0 ? height - panelHeight : height;
            getChildAt(i).measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            // Content sits at the top. The panel's top comes from the stored offset, so a relayout
            // keeps a dragged or settled position, since onViewPositionChanged keeps slideOffset
            // in step with each move.
            int top = i == 0 ? 0 : (int) (slideRange() * slideOffset);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private boolean isDragViewUnder(float x, float y) {
        View view = dragView != null ? dragView : panel();
        if (view == null) {
            return false;
        }
        // Positions are compared on screen because the drag view may sit deep inside the panel,
        // where its own left and top are relative to another parent.
        int[] self = new int[2];
        int[] target = new int[2];
        getLocationOnScreen(self);
        view.getLocationOnScreen(target);
        float screenX = self[0] + x;
        float screenY = self[1] + y;
        return screenX >= target[0] && screenX < target[0] + view.getWidth()
                && screenY >= target[1] && screenY < target[1] + view.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded only on ACTION_DOWN; later events of the gesture reuse it.
            touchOnDragView = isDragViewUnder(ev.getX(), ev.getY());
            downX = ev.getX();
            downY = ev.getY();
        }
        if (!touchOnDragView) {
            // A gesture that did not start on the drag view is left to the children, and cancel
            // drops any half-tracked state in the helper.
            dragHelper.cancel();
            return false;
        }
        boolean dragging = dragHelper.shouldInterceptTouchEvent(ev);
        // With dragViewTouchEvents off, every touch on the drag view is taken at once, so taps
        // reach onTouchEvent. With it on, the children keep the touch until the helper sees a drag
        // past the slop.
        return !dragViewTouchEvents || dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_DOWN has been through onInterceptTouchEvent, which noted where it fell.
        if (!touchOnDragView) {
            return false;
        }
        dragHelper.processTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Slop is in pixels, and travel under it on both axes counts as a tap. For example,
            // slop 16 with moves of 5 px and 10 px is a tap.
            int slop = dragHelper.getTouchSlop();
            // A tap on the drag view opens a collapsed panel and closes an open one.
            if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
                slideTo(isExpanded() ? 1f : 0f);
            }
        }
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel can be captured, and only when the gesture began on its drag view.
            return touchOnDragView && child == panel();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return slideRange();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the top between 0 (expanded) and slideRange (collapsed); for example, a drag
            // to -40 stays at 0.
            return Math.min(Math.max(top, 0), slideRange());
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Offset is top divided by range: top 425 of 850 gives 0.5. With a zero range the
            // panel counts as expanded.
            slideOffset = slideRange() == 0 ? 0f : (float) top / slideRange();
            if (listener != null) {
                listener.onPanelSlide(changedView, slideOffset);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A downward fling collapses and an upward one expands. With no vertical velocity the
            // nearer end wins: offset 0.6 collapses, 0.4 expands, and exactly 0.5 expands.
            boolean collapse = yvel > 0 || (yvel == 0 && slideOffset > 0.5f);
            // The settle starts inside this release callback, and the same settle Runnable carries
            // it on frame by frame.
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), collapse ? slideRange() : 0)) {
                ViewCompat.postOnAnimation(VerticalSlidingPanel.this, settle);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Reached when a drag or settle ends, so end states are reported once the panel is
            // still.
            if (state == ViewDragHelper.STATE_IDLE) {
                dispatchState();
            }
        }
    }
}
