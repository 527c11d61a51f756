/*
 * Feeds a RecyclerView of selected-image thumbnails from the shared
 * MyApplication.instance.selectedImages list. Unless noAddButton is set, it reports 20 positions
 * past the real images. Those extra positions get view type 1 and are bound invisible. Real
 * positions get type 0, load their imagePath through the image loader, and get a remove listener,
 * whose icon is hidden while three or fewer images remain and the activity's keepMinimumImages is
 * set.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;
import jsn.vidslidemaker.js_helper.MyApplication;

public class SelectedImagesAdapter extends RecyclerView.Adapter {
    public vidslide_ImageSelectionActivity activity;
    public MyApplication app;
    public RequestManager imageLoader;
    public LayoutInflater inflater;
    public ViewItemBinder<Object> listener;
    public boolean isExpanded = false;
    public boolean noAddButton = false;

    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout clickableArea;
        public ImageView removeButton;
        public View root;
        public ImageView thumbImage;

        public ThumbViewHolder(SelectedImagesAdapter selectedImagesAdapter, View view) {
            super(view);
            this.root = view;
            this.thumbImage = view.findViewById(R.id.ivThumb);
            this.removeButton = view.findViewById(R.id.ivRemove);
            this.clickableArea = view.findViewById(R.id.clickableView);
        }
    }

    public SelectedImagesAdapter(vidslide_ImageSelectionActivity activity) {
        this.activity = activity;
        this.app = MyApplication.instance;
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = ImageLoader.with(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(R.layout.grid_selected_item, viewGroup, false);
        ThumbViewHolder thumbViewHolder = new ThumbViewHolder(this, inflate);
        // Visibility is set again for each position in onBindViewHolder, so the value chosen here
        // is overwritten at bind time.
        if (getItemViewType(viewType) == 1) {
            inflate.setVisibility(View.INVISIBLE);
        } else {
            inflate.setVisibility(View.VISIBLE);
        }
        return thumbViewHolder;
    }

    @Override
    public int getItemViewType(int i) {
        // With 5 images and noAddButton false, positions 0 to 4 are type 0 and positions 5 to 24
        // are type 1.
        if (this.noAddButton || this.app.selectedImages.size() > i) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        int size = this.app.selectedImages.size();
        // With 5 images, this returns 25 while the extra positions are on and 5 when noAddButton
        // is set.
        return !this.noAddButton ? 20 + size : size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ThumbViewHolder thumbViewHolder = (ThumbViewHolder) viewHolder;
        if (getItemViewType(i) == 1) {
            thumbViewHolder.root.setVisibility(View.INVISIBLE);
            return;
        }
        thumbViewHolder.root.setVisibility(View.VISIBLE);
        ArrayList arrayList = this.app.selectedImages;
        // A position at or past the list size gets a new empty SavedImage instead of throwing.
        final SavedImage savedImage = arrayList.size() <= i ? new SavedImage() : (SavedImage) arrayList.get(i);
        this.imageLoader.load(savedImage.imagePath).into(thumbViewHolder.thumbImage);
        if (shouldHideRemoveButton()) {
            thumbViewHolder.removeButton.setVisibility(View.GONE);
        } else {
            thumbViewHolder.removeButton.setVisibility(View.VISIBLE);
        }
        // The listener captures this bind's position and SavedImage, so it goes stale if the list
        // shifts without the holder being rebound.
        thumbViewHolder.removeButton.setOnClickListener(new RemoveClickListener(this, savedImage, i));
    }

    public final boolean shouldHideRemoveButton() {
        // For example, with keepMinimumImages true, 3 images hide the remove icons and 4 show
        // them.
        return this.app.selectedImages.size() <= 3 && this.activity.keepMinimumImages;
    }
}
