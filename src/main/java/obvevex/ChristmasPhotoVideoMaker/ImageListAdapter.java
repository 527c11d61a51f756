/*
 * Shows MyApplication.selectedImages as thumbnails a quarter of the screen wide. It highlights the
 * one whose index is kept in a static field of the screen that mode names. Cells are square when
 * expanded and half height otherwise. Binding sets size, highlight and image. A click passes the
 * holder's current position, boxed as an Integer, to itemClickListener.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_ClipEditActivity;
import jsn.vidslidemaker.js_activity.vidslide_DrawImageActivity;
import jsn.vidslidemaker.js_activity.vidslide_FilterImageActivity;
import jsn.vidslidemaker.js_helper.MyApplication;

/**
 * The 4-column grid of the selection on the clip edit ("clipedit"), filter ("filter") and draw
 * ("draw") screens. The mode tells whose selected photo is framed; a tap hands the position to
 * itemClickListener. Collapsed, the cells are half height so more rows fit.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ThumbHolder> {
    public final Context context;
    public final String mode;
    /**
     * A change here affects only cells bound afterwards, so existing cells keep their size until
     * refreshed.
     */
    public boolean expanded = false;
    public ViewItemBinder<Object> itemClickListener;

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public ThumbHolder(ImageView thumb) {
            super(thumb);
            this.thumb = thumb;
        }
    }

    public ImageListAdapter(Context context, String mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return MyApplication.selectedImages.size();
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 3 dp of padding, so the background colour shows as a frame around the image.
        int frame = (int) (3 * context.getResources().getDisplayMetrics().density);
        thumb.setPadding(frame, frame, frame, frame);
        return new ThumbHolder(thumb);
    }

    @Override
    public void onBindViewHolder(final ThumbHolder holder, int position) {
        // E.g. on a 1080 px wide screen side is 270, giving 270×270 cells expanded or 270×135
        // collapsed.
        int side = context.getResources().getDisplayMetrics().widthPixels / 4;
        holder.thumb.setLayoutParams(new RecyclerView.LayoutParams(side, expanded ? side : side / 2));
        // Every other cell is set transparent, which also clears the accent from a recycled
        // holder.
        holder.thumb.setBackgroundColor(position == selectedPosition()
                ? context.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        ImageLoader.with(context).load(MyApplication.selectedImages.get(position).imagePath).into(holder.thumb);
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.bind(view, holder.getAdapterPosition());
            }
        });
    }

    public final int selectedPosition() {
        if (mode.equals("clipedit")) {
            return vidslide_ClipEditActivity.selectedPosition;
        }
        // Any mode other than "clipedit" and "filter" reads the draw screen's index.
        return mode.equals("filter") ? vidslide_FilterImageActivity.selectedIndex : vidslide_DrawImageActivity.selectedIndex;
    }
}
