/*
 * Builds a GridView of sticker drawables for one tab and adds a tapped sticker to the sticker
 * screen. newInstance stores the tab index in the fragment's arguments, and onCreateView reads it
 * back to pick a row of STICKERS, so the index must lie between 0 and 2. Taps cast the host
 * activity to the sticker screen, so the fragment can only be hosted there.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_StickerImageActivity;

/** One tab of the sticker sheet: a grid of its stickers; a tap adds that sticker to the photo. */
public class StickerGridFragment extends Fragment {
    /**
     * One row per tab with four drawables each; a tab index past the last row throws
     * ArrayIndexOutOfBoundsException in onCreateView.
     */
    public static final int[][] STICKERS = {
            {R.drawable.emoji1f001, R.drawable.emoji1f002, R.drawable.emoji1f003, R.drawable.emoji1f004},
            {R.drawable.emoji1f018, R.drawable.emoji1f019, R.drawable.emoji1f020, R.drawable.emoji1f021},
            {R.drawable.emoji3f001, R.drawable.emoji3f002, R.drawable.emoji3f003, R.drawable.emoji3f004}};

    public static StickerGridFragment newInstance(int tab) {
        StickerGridFragment fragment = new StickerGridFragment();
        Bundle args = new Bundle();
        // Arguments survive the system re-creating the fragment, unlike a constructor parameter.
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int[] stickers = STICKERS[requireArguments().getInt("tab")];
        final int size = getResources().getDimensionPixelSize(R.dimen.sticker_cell);
        GridView grid = new GridView(getContext());
        // AUTO_FIT with a fixed column width fits as many sticker_cell-wide columns as the grid's
        // width allows.
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(size);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return stickers.length;
            }

            @Override
            public Object getItem(int position) {
                return stickers[position];
            }

            @Override
            public long getItemId(int position) {
                // The drawable id also serves as the item id and is unique within a tab.
                return stickers[position];
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused only if it is an ImageView, and its size and image are
                // set again because it may have shown another sticker.
                ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                cell.setImageResource(stickers[position]);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((vidslide_StickerImageActivity) requireActivity()).addSticker(stickers[position]);
            }
        });
        return grid;
    }
}
