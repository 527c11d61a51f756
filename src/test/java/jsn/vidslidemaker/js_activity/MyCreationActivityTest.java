/*
 * Robolectric tests of the saved-videos screen. Each test fills AppFolders.appDirectory with
 * zero-filled files, builds vidslide_MyCreationActivity and checks several things: which files are
 * listed and in what order, the empty state, tap-to-play, the share and delete options, and how
 * the storage-permission prompt is handled. Setup grants read access and empties the folder first,
 * so no test sees another test's files. Rows are read only after the main looper has idled,
 * because the list lays out its rows through posted work.
 */
package jsn.vidslidemaker.js_activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;

import jsn.vidslidemaker.R;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.InternetChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    /**
     * Only the paths are set in setUp; a file exists only once a test calls write on it.
     */
    File older, newer;

    @Before
    public void setUp() throws Exception {
        // With read access already granted, the screen lists the folder straight away;
        // openUngranted reverses this for the permission tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // mkdirs runs before listFiles because listFiles returns null for a missing directory, and
        // the loop below would then throw.
        AppFolders.appDirectory.mkdirs();
        for (File file : AppFolders.appDirectory.listFiles()) {
            file.delete();
        }
        older = new File(AppFolders.appDirectory, "Video_1000.mp4");
        newer = new File(AppFolders.appDirectory, "Video_2000.mp4");
    }

    /**
     * Writes exactly the given number of zero bytes. Size matters here, since the 10-byte file in
     * the first test is expected to be left off the list.
     */
    static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * Idling first lets the RecyclerView bind its rows. findViewHolderForAdapterPosition returns
     * null for a row that is not laid out, so skipping the idle would throw here.
     */
    static View row(vidslide_MyCreationActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.videoList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheVideosNewestNameFirstOpensSharesAndDeletes() throws Exception {
        write(older, 2048);
        write(newer, 2048);
        // This file has the highest name number, but at 10 bytes it is expected to be absent:
        // three files, yet only two rows.
        write(new File(AppFolders.appDirectory, "Video_3000.mp4"), 10);
        vidslide_MyCreationActivity activity = Robolectric.buildActivity(vidslide_MyCreationActivity.class).setup().get();
        assertEquals(2, activity.videoList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        // Rows come in descending name order: row 0 is Video_2000, row 1 is Video_1000.
        assertEquals("Video_2000.mp4", ((TextView) row(activity, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("Video_1000.mp4", ((TextView) row(activity, 1).findViewById(R.id.title)).getText().toString());

        // a tap opens the player on that video (after the interstitial, which never loads here)
        row(activity, 0).findViewById(R.id.thumbnail).performClick();
        // The click's follow-up work is posted, so the started intent only appears after the
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(vidslide_VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the full path of the tapped file (row 0, the newer one) as EXTRA_TEXT.
        assertEquals(newer.getPath(), player.getStringExtra(Intent.EXTRA_TEXT));

        // the row's options: share sends the file, delete removes it from the folder and the list
        row(activity, 1).findViewById(R.id.overflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the menu item, so no popup view needs to be shown
        // or tapped.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // A chooser intent carries the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(older), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The same popup belongs to row 1, so delete acts on the older file.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_delete));
        assertFalse(older.exists());
        // The row is removed from the adapter at once, not only from disk: one row is left, and it
        // is the newer video.
        assertEquals(1, activity.videoList.getAdapter().getItemCount());
        assertEquals("Video_2000.mp4", ((TextView) row(activity, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void withoutVideosTheEmptyTextShows() {
        // setUp left the folder empty, so there is nothing to list.
        vidslide_MyCreationActivity activity = Robolectric.buildActivity(vidslide_MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(View.GONE, activity.videoList.getVisibility());
    }

    /** Opens the screen with storage read not granted yet, so it asks for it. */
    static vidslide_MyCreationActivity openUngranted() {
        // Denying read access makes the screen ask for it while it is being set up. The static
        // InternetChecker.videoPaths list is cleared so the screen starts with it empty.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        InternetChecker.videoPaths.clear();
        return Robolectric.buildActivity(vidslide_MyCreationActivity.class).setup().get();
    }

    @Test
    public void grantingTheAskedPermissionListsTheVideos() throws Exception {
        write(older, 2048);
        write(newer, 2048);
        // Both files exist before the screen opens, but without access it cannot list them yet.
        vidslide_MyCreationActivity activity = openUngranted();
        // The permission is granted in the shadow before the callback, so any check the activity
        // makes during the callback agrees with the granted result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Request code 5 is the code the screen itself asks with, as asserted in the next test.
        activity.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        assertEquals(View.VISIBLE, activity.videoList.getVisibility());
        assertEquals(2, activity.videoList.getAdapter().getItemCount());
        assertEquals("Video_2000.mp4", ((TextView) row(activity, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aDeniedOrInterruptedPromptIsNotAskedAgain() {
        vidslide_MyCreationActivity activity = openUngranted();
        // Robolectric records each requestPermissions call; this is the one made during setup.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(5, asked.requestCode);
        // a prompt cut short, e.g. by the screen being recreated under it, answers with no results
        activity.onRequestPermissionsResult(5, new String[0], new int[0]);
        // An explicit denial follows the empty, cut-short result.
        activity.onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The same recorded request object means neither result made the screen ask again.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        // With no access the screen stays in its empty state.
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
    }
}
