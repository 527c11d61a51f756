package obvevex.ChristmasPhotoVideoMaker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The second text screen's sheet: the same three tabs as the text screen's. Its texts are
 * pictures of the typed text, with nothing left to restyle, so each tab's page is empty.
 */
public class TextPagerAdapter extends FragmentStatePagerAdapter {
    public static final String[] TITLES = {"Colour", "Font", "Size"};
    public final int tabCount;

    public TextPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
