/*
 * Robolectric tests for custom view helpers: a header behavior's offsets and dragging, a
 * locale-aware weekday adapter, menu width measuring, nested edge-size offsets, seek bar tick
 * drawing, rating bar measuring and image tinting. Views are measured, laid out or drawn directly,
 * without a window. Drawing is checked by reading pixels back from bitmaps.
 */
package obvevex.ChristmasPhotoVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.shape.AbsoluteCornerSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ToolkitViewsTest {
    /**
     * Wraps the application in a Material Components light theme so that Material and AppCompat
     * views can resolve their theme attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light);

    /** A header behavior whose offset may go from -100 to 0. */
    static class Header extends HeaderBehavior<View> {
        @Override
        public int getTopBottomOffset() {
            return getViewOffset();
        }

        @Override
        public int setHeaderTopBottomOffset(CoordinatorLayout parent, View header, int newOffset, int minOffset, int maxOffset) {
            // Clamps newOffset into [minOffset, maxOffset] before moving the view. A drag asking
            // for -330 with a minimum of -100 therefore lands at -100.
            viewOffsetHelper.setTargetTop(Math.max(minOffset, Math.min(maxOffset, newOffset)));
            return 0;
        }

        @Override
        public void onFlingFinished(CoordinatorLayout parent, View layout) {
        }

        @Override
        public int getMaxDragOffset(View header) {
            // The lowest offset a drag may reach. With the child's top margin of 20, this stops
            // its top at 20 − 100 = −80.
            return -100;
        }
    }

    /**
     * Gives the view exactly width × height at (0, 0) using EXACTLY measure specs, with no window
     * involved.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static MotionEvent event(int action, float y) {
        // Builds a touch event at x 50 and the given y, with a down time of 0 and an event time of
        // now.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50, y, 0);
    }

    @Test
    public void offsetBehaviorKeepsItsOffsetsOverLayoutsAndHeaderFollowsADrag() {
        CoordinatorLayout parent = new CoordinatorLayout(context);
        View child = new View(context);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(200, 100);
        Header behavior = new Header();
        params.setBehavior(behavior);
        params.topMargin = 20;
        parent.addView(child, params);
        // The pending top offset is applied at the next layout: top = margin 20 + offset 30 = 50,
        // and getViewOffset reads back 30.
        behavior.pendingTopOffset = 30;
        layout(parent, 200, 400);
        assertEquals(50, child.getTop());
        assertEquals(30, behavior.getViewOffset());

        // The second layout must keep the offset. Otherwise the child would fall back to its
        // margin top of 20.
        parent.requestLayout();
        layout(parent, 200, 400);
        assertEquals(50, child.getTop());

        // A pending left offset of 15 is applied by itself, and the top offset of 30 survives, so
        // top stays 50.
        behavior.pendingLeftOffset = 15;
        parent.requestLayout();
        layout(parent, 200, 400);
        assertEquals(15, child.getLeft());
        assertEquals(50, child.getTop());

        // A drag up by 50 moves the header up by 50, but its offset never goes below -100.
        assertTrue(!behavior.onInterceptTouchEvent(parent, child, event(MotionEvent.ACTION_DOWN, 60)));
        // Moving from y 60 to y 10 drags up by 50: the offset goes 30 − 50 = −20, so top = 20 − 20
        // = 0.
        behavior.onTouchEvent(parent, child, event(MotionEvent.ACTION_MOVE, 10));
        assertEquals(0, child.getTop());
        // Moving from y 10 to y −300 asks for another 310 upward, an offset of −330, but the clamp
        // stops it at −100: top = 20 − 100 = −80.
        behavior.onTouchEvent(parent, child, event(MotionEvent.ACTION_MOVE, -300));
        assertEquals(-80, child.getTop());
    }

    @Test
    public void daysOfWeekStartOnTheLocalesFirstDay() {
        Locale locale = Locale.getDefault();
        // The week starts on Monday in France, so the Calendar day numbers run from 2 (Monday) to
        // 1 (Sunday). The finally block restores the default locale.
        Locale.setDefault(Locale.FRANCE);
        try {
            DaysOfWeekAdapter adapter = new DaysOfWeekAdapter();
            assertEquals(7, adapter.getCount());
            assertEquals(2, adapter.getItem(0));
            assertEquals(1, adapter.getItem(6));
            // A position past the seventh day gives null instead of throwing.
            assertNull(adapter.getItem(7));
            TextView sunday = (TextView) adapter.getView(6, null, new FrameLayout(context));
            // Each cell shows a one-letter label, D for dimanche, and keeps the full day name as
            // its content description.
            assertEquals("D", sunday.getText().toString());
            assertTrue(sunday.getContentDescription().toString().contains("dimanche"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void menuContentWidthIsTheWidestItemUpToTheCap() {
        // Each row's minimum width acts as its content width, so the widest row measures 80.
        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(context, 0, new Integer[] {30, 80, 50}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = new View(getContext());
                view.setMinimumWidth(getItem(position));
                return view;
            }
        };
        // With a cap of 200 the widest row, 80, is returned. With a cap of 60 the result is cut
        // down to 60.
        assertEquals(80, MenuPopup.measureContentWidth(adapter, null, context, 200));
        assertEquals(60, MenuPopup.measureContentWidth(adapter, null, context, 60));
    }

    @Test
    public void offsetEdgeSizeFlattensNestingAndNeverGoesBelowZero() {
        AbsoluteCornerSize four = new AbsoluteCornerSize(4);
        // Nested offsets collapse into one: 2 + 3 gives an offset of 5 over the same inner size,
        // equal to one built directly.
        OffsetEdgeSize nested = new OffsetEdgeSize(2, new OffsetEdgeSize(3, four));
        assertEquals(new OffsetEdgeSize(5, four), nested);
        // The inner size 4 plus the offset 5 gives 9. The 50 × 50 bounds do not change it because
        // the inner size is absolute.
        assertEquals(9f, nested.getCornerSize(new RectF(0, 0, 50, 50)), 0f);
        // 4 − 10 would be −6, so the result is held at 0.
        assertEquals(0f, new OffsetEdgeSize(-10, four).getCornerSize(new RectF()), 0f);
    }

    @Test
    public void seekBarDrawsATickAtEachStep() {
        // tickMark is set to solid black through the attributes so that each drawn tick can be
        // found by its pixel colour.
        TintedSeekBar bar = new TintedSeekBar(context, Robolectric.buildAttributeSet()
                .addAttribute(androidx.appcompat.R.attr.tickMark, "@android:color/black").build());
        // A transparent progress drawable and no thumb leave only the ticks in the bitmap.
        bar.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
        bar.setThumb(null);
        // With a max of 4 there are 5 ticks across the 80-pixel track inside the 10-pixel
        // paddings, one every 80 / 4 = 20 pixels: x = 10, 30, 50, 70, 90.
        bar.setMax(4);
        bar.setPadding(10, 0, 10, 0);
        layout(bar, 100, 20);
        Bitmap bitmap = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        for (int x = 10; x <= 90; x += 20) {
            assertEquals("tick at " + x, Color.BLACK, bitmap.getPixel(x, 10));
        }
        // At x 20, halfway between two ticks, nothing is drawn, so the pixel stays fully
        // transparent (0).
        assertEquals(0, bitmap.getPixel(20, 10));
    }

    @Test
    public void ratingBarIsAsWideAsItsStars() {
        StarRatingBar bar = new StarRatingBar(context, null);
        bar.setNumStars(3);
        // Unspecified specs let the bar pick its own size, which must equal three star bitmaps
        // side by side.
        bar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(bar.starHelper.starBitmap.getWidth() > 0);
        assertEquals(bar.starHelper.starBitmap.getWidth() * 3, bar.getMeasuredWidth());
    }

    @Test
    public void imageTintColorsTheDrawableUntilItIsCleared() {
        ImageView view = new ImageView(context);
        view.setImageDrawable(new ColorDrawable(Color.WHITE));
        // The helper tints the view's current drawable. Setting the tint to null removes it, so
        // the white drawable shows again.
        ImageViewHelper helper = new ImageViewHelper(view);
        helper.setTintList(ColorStateList.valueOf(Color.BLUE));
        assertEquals(Color.BLUE, pixel(view));
        helper.setTintList(null);
        assertEquals(Color.WHITE, pixel(view));
    }

    /**
     * Draws the drawable into a 4 × 4 bitmap and reads the centre pixel, so the tint can be
     * checked without a window.
     */
    private static int pixel(ImageView view) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 4, 4);
        view.getDrawable().draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }
}
