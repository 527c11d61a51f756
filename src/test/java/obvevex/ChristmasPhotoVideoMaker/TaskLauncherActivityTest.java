/*
 * Runs TaskLauncherActivity.runExport under Robolectric and checks that a made video in
 * AppFolders.appDirectory is copied byte for byte into the public Movies folder, that a text file
 * holding the same bytes is left out, and that a toast reports the count.
 */
package obvevex.ChristmasPhotoVideoMaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskLauncherActivityTest {
    @Test
    public void runExportCopiesTheMadeVideosToMovies() throws Exception {
        Activity owner = Robolectric.buildActivity(TaskLauncherActivity.class).setup().get();
        AppFolders.appDirectory.mkdirs();
        // Eight bytes shaped like the start of an MP4 ftyp box. notes.txt gets the same bytes, so
        // only the file name can set the two files apart.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        Files.write(new File(AppFolders.appDirectory, "clip.mp4").toPath(), video);
        Files.write(new File(AppFolders.appDirectory, "notes.txt").toPath(), video);
        // Runs AsyncTask background work inline, so the copy finishes during runExport. Idling the
        // main looper then delivers the result and its toast.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TaskLauncherActivity.runExport(owner, 0);
        shadowOf(Looper.getMainLooper()).idle();
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        assertArrayEquals(video, Files.readAllBytes(new File(movies, "clip.mp4").toPath()));
        assertFalse(new File(movies, "notes.txt").exists());
        // The message gives the number of files copied, 1 here, and names the Movies directory.
        assertEquals("1 video(s) exported to " + movies, ShadowToast.getTextOfLatestToast());
    }
}
