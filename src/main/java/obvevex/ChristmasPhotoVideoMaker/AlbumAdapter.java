/*
 * Builds one album per media store bucket from a single query of all photos, newest first. The
 * first photo met for a bucket becomes its cover, and each further photo of that bucket raises its
 * count. The list is filled once in the constructor and never queried again. Rows show the album's
 * name, count and a cover loaded through ImageLoader. A click passes the row view and album to the
 * ViewItemBinder in listener, if one is set.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;

/**
 * The photo albums of the media store, one row per bucket with its name, photo count and newest
 * photo as cover. A tap hands the album to the listener.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {
    public final vidslide_ImageSelectionActivity activity;
    public final List<Album> albums = new ArrayList<>();
    /**
     * Set by the owner after construction; a click while it is null does nothing.
     */
    public ViewItemBinder<Album> listener;

    public static class Album {
        public final String id;
        public final String name;
        public final String coverPath;
        /**
         * Only the constructor changes it, adding one per photo of the bucket.
         */
        public int count;

        public Album(String id, String name, String coverPath) {
            this.id = id;
            this.name = name;
            this.coverPath = coverPath;
        }
    }

    public static class AlbumHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView name;
        public final TextView count;

        public AlbumHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.ivAlbumCover);
            name = view.findViewById(R.id.tvAlbumName);
            count = view.findViewById(R.id.tvAlbumCount);
        }
    }

    public AlbumAdapter(vidslide_ImageSelectionActivity activity) {
        this.activity = activity;
        // LinkedHashMap keeps buckets in the order first met, which is by each bucket's newest
        // photo, newest first.
        Map<String, Album> byBucket = new LinkedHashMap<>();
        for (String[] photo : queryPhotos(activity, null)) {
            Album album = byBucket.get(photo[1]);
            if (album == null) {
                // Each photo is {path, bucket id, bucket name}. The first photo met is the
                // bucket's newest, so it becomes the cover.
                album = new Album(photo[1], photo[2], photo[0]);
                byBucket.put(photo[1], album);
            }
            album.count++;
        }
        albums.addAll(byBucket.values());
    }

    /**
     * The photos of the media store, newest first, each as {path, bucket id, bucket name}; only
     * those of one bucket when bucketId is given.
     */
    public static List<String[]> queryPhotos(Context context, String bucketId) {
        List<String[]> photos = new ArrayList<>();
        // The order of these columns fixes indexes 0, 1 and 2, both in the reads below and in each
        // returned array.
        String[] projection = {"_data", "bucket_id", "bucket_display_name"};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                bucketId == null ? null : "bucket_id = ?", bucketId == null ? null : new String[]{bucketId}, "date_added DESC");
        // The resolver can return null, and an empty list is returned then.
        if (cursor == null) {
            return photos;
        }
        while (cursor.moveToNext()) {
            // getString gives null for a column with no value, so any of the three entries may be
            // null.
            photos.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
        }
        cursor.close();
        return photos;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(activity).inflate(R.layout.album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        // The click lambda captures the album of this bind; a rebind of the holder sets a new
        // listener with its own album.
        final Album album = albums.get(position);
        holder.name.setText(album.name);
        holder.count.setText(String.valueOf(album.count));
        ImageLoader.with(activity).load(album.coverPath).into(holder.cover);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.bind(v, album);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
