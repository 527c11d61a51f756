/*
 * Drives StartPage through Robolectric with the application context. Each test launches the page
 * and idles the main looper so posted work and dialogs have run. It then clicks views and checks
 * the started intents, dialogs, toasts and the RatingApps preferences. setOnline swaps the
 * ConnectivityManager's active network between a connected Wi-Fi info and none. Interstitial paths
 * show a loading dialog that closes after idling, since no ad loads.
 */
package jsn.vidslidemaker.js_NewSplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import jsn.vidslidemaker.ExitActivity;
import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;
import jsn.vidslidemaker.js_activity.vidslide_MyCreationActivity;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.FeedbackDialog;
import obvevex.ChristmasPhotoVideoMaker.RateDialog;

/** The launcher as a user meets it: online by default, with ads switched on (no ad is ever served). */
@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
    /**
     * The same application context StartPage gets, so preferences and the network state faked here
     * are what it reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private StartPage launch() {
        // setup runs create, start and resume; the idle after it lets work the page posted at
        // launch run before any check.
        StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        idle();
        return page;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info reads as offline.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private SharedPreferences rating() {
        // Mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences("RatingApps", 0);
    }

    @Test
    public void opensWithItsButtonsAndStartsANewProject() throws Exception {
        // A file left in the sticker temp folder before launch; the test expects launch to delete
        // it.
        File leftover = new File(AppFolders.appDirectory, ".StickerTemp/old.png");
        leftover.getParentFile().mkdirs();
        assertTrue(leftover.createNewFile());
        StartPage page = launch();
        for (int id : new int[] {R.id.start, R.id.creation, R.id.rate, R.id.more, R.id.privacy, R.id.btnexit}) {
            View button = page.findViewById(id);
            // Each of the six buttons must be showing and laid out with a non-zero size.
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        }
        assertFalse(leftover.exists());
        // Online by default, so the internet dialog is never created, not just hidden.
        assertNull(page.internetDialog);
    }

    @Test
    public void startGoesThroughTheFailedInterstitialToImageSelection() {
        StartPage page = launch();
        page.findViewById(R.id.start).performClick();
        // A loading dialog shows while the interstitial loads; idling lets the failed load close
        // it and start image selection.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(vidslide_ImageSelectionActivity.class.getName(), next.intent.getComponent().getClassName());
        // The selection screen is started for a result with request code 23.
        assertEquals(23, next.requestCode);
    }

    @Test
    public void myCreationOpensAtOnceWhileTheAdIntervalRuns() {
        StartPage page = launch();
        // A last-ad time of now, in seconds, puts the page inside its ad interval, so no loading
        // dialog is shown.
        page.preferenceStore.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        page.findViewById(R.id.creation).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(vidslide_MyCreationActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensThisAppsStorePageOrToastsOffline() {
        StartPage page = launch();
        page.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=jsn.vidslidemaker", store.getDataString());
        setOnline(false);
        // Clears the first click's intent so the null check sees only the offline click.
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.rate).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        // Compared as the exact string, so the toast text must change in both places together.
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitFinishes() {
        StartPage page = launch();
        page.findViewById(R.id.btnexit).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backWithAdsOnReachesExitActivityThroughTheNoAdPath() {
        StartPage page = launch();
        page.onBackPressed();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        assertEquals(ExitActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // StartPage stays open behind ExitActivity.
        assertFalse(page.isFinishing());
    }

    @Test
    public void offlineShowsTheInternetDialogWhoseRetryChecksAgain() {
        setOnline(false);
        StartPage page = launch();
        assertTrue(page.internetDialog.isShowing());
        // The retry control is the dialog's img_views view.
        View retry = page.internetDialog.findViewById(R.id.img_views);
        retry.performClick();
        // While still offline, a retry keeps the dialog and shows a toast.
        assertTrue(page.internetDialog.isShowing());
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        setOnline(true);
        retry.performClick();
        assertFalse(page.internetDialog.isShowing());
    }

    @Test
    public void comingOnlineWithoutAWifiRadioClosesTheInternetDialog() {
        setOnline(false);
        StartPage page = launch();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Mobile data is connected while the Wi-Fi info is null, so the page must count a mobile
        // connection as online.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // The connectivity broadcast reaches StartPage's registered receiver when the looper
        // idles.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(page.internetDialog.isShowing());
    }

    @Test
    public void ratingPromptShowsOnTheLaunchThatFindsThreeAndLowStarsLeadToFeedback() {
        // Count 2 before the first launch: that launch raises it to 3 with no prompt, and the next
        // launch finds 3, resets it to 0 and shows the prompt.
        rating().edit().putInt("RateAllow_count", 2).commit();
        launch();
        assertEquals(3, rating().getInt("RateAllow_count", -1));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
        launch();
        assertEquals(0, rating().getInt("RateAllow_count", -1));
        RateDialog prompt = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Four stars then yes leads to the feedback dialog and leaves RateAllow false.
        prompt.findViewById(R.id.star_4).performClick();
        prompt.findViewById(R.id.btn_yes).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        assertFalse(rating().getBoolean("RateAllow", false));
    }

    @Test
    public void fiveStarsOpenTheStoreAndStopThePrompt() {
        // Starting at 3, the prompt appears on the very first launch.
        rating().edit().putInt("RateAllow_count", 3).commit();
        StartPage page = launch();
        RateDialog prompt = (RateDialog) ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.star_5).performClick();
        prompt.findViewById(R.id.btn_yes).performClick();
        assertEquals("market://details?id=jsn.vidslidemaker", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(rating().getBoolean("RateAllow", false));
        // After five stars the next launch still leaves the count at 0.
        launch();
        assertEquals(0, rating().getInt("RateAllow_count", -1));
    }
}
