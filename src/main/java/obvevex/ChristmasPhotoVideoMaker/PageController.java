/*
 * Feeds the strip from items, which fillStrip builds as spacer, photos, spacer. Spacers are bare
 * views and thumbnails are padded image views. Only the thumbnail at selectedPage gets the accent
 * background, which shows through the padding as a frame. setSelectedPage rebinds every row, so
 * the old frame clears as the new one appears.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;

/**
 * The photo strip of the sticker and text screens: a spacer (viewType 1) as wide as the centring
 * inset at each end and a thumbnail (viewType 2) for each photo; the selected page is framed.
 */
public class PageController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<SavedImage> items;
    public final int inset;
    /**
     * An adapter position, not a photo index: the first photo is 1 because a spacer sits at 0. The
     * value -1 frames nothing.
     */
    public int selectedPage = -1;

    public PageController(Context context, ArrayList<SavedImage> items, int inset) {
        this.context = context;
        this.items = items;
        this.inset = inset;
    }

    public void setSelectedPage(int page) {
        selectedPage = page;
        // Rebinds every row, so both the old and the new framed thumbnail are redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = new View(context);
            // Giving the spacer the inset width lets the first and last photo scroll to the
            // strip's centre.
            view.setLayoutParams(new RecyclerView.LayoutParams(inset, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ImageView thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int pad = context.getResources().getDimensionPixelSize(R.dimen.strip_frame);
            // The padding leaves a border around the picture where the background colour set in
            // onBindViewHolder shows.
            thumb.setPadding(pad, pad, pad, pad);
            thumb.setLayoutParams(new RecyclerView.LayoutParams(
                    context.getResources().getDimensionPixelSize(R.dimen.item_dob_width), ViewGroup.LayoutParams.MATCH_PARENT));
            view = thumb;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** Fills items as the strip shows them: the selected photos between two spacers. */
    public static void fillStrip(ArrayList<SavedImage> items) {
        for (SavedImage selected : MyApplication.selectedImages) {
            SavedImage image = new SavedImage();
            image.imagePath = selected.imagePath;
            image.viewType = 2;
            items.add(image);
        }
        // Appends to items, so an empty list is expected. The same spacer object goes at both
        // ends: three photos give spacer, p0, p1, p2, spacer, five entries.
        SavedImage spacer = new SavedImage();
        spacer.viewType = 1;
        items.add(0, spacer);
        items.add(spacer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spacers have no image and no frame, so there is nothing to bind.
        if (!(holder.itemView instanceof ImageView)) {
            return;
        }
        ImageView thumb = (ImageView) holder.itemView;
        thumb.setBackgroundColor(position == selectedPage ? context.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        // The loader downsamples to the thumbnail's size and drops the result if the view has
        // since been rebound.
        ImageLoader.with(context).load(items.get(position).imagePath).into(thumb);
    }
}
