/*
 * Switches the selection screen from its album list to the photo grid of the tapped album, titled
 * with the album's name.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;

/**
 * Opens an album: its photos replace the album list, under the album's name.
 */
public class PhotoSelectListener implements ViewItemBinder<AlbumAdapter.Album> {
    public final vidslide_ImageSelectionActivity activity;

    public PhotoSelectListener(vidslide_ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(View view, AlbumAdapter.Album album) {
        // The grid adapter is pointed at the album's id before the grid is made visible.
        activity.imageAlbumAdapter.setAlbum(album.id);
        activity.toolbarTitle.setText(album.name);
        activity.albumLayout.setVisibility(View.GONE);
        activity.imageAlbumList.setVisibility(View.VISIBLE);
        // Marks that the photo grid is showing in place of the album list.
        activity.inImageAlbum = true;
    }
}
