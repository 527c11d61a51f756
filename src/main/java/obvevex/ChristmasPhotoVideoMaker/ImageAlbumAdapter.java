/*
 * Lists one album's photos and lets a tap append the photo to MyApplication.selectedImages.
 * setAlbum reloads the list from AlbumAdapter.queryPhotos. Each bind counts how often the photo
 * occurs in the shared selection and shows that count as a badge. After a tap the cell is rebound
 * so its count updates, and the optional listener receives the new SavedImage.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;
import jsn.vidslidemaker.js_helper.MyApplication;

/**
 * The photos of one album. A tap adds the photo to the shared selection; each photo shows how
 * many times it is in the selection.
 */
public class ImageAlbumAdapter extends RecyclerView.Adapter<ImageAlbumAdapter.PhotoHolder> {
    public final vidslide_ImageSelectionActivity activity;
    /**
     * Paths of the current album, filled only by setAlbum.
     */
    public final List<String> photos = new ArrayList<>();
    public ViewItemBinder<Object> listener;

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView selectedCount;

        public PhotoHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.ivPhoto);
            selectedCount = view.findViewById(R.id.tvSelectedCount);
        }
    }

    public ImageAlbumAdapter(vidslide_ImageSelectionActivity activity) {
        this.activity = activity;
    }

    public void setAlbum(String bucketId) {
        photos.clear();
        // Only the first field of each row is kept; the adapter uses it as the photo's path for
        // loading and for matching selections.
        for (String[] photo : AlbumAdapter.queryPhotos(activity, bucketId)) {
            photos.add(photo[0]);
        }
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(activity).inflate(R.layout.photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        final String path = photos.get(position);
        // A linear scan on every bind: a photo added three times shows 3, and a count of zero
        // hides the badge.
        int count = 0;
        for (SavedImage image : MyApplication.selectedImages) {
            if (path.equals(image.imagePath)) {
                count++;
            }
        }
        holder.selectedCount.setText(String.valueOf(count));
        holder.selectedCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        ImageLoader.with(activity).load(path).into(holder.photo);
        holder.itemView.setOnClickListener(v -> {
            // A new SavedImage is made on each tap, so the same photo can be selected more than
            // once.
            SavedImage image = new SavedImage();
            image.imagePath = path;
            MyApplication.instance.addImage(image);
            // getAdapterPosition reads the holder's position at click time rather than the bound
            // position, which may have shifted since.
            notifyItemChanged(holder.getAdapterPosition());
            if (listener != null) {
                listener.bind(v, image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
