/*
 * Lets a CoordinatorLayout header, cast to AppBarLayout on release, be dragged by touch and flung.
 * onInterceptTouchEvent decides on a down whether a drag may start, and claims the gesture once a
 * move passes the touch slop. onTouchEvent then moves the header by each move's delta through
 * scrollBy, and on release starts an OverScroller fling that FlingRunnable steps once per
 * animation frame. The two handlers share activePointerId, lastTouchY, isDragging, the velocity
 * tracker and the scroller. Subclasses supply the current offset, the setter that applies it, the
 * drag limit and the settling after a fling.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;

public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {
    /**
     * -1 means no pointer is tracked; it is reset on each down and at the end of each touch.
     */
    public int activePointerId = -1;
    public Runnable flingRunnable;
    public boolean isDragging;
    public int lastTouchY;
    public OverScroller scroller;
    /**
     * -1 until the first intercepted event reads the scaled touch slop from ViewConfiguration.
     */
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;
    /**
     * The last nested scrolling child, recorded by the app bar behavior's nested scrolling.
     */
    public WeakReference<View> lastNestedScrollingChildRef;

    public class FlingRunnable implements Runnable {
        public final V layout;
        public final CoordinatorLayout parent;

        public FlingRunnable(CoordinatorLayout parent, V layout) {
            this.parent = parent;
            this.layout = layout;
        }

        @Override
        public void run() {
            // Runs once per animation frame and reposts itself while the scroller still computes a
            // new offset, so the header follows getCurrY frame by frame.
            if (this.layout != null && HeaderBehavior.this.scroller != null) {
                if (HeaderBehavior.this.scroller.computeScrollOffset()) {
                    HeaderBehavior.this.setTopAndBottomOffset(this.parent, this.layout, HeaderBehavior.this.scroller.getCurrY());
                    this.layout.postOnAnimation(this);
                    return;
                }
                // The fling is over: let the app bar behavior settle the bar
                HeaderBehavior.this.onFlingFinished(this.parent, this.layout);
            }
        }
    }

    /**
     * Integer.MIN_VALUE and 0x7FFFFFFF (Integer.MAX_VALUE) pass no real bounds, so only the
     * subclass's own handling limits the offset.
     */
    public int setTopAndBottomOffset(CoordinatorLayout parent, V header, int newOffset) {
        return setHeaderTopBottomOffset(parent, header, newOffset, Integer.MIN_VALUE, 0x7FFFFFFF);
    }

    public HeaderBehavior() {
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // Action 2 is ACTION_MOVE. The gesture is claimed only once the finger has moved past the
        // slop; for example, with a slop of 8, lastTouchY 100 and y 109, the distance 9 is greater
        // than 8, so the move is intercepted.
        if (ev.getActionMasked() == 2 && this.isDragging) {
            int i = this.activePointerId;
            if (i == -1) {
                return false;
            }
            i = ev.findPointerIndex(i);
            if (i == -1) {
                return false;
            }
            i = (int) ev.getY(i);
            if (Math.abs(i - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = i;
                return true;
            }
        }
        // Action 0 is ACTION_DOWN; any pointer id left over from an earlier gesture is cleared
        // first.
        if (ev.getActionMasked() == 0) {
            this.activePointerId = -1;
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Dragging is allowed unless the last nested scrolling child can still scroll up
            boolean canDrag;
            WeakReference scrollingChildRef = this.lastNestedScrollingChildRef;
            if (scrollingChildRef != null) {
                View scrollingView = (View) scrollingChildRef.get();
                canDrag = scrollingView != null && scrollingView.isShown() && !scrollingView.canScrollVertically(-1);
            } else {
                canDrag = true;
            }
            // A drag also requires that the down lands inside the header's bounds.
            this.isDragging = canDrag && parent.isPointInChildBounds(child, x, y);
            if (this.isDragging) {
                this.lastTouchY = y;
                this.activePointerId = ev.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                OverScroller overScroller = this.scroller;
                // A down during a running fling stops the fling and intercepts at once, so the
                // touch catches the moving header.
                if (overScroller != null && !overScroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        // Every event that reaches this point feeds the tracker, including the starting down, so
        // the release velocity covers the whole gesture.
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        int actionMasked = ev.getActionMasked();
        boolean flung = false;
        boolean endTouch = false;
        // Action 1 is ACTION_UP, which releases the header into a fling.
        if (actionMasked == 1) {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(ev);
                // Units of 1000 give the velocity in pixels per second.
                this.velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                AppBarLayout appBarLayout = (AppBarLayout) child;
                // The fling may range from minus the total scroll range up to 0; for example, a
                // range of 300 lets the offset run from -300 to 0.
                int minOffset = -appBarLayout.getTotalScrollRange();
                // A pending fling runnable is removed first so that two runnables never step the
                // same scroller.
                Runnable runnable = this.flingRunnable;
                if (runnable != null) {
                    child.removeCallbacks(runnable);
                    this.flingRunnable = null;
                }
                if (this.scroller == null) {
                    this.scroller = new OverScroller(child.getContext());
                }
                // The fling is vertical only and starts from the current view offset, with y
                // limited to [minOffset, 0].
                this.scroller.fling(0, getViewOffset(), 0, Math.round(yVelocity), 0, 0, minOffset, 0);
                if (this.scroller.computeScrollOffset()) {
                    ViewCompat.postOnAnimation(child, this.flingRunnable = new FlingRunnable(parent, child));
                } else {
                    // Nothing to fling: let the app bar behavior settle the bar
                    onFlingFinished(parent, child);
                }
                // flung keeps this release consumed even though isDragging is cleared just below.
                flung = true;
            }
            endTouch = true;
        } else if (actionMasked == 2) {
            int pointerIndex = ev.findPointerIndex(this.activePointerId);
            if (pointerIndex == -1) {
                return false;
            }
            int y = (int) ev.getY(pointerIndex);
            // dy is positive when the finger moves up; for example, lastTouchY 200 and y 180 give
            // dy 20, and scrollBy lowers the offset by 20 within [getMaxDragOffset(child), 0].
            int dy = this.lastTouchY - y;
            this.lastTouchY = y;
            scrollBy(parent, child, dy, getMaxDragOffset(child), 0);
        } else if (actionMasked == 3) {
            endTouch = true;
        } else if (actionMasked == 6) {
            int newIndex = ev.getActionIndex() == 0 ? 1 : 0;
            this.activePointerId = ev.getPointerId(newIndex);
            this.lastTouchY = (int) (ev.getY(newIndex) + 0.5F);
        }
        // The tracker is recycled and set to null, so the addMovement below is skipped for the
        // ending event.
        if (endTouch) {
            this.isDragging = false;
            this.activePointerId = -1;
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return this.isDragging || flung;
    }

    /**
     * The current offset, used by scrollBy as the base for each drag step.
     */
    public abstract int getTopBottomOffset();

    /**
     * Settles the header after a fling, or after a release with nothing to fling: the app bar
     * behavior snaps the bar to a child edge and updates its lifted state.
     */
    public abstract void onFlingFinished(CoordinatorLayout parent, V layout);

    /**
     * The lowest offset a drag may reach, e.g. minus the app bar's downward nested scroll range.
     */
    public abstract int getMaxDragOffset(V header);

    /**
     * FlingRunnable, setTopAndBottomOffset and scrollBy all apply offsets through this method,
     * each passing its own bounds.
     */
    public abstract int setHeaderTopBottomOffset(CoordinatorLayout parent, V header, int newOffset, int minOffset, int maxOffset);

    /**
     * The delta is subtracted from the current offset, and the result is limited to
     * [minOffset, maxOffset].
     */
    public final int scrollBy(CoordinatorLayout coordinatorLayout, V header, int dy, int minOffset, int maxOffset) {
        // For example, an offset of -50 with dy 20 gives -70, which is then limited to the given
        // bounds.
        return setHeaderTopBottomOffset(coordinatorLayout, header, getTopBottomOffset() - dy, minOffset, maxOffset);
    }

}
