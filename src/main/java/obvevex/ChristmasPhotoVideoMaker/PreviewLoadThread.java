package obvevex.ChristmasPhotoVideoMaker;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import jsn.vidslidemaker.js_activity.vidslide_VideoPreviewActivity;
import jsn.vidslidemaker.js_helper.MyApplication;

/**
 * Prepares the preview's music when no song is chosen: copies the theme's track out of its raw
 * resource into the temp folder, makes the copy the music data and loads the player for it.
 */
public class PreviewLoadThread extends Thread {
    public final vidslide_VideoPreviewActivity activity;

    public PreviewLoadThread(vidslide_VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MusicTrack theme = MyApplication.currentTheme;
        try {
            AppFolders.tempDir.mkdirs();
            // The fixed name makes each run overwrite the previous copy.
            File file = new File(AppFolders.tempDir, "temp.mp3");
            InputStream in = activity.getResources().openRawResource(theme.getRawResId());
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end, which stops the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            AudioItem audioItem = new AudioItem();
            audioItem.path = file.getAbsolutePath();
            audioItem.name = theme.toString();
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(audioItem.path);
            // A synchronous prepare, which is fine on this worker thread.
            player.prepare();
            audioItem.duration = player.getDuration();
            // The player serves only to read the duration and is released at once.
            player.release();
            activity.app.setMusicData(audioItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so onMusicReady runs after success and after failure alike.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onMusicReady();
            }
        });
    }

    /** Runs on the UI thread once the music data is set. */
    public void onMusicReady() {
        vidslide_VideoPreviewActivity.reloadMusic(activity);
    }
}
