/*
 * Tests the song picker that the video preview opens from its Music tab. Setup does three things:
 * it builds the preview, waits for the theme music that MyApplication.instance.musicData receives,
 * and captures the startActivityForResult intent. Each test then builds vidslide_SongEditActivity1
 * from that intent over a fake MediaStore provider, finishes it, and hands its result back to the
 * preview with receiveResult. The checks cover the shared musicData and what the preview then
 * shows and plays.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.AudioItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongEditActivityTest {
    vidslide_VideoPreviewActivity preview;
    ShadowActivity.IntentForResult request;
    AudioItem themeMusic;

    /** The preview is open with its theme's music; its Music tab asks for a song. */
    @Before
    public void setUp() throws Exception {
        // Every data source given to a MediaPlayer gets media info: 3000 ms long, with no prepare
        // delay. This lets both the picker's player and the preview's player accept song files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Registers MediaStoreProvider under the MediaStore authority, so the rows that addSong
        // inserts are what the picker queries.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Resets the shared selection and music flag, so the preview starts as a fresh theme
        // preview.
        MyApplication.selectedImages.clear();
        MyApplication.musicSelected = false;
        preview = Robolectric.buildActivity(vidslide_VideoPreviewActivity.class).setup().get();
        // musicData is filled without the main looper, so the test polls it: at most 2000 tries of
        // 10 ms, about 20 s. It then idles the looper to run whatever was posted.
        for (int i = 0; i < 2000 && MyApplication.instance.musicData == null; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        themeMusic = MyApplication.instance.musicData;
        // Kept so the cancel test can check that the same object is still in place afterwards.
        assertNotNull(themeMusic);
        preview.findViewById(R.id.llAddMusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        request = shadowOf(preview).getNextStartedActivityForResult();
        // The Music tab must start the picker for a result with request code 37. The tests reuse
        // this intent to build the picker.
        assertEquals(vidslide_SongEditActivity1.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(37, request.requestCode);
    }

    /**
     * Inserts one music row for an empty temporary .mp3 and returns its path. Its 3000 ms duration
     * is what shows as 00:03 in the list.
     */
    String addSong(String title) throws Exception {
        File file = File.createTempFile(title, ".mp3");
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DATA, file.getPath());
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.DURATION, 3000L);
        row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        preview.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    @Test
    public void pickingTheSecondSongMakesItTheMusicOfThePreview() throws Exception {
        addSong("First");
        String second = addSong("Second");
        vidslide_SongEditActivity1 songs = Robolectric.buildActivity(vidslide_SongEditActivity1.class, request.intent).setup().get();
        ListView list = songs.findViewById(R.id.lvSongs);
        assertEquals(2, list.getCount());
        // A list item is the title, two spaces, then the duration as mm:ss: 3000 ms gives "Second
        // 00:03".
        assertEquals("Second  00:03", list.getItemAtPosition(1));
        // Clicking a row plays it: the picker's player gets that file's path as its data source.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(DataSource.toDataSource(second), shadowOf(songs.player).getDataSource());
        songs.findViewById(R.id.icDone).performClick();

        assertTrue(songs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(songs).getResultCode());
        // Done writes the pick into the shared musicData, with both its path and its title.
        assertEquals(second, MyApplication.instance.musicData.path);
        assertEquals("Second", MyApplication.instance.musicData.name);
        // The result carries null data, so the label and player asserted next must come from the
        // shared musicData.
        shadowOf(preview).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("Second", preview.songNameLabel.getText().toString());
        assertEquals(DataSource.toDataSource(second), shadowOf(preview.mediaPlayer).getDataSource());
    }

    @Test
    public void withNoSongsTheEmptyStateShowsAndBackKeepsTheMusic() {
        // No songs were inserted, so the provider returns no rows.
        vidslide_SongEditActivity1 songs = Robolectric.buildActivity(vidslide_SongEditActivity1.class, request.intent).setup().get();
        assertEquals(View.VISIBLE, songs.findViewById(R.id.tvNoSongs).getVisibility());
        songs.findViewById(R.id.icBack).performClick();

        assertTrue(songs.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(songs).getResultCode());
        shadowOf(preview).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // Cancelling leaves the theme's AudioItem in place as the very same object.
        assertSame(themeMusic, MyApplication.instance.musicData);
        assertEquals(preview.getString(R.string.tap_to_music), preview.songNameLabel.getText().toString());
    }
}
