/*
 * Songs are read from the media store once in onCreate into songs, and the list rows are built
 * from that list in the same order, so a tapped position is also an index into songs. Tapping a
 * row records chosenSong and replaces the player, releasing the old one first. chosenSong stays
 * set until Done hands it to MyApplication. stopSong releases the player and is called before each
 * new preview, on Done and in onPause.
 */
package jsn.vidslidemaker.js_activity;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.AudioItem;
import obvevex.ChristmasPhotoVideoMaker.BaseActivity;
import obvevex.ChristmasPhotoVideoMaker.TimeUtils;

/**
 * The song screen the preview opens with request 37: lists the device's songs from the media
 * store, plays the tapped one to hear it, and Done makes it the app's music (RESULT_OK). Back
 * leaves without a result.
 */
public class vidslide_SongEditActivity1 extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Filled only by loadSongs; its order matches the list rows, so songs.get(position) is the
     * tapped song.
     */
    public final ArrayList<AudioItem> songs = new ArrayList<>();
    public ListView songList;
    public MediaPlayer player;
    /**
     * Null until a row is tapped; Done refuses to finish while it is null.
     */
    public AudioItem chosenSong;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_edit);
        songList = findViewById(R.id.lvSongs);
        // Must run before the rows are built, or the list starts empty.
        loadSongs();
        ArrayList<String> rows = new ArrayList<>();
        for (AudioItem song : songs) {
            // Each row is the title, two spaces, then the formatted duration.
            rows.add(song.name + "  " + TimeUtils.formatTime(song.duration));
        }
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        // Shown instead of the list when songs is empty, for example when the query returned no
        // cursor.
        songList.setEmptyView(findViewById(R.id.tvNoSongs));
        songList.setOnItemClickListener(this);
        findViewById(R.id.icBack).setOnClickListener(this);
        findViewById(R.id.icDone).setOnClickListener(this);
    }

    public final void loadSongs() {
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
        // Only rows flagged as music, sorted by title; the order of columns fixes the indexes 0, 1
        // and 2 read below.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            AudioItem song = new AudioItem();
            song.path = cursor.getString(0);
            song.name = cursor.getString(1);
            song.duration = cursor.getLong(2);
            songs.add(song);
        }
        cursor.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before trying playback, so a song that cannot be played can still be chosen with
        // Done.
        chosenSong = songs.get(position);
        // Releases the previous preview so only one player exists at a time.
        stopSong();
        try {
            player = new MediaPlayer();
            player.setDataSource(chosenSong.path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Toast.makeText(this, "Cannot play this song", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icBack) {
            onBackPressed();
        } else if (chosenSong == null) {
            Toast.makeText(this, "Choose a song", Toast.LENGTH_SHORT).show();
        } else {
            stopSong();
            MyApplication.instance.setMusicData(chosenSong);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Calling it again is harmless because player is set to null after release.
     */
    public final void stopSong() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen, including by Back or Done, stops the preview.
        stopSong();
    }
}
