/*
 * Supplies the pages of the text settings tabs: position 0 is colour, 1 is font, and any other
 * position is size, each titled from TITLES. The page count comes from the caller.
 */
package obvevex.ChristmasPhotoVideoMaker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/** The text screen's settings sheet: colour, font and size tabs. */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public static final String[] TITLES = {"Colour", "Font", "Size"};
    public final int tabCount;

    public TabPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        // Pages off screen are held at STARTED; only the page in view is resumed.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new TextColorFragment();
        }
        return position == 1 ? new TextFontFragment() : new TextSizeFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must stay below the three entries of TITLES, whatever tabCount says.
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
