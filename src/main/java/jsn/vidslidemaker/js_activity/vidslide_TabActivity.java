/*
 * Keeps a CustomViewPager in step with a ViewPager. When a page is selected in the ViewPager, the
 * listener records its index in selectedTab and moves the CustomViewPager to the same page.
 */
package jsn.vidslidemaker.js_activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import obvevex.ChristmasPhotoVideoMaker.BaseActivity;

import com.google.android.material.tabs.TabLayout;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_view.CustomViewPager;

public class vidslide_TabActivity extends BaseActivity {
    /**
     * Index of the last page selected in viewPager; it stays 0 until the first selection event.
     */
    public int selectedTab = 0;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public CustomViewPager customPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_app);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        CustomViewPager customViewPager = (CustomViewPager) findViewById(R.id.viewPager1);
        this.customPager = customViewPager;
        // Paging is switched off here, so the listener below moves this pager through
        // setCurrentItem.
        customViewPager.setPagingEnabled(false);
        this.viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    public void onPageSelected(int i) {
                        vidslide_TabActivity.this.selectedTab = i;
                        vidslide_TabActivity.this.customPager.setCurrentItem(i);
                    }

                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
