package jsn.vidslidemaker.js_activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;

import jsn.vidslidemaker.R;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    File older, newer;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppFolders.appDirectory.mkdirs();
        for (File file : AppFolders.appDirectory.listFiles()) {
            file.delete();
        }
        older = new File(AppFolders.appDirectory, "Video_1000.mp4");
        newer = new File(AppFolders.appDirectory, "Video_2000.mp4");
    }

    static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    static View row(vidslide_MyCreationActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.videoList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheVideosNewestNameFirstOpensSharesAndDeletes() throws Exception {
        write(older, 2048);
        write(newer, 2048);
        write(new File(AppFolders.appDirectory, "Video_3000.mp4"), 10);
        vidslide_MyCreationActivity activity = Robolectric.buildActivity(vidslide_MyCreationActivity.class).setup().get();
        assertEquals(2, activity.videoList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        assertEquals("Video_2000.mp4", ((TextView) row(activity, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("Video_1000.mp4", ((TextView) row(activity, 1).findViewById(R.id.title)).getText().toString());

        // a tap opens the player on that video (after the interstitial, which never loads here)
        row(activity, 0).findViewById(R.id.thumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(vidslide_VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(newer.getPath(), player.getStringExtra(Intent.EXTRA_TEXT));

        // the row's options: share sends the file, delete removes it from the folder and the list
        row(activity, 1).findViewById(R.id.overflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(older), send.getParcelableExtra(Intent.EXTRA_STREAM));
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_delete));
        assertFalse(older.exists());
        assertEquals(1, activity.videoList.getAdapter().getItemCount());
        assertEquals("Video_2000.mp4", ((TextView) row(activity, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void withoutVideosTheEmptyTextShows() {
        vidslide_MyCreationActivity activity = Robolectric.buildActivity(vidslide_MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(View.GONE, activity.videoList.getVisibility());
    }
}
