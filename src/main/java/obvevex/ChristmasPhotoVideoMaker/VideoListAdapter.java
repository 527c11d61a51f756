/*
 * Lists saved video files by path in a RecyclerView. Each row shows the file's name and a
 * thumbnail loaded from the path, and its thumbnail, play/pause and overflow views get click
 * listeners built with the row's position. selectedIndex is shared state. ItemBinding reads it to
 * choose the path for a share or delete menu action, so it must hold the intended row before that
 * menu item runs.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jsn.vidslidemaker.R;

public class VideoListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<String> paths;
    /**
     * Built from the context during construction; nothing else in this class reads it.
     */
    public final PreferenceStore preferences;
    public VideoItemListener listener;
    public int selectedIndex;

    /**
     * The list is stored as given, so removals done by ItemBinding also change the caller's list.
     */
    public VideoListAdapter(Context context, ArrayList<String> paths, VideoItemListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
        this.preferences = new PreferenceStore(context);
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CreationViewHolder creationHolder = (CreationViewHolder) holder;
        final String path = this.paths.get(position);
        creationHolder.titleView.setText(new File(path).getName());
        ImageLoader.with(this.context).load(path).into(creationHolder.thumbnailView);
        // The listeners keep the position they had at bind time. They stay correct only because a
        // delete refreshes the whole list, which rebinds every row.
        creationHolder.thumbnailView.setOnClickListener(new InterstitialAdClickListener(this, position));
        creationHolder.playPauseView.setOnClickListener(new PlayPauseClickListener(this, position));
        creationHolder.overflowView.setOnClickListener(new OverflowClickListener(this, creationHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_item, parent, false));
    }

    public interface VideoItemListener {
    }

    public class ItemBinding implements OptionsPopup.ItemClickListener {
        public final VideoListAdapter adapter;

        public ItemBinding(VideoListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // selectedIndex 2 picks the third path. An index outside the list makes get throw
            // IndexOutOfBoundsException before any action runs.
            String path = adapter.paths.get(adapter.selectedIndex);
            if (item.getItemId() == R.id.action_share) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // Shares a file Uri with MIME type video/mp4 through a chooser titled "Share
                // Video".
                share.setType("video/mp4");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                adapter.context.startActivity(Intent.createChooser(share, "Share Video"));
            } else if (item.getItemId() == R.id.action_delete && new File(path).delete()) {
                adapter.paths.remove(adapter.selectedIndex);
                // A full refresh is used instead of an item-removal notice, so every row rebinds
                // and its listeners get current positions.
                adapter.notifyDataSetChanged();
            }
            // Returns true for any menu item, so the click counts as handled even when it matched
            // neither action.
            return true;
        }
    }

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView thumbnailView;
        public ImageView overflowView;
        public ImageView playPauseView;

        public CreationViewHolder(VideoListAdapter adapter, View itemView) {
            super(itemView);
            // Each view is found by id inside the inflated creation_item layout. An id missing
            // from that layout leaves its field null.
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnail);
            this.overflowView = (ImageView) itemView.findViewById(R.id.overflow);
            this.playPauseView = (ImageView) itemView.findViewById(R.id.playpause);

        }
    }
}
