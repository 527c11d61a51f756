/*
 * Pager adapter with a fixed number of pages, tabCount, each a StickerGridFragment made for its
 * position.
 */
package obvevex.ChristmasPhotoVideoMaker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/** The sticker sheet's pages: one grid of stickers per tab. */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    public final int tabCount;

    public ImagePagerAdapter(FragmentManager fragmentManager, int tabCount) {
        // Only the page on screen is resumed; the others stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // The base class calls this when a page has no fragment yet; each call makes a new one.
        return StickerGridFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
