/*
 * Lets the user reorder the photos of MyApplication.selectedImages by long-press and drag in a
 * RecyclerView. A long press selects the holder under the finger; each move then updates dx and
 * dy, and onDraw translates the item so it follows the finger. Once the item's centre lies over
 * another child, Callback.onMove swaps the list entries. Up, cancel, a parent's disallow request
 * or the item's detach each deselect it and animate it back to zero translation. The touch
 * listener and gesture listener share pointerId, the start point and the selection, so the touch
 * listener must see the down before the long press fires.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jsn.vidslidemaker.js_helper.MyApplication;

/**
 * Long-press an item of the list it is attached to, then drag it: passing over another item
 * moves it there through the callback. The owner attaches it by adding it as item decoration,
 * child attach listener and item touch listener, and by setting the gesture listener/detector.
 */
public class DragTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    public final Callback callback;
    public RecyclerView recyclerView;
    public RecyclerView.ViewHolder selectedItem;
    /**
     * -1 means no gesture is tracked. A long press picks up an item only for the pointer recorded
     * at ACTION_DOWN.
     */
    public int pointerId = -1;
    // Set by the owner with the list; this helper only drags, it has no swipe.
    public VelocityTracker velocityTracker;
    public float swipeEscapeVelocity;
    public float maxSwipeVelocity;
    public int touchSlop;
    public GestureListener gestureListener;
    public GestureDetectorCompat gestureDetector;
    /**
     * Items still animating back; each is removed when its animation ends.
     */
    public final List<RecoverAnimation> animations = new ArrayList<>();
    private float startX;
    private float startY;
    /**
     * Finger travel since the pick-up point, in list coordinates.
     */
    private float dx;
    private float dy;
    /**
     * The item's position at pick-up. The drag is drawn from here, so a relayout under the finger
     * does not shift it.
     */
    private int selectedStartLeft;
    private int selectedStartTop;

    public final RecyclerView.OnItemTouchListener itemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The detector sees every event first so it can time the long press from this down.
            gestureDetector.onTouchEvent(e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                pointerId = e.getPointerId(0);
                startX = e.getX();
                startY = e.getY();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                pointerId = -1;
                select(null);
            }
            // The list keeps its own scrolling and clicks until an item is picked up; after that,
            // the rest of the gesture comes to onTouchEvent.
            return selectedItem != null;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && selectedItem != null) {
                // If the pointer of the down has left the event, the index is -1 and the move is
                // ignored.
                int index = e.findPointerIndex(pointerId);
                if (index >= 0) {
                    dx = e.getX(index) - startX;
                    // For example, picked up at y 200 and now at y 260 gives dy 60, so the item is
                    // drawn 60 px below where it started.
                    dy = e.getY(index) - startY;
                    moveIfNeeded();
                    // invalidate makes onDraw apply the new translation.
                    recyclerView.invalidate();
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                pointerId = -1;
                select(null);
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
            // A parent taking over the gesture drops the dragged item.
            if (disallow) {
                select(null);
            }
        }
    };

    public DragTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void select(RecyclerView.ViewHolder holder) {
        // Selecting the item already held, or null twice, does nothing, so repeated up events
        // change nothing.
        if (holder == selectedItem) {
            return;
        }
        if (selectedItem != null) {
            final RecoverAnimation recover = new RecoverAnimation(selectedItem);
            animations.add(recover);
            // The old item slides back over 150 ms, and clearView runs once that animation has
            // ended.
            selectedItem.itemView.animate().translationX(0f).translationY(0f).setDuration(150).withEndAction(() -> {
                animations.remove(recover);
                callback.clearView(recover.viewHolder);
            });
        }
        selectedItem = holder;
        if (holder != null) {
            selectedStartLeft = holder.itemView.getLeft();
            selectedStartTop = holder.itemView.getTop();
            // dx and dy restart at zero, so the item starts exactly where it lies.
            dx = 0;
            dy = 0;
            // Keeps a scrolling parent from taking the drag.
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        recyclerView.invalidate();
    }

    private void moveIfNeeded() {
        // While a layout is pending, child positions are stale, so no target is looked up until it
        // has run.
        if (recyclerView.isLayoutRequested()) {
            return;
        }
        View view = selectedItem.itemView;
        // The dragged item's centre: for example, left 100, dx 50 and width 200 give x 250.
        float centerX = selectedStartLeft + dx + view.getWidth() / 2f;
        float centerY = selectedStartTop + dy + view.getHeight() / 2f;
        View target = recyclerView.findChildViewUnder(centerX, centerY);
        // Nothing under the centre, or only the item itself, means no move.
        if (target == null || target == view) {
            return;
        }
        // onMove's result is not used; a refused move leaves the list as it is.
        callback.onMove(recyclerView, selectedItem, recyclerView.getChildViewHolder(target));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The dragged item follows the finger from where it was picked up, wherever the list
        // has laid it out since.
        if (selectedItem != null) {
            View view = selectedItem.itemView;
            // Translation is the wanted position minus where the list now places the view. After a
            // move the item is laid out elsewhere, and this keeps it under the finger.
            view.setTranslationX(selectedStartLeft + dx - view.getLeft());
            view.setTranslationY(selectedStartTop + dy - view.getTop());
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // A detached item can no longer be drawn, so the drag ends.
        if (selectedItem != null && selectedItem.itemView == view) {
            select(null);
        }
    }

    /**
     * Moves photos of the shared selection; the blank slots after the photos do not move.
     */
    public static class Callback {
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            int fromPosition = from.getAdapterPosition();
            int toPosition = to.getAdapterPosition();
            int size = MyApplication.selectedImages.size();
            // Blank slots past the photos, and holders with no adapter position (-1), refuse the
            // move.
            if (fromPosition < 0 || toPosition < 0 || fromPosition >= size || toPosition >= size) {
                return false;
            }
            // Removing then inserting at toPosition shifts the items in between. For example,
            // moving 0 to 2 in [A, B, C] gives [B, C, A], which matches notifyItemMoved.
            MyApplication.selectedImages.add(toPosition, MyApplication.selectedImages.remove(fromPosition));
            recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        public void clearView(RecyclerView.ViewHolder holder) {
            holder.itemView.setTranslationX(0f);
            holder.itemView.setTranslationY(0f);
        }
    }

    /** An item going back to its place after a drag. */
    public static class RecoverAnimation {
        public final RecyclerView.ViewHolder viewHolder;

        public RecoverAnimation(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }

    /** A long press picks up the photo under the finger. */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * When false, long presses are ignored.
         */
        public boolean active = true;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the detector tracking this gesture so it can report a
            // long press.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (!active || recyclerView == null) {
                return;
            }
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child == null) {
                return;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            int position = holder.getAdapterPosition();
            // Only photo slots of the selection can be picked up, and only by the pointer noted at
            // ACTION_DOWN.
            if (position >= 0 && position < MyApplication.selectedImages.size() && e.getPointerId(0) == pointerId) {
                // The pick-up point replaces the down point, so the drag starts from zero travel.
                startX = e.getX();
                startY = e.getY();
                select(holder);
            }
        }
    }
}
