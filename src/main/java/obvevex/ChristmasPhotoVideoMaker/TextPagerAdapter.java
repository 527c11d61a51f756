package obvevex.ChristmasPhotoVideoMaker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The second text screen's sheet: the same three tabs as the text screen's. Its texts are
 * pictures of the typed text, with nothing left to restyle, so each tab's page is empty.
 */
public class TextPagerAdapter extends TabPagerAdapter {
    public TextPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager, tabCount);
    }

    /**
     * A new empty fragment for each position, so the tab strip and titles still match the text
     * screen's.
     */
    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }
}
