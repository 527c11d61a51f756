/*
 * Robolectric tests for the photo picker against MediaStoreProvider, which is registered under the
 * media authority. setUp writes four 100 x 80 PNGs to the cache folder, inserts a row for each
 * into that provider, and builds the picker. Helpers tap albums and photos through their
 * RecyclerView holders, read the selection back from the static MyApplication.selectedImages, drag
 * inside the selected strip with raw touch events, and poll until Done starts the next screen. The
 * tests check that Done replaces each selected path with a copy scaled to screen width in
 * activity.tempDir. They also cover the order of the copies, their colours, the count label, the
 * sliding panel, back navigation and the gallery pick.
 */
package jsn.vidslidemaker.js_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;

/**
 * The photo picker as the start page opens it, over a media store with two albums: "Trip" with a
 * red, a green and a blue photo, and "Home" with one grey photo.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectionActivityTest {
    /**
     * The colours of photos 0, 1 and 2, which form the Trip album. Photo 3 is grey.
     */
    private static final int[] TRIP = {Color.RED, Color.GREEN, Color.BLUE};
    private final List<String> paths = new ArrayList<>();
    private final List<Uri> uris = new ArrayList<>();
    private vidslide_ImageSelectionActivity activity;

    @Before
    public void setUp() throws Exception {
        // The selection list is static and outlives a single test, so it is emptied before the
        // picker is built.
        MyApplication.selectedImages.clear();
        // Registering under the media authority routes content-resolver calls on MediaStore uris
        // to the in-memory provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Indexes 0 to 2 go to bucket 1 (Trip) and index 3 to bucket 2 (Home). paths and uris stay
        // in insert order, so the uri of photo i ends in id i + 1.
        for (int i = 0; i < 4; i++) {
            boolean trip = i < 3;
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(trip ? TRIP[i] : Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("bucket_id", trip ? "1" : "2");
            row.put("bucket_display_name", trip ? "Trip" : "Home");
            paths.add(file.getPath());
            uris.add(RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
        }
        activity = Robolectric.buildActivity(vidslide_ImageSelectionActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Fifty milliseconds of main-thread time runs the work that each click posts before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private View item(int listId, int position) {
        return list(listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Album 0 is Trip, as albumsListTheMediaStoreBuckets shows. The photo numbers are positions
     * inside that album, and with no arguments the helper only opens the album.
     */
    private void openTripAndAdd(int... photos) {
        item(R.id.rvAlbum, 0).performClick();
        idle();
        for (int photo : photos) {
            item(R.id.rvImageAlbum, photo).performClick();
            idle();
        }
    }

    private List<String> selection() {
        List<String> result = new ArrayList<>();
        for (SavedImage image : MyApplication.selectedImages) {
            result.add(image.imagePath);
        }
        return result;
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.tvImageCount)).getText().toString();
    }

    private void touch(RecyclerView list, int action, View at) {
        // The child's left and top are in the list's own coordinates, so this is the child's
        // centre as the list sees it.
        float x = at.getLeft() + at.getWidth() / 2f;
        float y = at.getTop() + at.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Long-presses the photo at from in the selected strip and drops it on the one at to. */
    private void drag(int from, int to) {
        RecyclerView strip = list(R.id.rvSelectedImagesList);
        touch(strip, MotionEvent.ACTION_DOWN, item(R.id.rvSelectedImagesList, from));
        // Waits 100 ms past the long-press timeout, so the press has turned into a drag before any
        // move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        View target = item(R.id.rvSelectedImagesList, to);
        touch(strip, MotionEvent.ACTION_MOVE, target);
        touch(strip, MotionEvent.ACTION_MOVE, target);
        touch(strip, MotionEvent.ACTION_UP, target);
        idle();
    }

    /** Taps Done and runs the main thread until the saved photos open the preview (null if never). */
    private ShadowActivity.IntentForResult done() throws InterruptedException {
        activity.findViewById(R.id.btnDone).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Up to 1500 rounds of 20 ms, about 30 seconds. The real sleep gives the copying time, and
        // idle runs whatever that work posts back to the main thread.
        for (int i = 0; i < 1500 && shadow.peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return shadow.getNextStartedActivityForResult();
    }

    /** The path is the saved copy of entry index: image_INDEX_TIME.jpg in the temporary folder. */
    private void assertCopy(int index, String path) {
        assertEquals(activity.tempDir.getPath(), new File(path).getParent());
        // Matches, for example, image_1_123456.jpg, where the digits after the index are the time.
        assertTrue(path, new File(path).getName().matches("image_" + index + "_\\d+\\.jpg"));
    }

    private static int middle(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void albumsListTheMediaStoreBuckets() {
        RecyclerView albums = list(R.id.rvAlbum);
        // Two bucket ids give two albums, and Trip's label counts its three photos.
        assertEquals(2, albums.getAdapter().getItemCount());
        View trip = item(R.id.rvAlbum, 0);
        assertEquals("Trip", ((TextView) trip.findViewById(R.id.tvAlbumName)).getText().toString());
        assertEquals("3", ((TextView) trip.findViewById(R.id.tvAlbumCount)).getText().toString());
    }

    @Test
    public void pickRemoveReorderAndDoneOpenThePreviewWithScaledCopies() throws Exception {
        openTripAndAdd(0, 1, 2);
        assertEquals(paths.subList(0, 3), selection());
        assertEquals("3", count());

        // Removes the green photo at strip position 1, which leaves red then blue.
        item(R.id.rvSelectedImagesList, 1).findViewById(R.id.ivRemove).performClick();
        idle();
        assertEquals(List.of(paths.get(0), paths.get(2)), selection());
        assertEquals("2", count());

        // Long press the blue photo, then drag it onto the red one.
        drag(1, 0);
        assertEquals(List.of(paths.get(2), paths.get(0)), selection());

        ShadowActivity.IntentForResult started = done();
        assertEquals(vidslide_VideoPreviewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(112, started.requestCode);

        // Copies are scaled to the screen width, and the height keeps the 100:80 ratio. For
        // example, a width of 320 gives a height of 80 * 320 / 100 = 256.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int[] expected = {Color.BLUE, Color.RED};
        for (int i = 0; i < 2; i++) {
            String copy = selection().get(i);
            assertCopy(i, copy);
            Bitmap bitmap = BitmapFactory.decodeFile(copy);
            assertEquals(width, bitmap.getWidth());
            assertEquals(width * 80 / 100, bitmap.getHeight());
            int pixel = bitmap.getPixel(width / 2, bitmap.getHeight() / 2);
            // Only red and blue are compared, which is enough to tell pure blue from pure red
            // after JPEG loss.
            assertTrue(Math.abs(Color.red(pixel) - Color.red(expected[i])) < 10 && Math.abs(Color.blue(pixel) - Color.blue(expected[i])) < 10);
        }
    }

    @Test
    public void savingAgainAfterADragKeepsEachPhoto() throws Exception {
        // The first Done already turns both entries into copies. The drag and second Done then
        // work on those copies, and each must still hold its own colour in the new order.
        openTripAndAdd(0, 2);
        done();
        drag(1, 0);
        assertNotNull(done());
        SelectedPhotos.assertNear(Color.BLUE, middle(selection().get(0)));
        SelectedPhotos.assertNear(Color.RED, middle(selection().get(1)));
    }

    @Test
    public void aGalleryRowWithoutAFilePathDoesNotStopTheSave() throws Exception {
        // A row with no values, so the provider gives a null _data for it. As the fifth insert,
        // its uri ends in 5.
        Uri noPath = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        openTripAndAdd(0);
        activity.findViewById(R.id.llGallery).performClick();
        // Discards the first start, which galleryPickAfterThePermissionAddsTheFile shows as
        // request 113, so the next start read is the picker.
        shadowOf(activity).getNextStartedActivityForResult();
        activity.onRequestPermissionsResult(113, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(noPath));
        // The row without a path still counts as a second pick, but Done must finish and the red
        // copy must stay first.
        assertEquals("2", count());
        assertNotNull(done());
        SelectedPhotos.assertNear(Color.RED, middle(selection().get(0)));
    }

    @Test
    public void fromThePreviewDoneSavesFromSizeOnAndReturnsOk() throws Exception {
        // Two photos are already selected, as when the picker is reopened from the preview with
        // Size 2.
        for (int i = 0; i < 2; i++) {
            SavedImage image = new SavedImage();
            image.imagePath = paths.get(i);
            MyApplication.selectedImages.add(image);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), vidslide_ImageSelectionActivity.class)
                .putExtra("extra_from_preview", true).putExtra("Size", 2);
        activity = Robolectric.buildActivity(vidslide_ImageSelectionActivity.class, intent).setup().get();
        idle();
        assertEquals("2", count());
        openTripAndAdd(2);

        activity.findViewById(R.id.btnDone).performClick();
        // From the preview the picker ends itself instead of starting a new screen, so this loop
        // polls isFinishing rather than started activities.
        for (int i = 0; i < 1500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, selection().size());
        assertEquals(paths.get(0), selection().get(0));
        // Entry 0 keeps its original path, while entries 1 and 2 both end up as copies in the
        // temporary folder.
        assertCopy(1, selection().get(1));
        assertCopy(2, selection().get(2));
    }

    @Test
    public void clearButtonAndMenuEmptyTheSelection() {
        openTripAndAdd(0, 2);
        // The selected-count badge on the red photo is shown while that photo is picked.
        View red = item(R.id.rvImageAlbum, 0).findViewById(R.id.tvSelectedCount);
        assertEquals(View.VISIBLE, red.getVisibility());
        activity.findViewById(R.id.btnClear).performClick();
        idle();
        assertTrue(MyApplication.selectedImages.isEmpty());
        assertEquals("0", count());
        assertEquals(View.GONE, item(R.id.rvImageAlbum, 0).findViewById(R.id.tvSelectedCount).getVisibility());

        // Picks a photo again so that the clear menu item has something to empty.
        item(R.id.rvImageAlbum, 1).performClick();
        idle();
        shadowOf(activity).clickMenuItem(R.id.menu_clear);
        assertTrue(MyApplication.selectedImages.isEmpty());
    }

    @Test
    public void doneWithNothingPickedStaysAndSaysSo() {
        activity.findViewById(R.id.btnDone).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("Please select photos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingThePanelHeaderSlidesItOpenAndBackClosesIt() {
        View header = activity.findViewById(R.id.settings_pane_header);
        View panel = (View) header.getParent();
        int collapsedTop = panel.getTop();
        // Down and up at the same point 10 ms apart form a tap 5 pixels inside the collapsed
        // panel's top edge.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, collapsedTop + 5, 0);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, collapsedTop + 5, 0);
        activity.slidingPanel.dispatchTouchEvent(down);
        activity.slidingPanel.dispatchTouchEvent(up);
        // Two seconds let the slide animation finish before the panel's position is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.slidingPanel.isExpanded());
        assertEquals(0, panel.getTop());
        assertEquals(View.GONE, activity.defaultHomePanel.getVisibility());

        // With the panel open, back only collapses it and the picker stays open.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.slidingPanel.isExpanded());
        assertEquals(collapsedTop, panel.getTop());
        assertEquals(View.VISIBLE, activity.defaultHomePanel.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFromAnAlbumReturnsToTheAlbums() {
        openTripAndAdd();
        TextView title = activity.findViewById(R.id.toolbar_title);
        assertEquals("Trip", title.getText().toString());
        assertEquals(View.VISIBLE, list(R.id.rvImageAlbum).getVisibility());

        // Inside an album, back returns to the album list and restores the default title instead
        // of closing the picker.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llrvAlbum).getVisibility());
        assertEquals(View.GONE, list(R.id.rvImageAlbum).getVisibility());
        assertEquals(activity.getString(R.string.select_photos), title.getText().toString());
    }

    @Test
    public void galleryPickAfterThePermissionAddsTheFile() {
        activity.findViewById(R.id.llGallery).performClick();
        assertEquals(113, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        activity.onRequestPermissionsResult(113, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0});
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(114, pick.requestCode);

        // uris.get(3) is the grey Home photo, and its file path is found through the provider's
        // lookup by id.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uris.get(3)));
        assertEquals(List.of(paths.get(3)), selection());
        assertEquals("1", count());
    }
}
