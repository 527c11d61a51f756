package jsn.vidslidemaker.js_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    /** Three plain pages, as whatever fills the pagers would give. */
    static class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key object, so the pager matches a page to its view by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // instantiateItem must add the page to the container itself, because the pager only
            // uses the key object it gets back; destroyItem undoes this.
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Test
    public void theFirstPagerDrivesTheSecondWhichCannotBeSwiped() {
        vidslide_TabActivity tabs = Robolectric.buildActivity(vidslide_TabActivity.class).setup().get();
        // Both adapters are replaced after setup, so each pager has exactly three pages no matter
        // what the activity loaded.
        tabs.viewPager.setAdapter(new Pages());
        tabs.customPager.setAdapter(new Pages());
        // Page 2 is the last of the three. The first pager's page change must reach both
        // selectedTab and customPager.
        tabs.viewPager.setCurrentItem(2);
        assertEquals(2, tabs.selectedTab);
        assertEquals(2, tabs.customPager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        // A false return means the second pager did not consume the down event, so a swipe cannot
        // start on it.
        assertFalse(tabs.customPager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }
}
