/*
 * Shows the selected photos in a four-column grid inside a sliding panel, a preview of the first
 * one, and a horizontal strip of 18 effect thumbnails. On Done with a modified preview,
 * saveFilteredImage renders the preview, crops it to its non-transparent area and writes a JPEG.
 * onClick then puts an entry for that file into the shared list at selectedIndex. outputPath
 * carries the result between the two and is null when the save failed. The panel callbacks keep
 * the home panel, drag arrow and grid mode in step with the panel, and each resume moves or
 * creates the banner ad for this screen.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obvevex.ChristmasPhotoVideoMaker.AdManager;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.BaseActivity;
import obvevex.ChristmasPhotoVideoMaker.BitmapUtils;
import obvevex.ChristmasPhotoVideoMaker.FilterAdapter;
import obvevex.ChristmasPhotoVideoMaker.BannerAdListener;
import obvevex.ChristmasPhotoVideoMaker.FilterImageListener;
import obvevex.ChristmasPhotoVideoMaker.FilterItemClickListener;
import obvevex.ChristmasPhotoVideoMaker.ImageListAdapter;
import obvevex.ChristmasPhotoVideoMaker.ImageLoader;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import jsn.vidslidemaker.js_view.ExpandIconView;
import jsn.vidslidemaker.js_view.HorizontalListView;
import jsn.vidslidemaker.js_view.VerticalSlidingPanel;

/**
 * Serves as its own click listener for the back and done buttons and as the slide listener of the
 * bottom panel.
 */
public class vidslide_FilterImageActivity extends BaseActivity implements View.OnClickListener,
        VerticalSlidingPanel.PanelSlideListener {

    /**
     * Static and shared by every instance; onCreate sets it from MyApplication.instance, and its
     * selectedImages list is the one Done overwrites.
     */
    public static MyApplication application;
    /**
     * Slot in application.selectedImages that Done replaces and that names the output file;
     * static, reset to 0 in each onCreate, and must stay below the list size.
     */
    public static int selectedIndex;
    /**
     * Static, so one view reference is shared by every instance and replaced in each onCreate;
     * saveFilteredImage renders whatever it currently draws.
     */
    public static ImageView previewView;
    public RecyclerView imagesList;
    public ImageListAdapter imagesAdapter;
    public VerticalSlidingPanel slidingPanel;
    public View homeScreenPanel;
    /**
     * Done saves only while this is true; it is cleared after a successful save.
     */
    public boolean modified = false;
    /**
     * Set in onPause so the next onResume refreshes the count and grid.
     */
    public boolean paused = false;
    public ImageView backButton, doneButton;
    public Bitmap croppedBitmap;
    public ExpandIconView dragArrow;
    public TextView countView;
    public FrameLayout imageFrame;
    public File folder;
    /**
     * Resource ids for the effect strip; onCreate fills it with 18 copies of one thumbnail.
     */
    public ArrayList<Integer> effectThumbs = new ArrayList<>();
    public HorizontalListView effectList;
    public FilterAdapter filterAdapter;
    /**
     * Set by saveFilteredImage to the written file's path, or to null when writing failed; onClick
     * reads it right after.
     */
    public String outputPath;


    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (dragArrow != null) {
            dragArrow.setFraction(slideOffset, false);
        }
        if (slideOffset >= 0.005f) {
            if (homeScreenPanel != null && homeScreenPanel.getVisibility() != View.VISIBLE) {
                homeScreenPanel.setVisibility(View.VISIBLE);
            }
        } else {
            if (homeScreenPanel != null && homeScreenPanel.getVisibility() == View.VISIBLE) {
                homeScreenPanel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPanelShown(View panel) {

    }

    @Override
    public void onPanelExpanded(View panel) {
        if (homeScreenPanel != null) {
            homeScreenPanel.setVisibility(View.GONE);
        }
        imagesAdapter.expanded = true;
        imagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelCollapsed(View panel) {
        if (homeScreenPanel != null) {
            homeScreenPanel.setVisibility(View.VISIBLE);
        }
        imagesAdapter.expanded = false;
        imagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelAnchored(View panel) {

    }

    @Override
    public void onBackPressed() {
        if (slidingPanel.isExpanded()) {
            slidingPanel.collapsePanel();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.icBack:
                finish();
                break;

            case R.id.icDone:
                if (modified) {
                    // Runs on this thread and sets outputPath before the check that follows.
                    saveFilteredImage();
                    // A failed save leaves outputPath null: the entry keeps its photo and the
                    // caller is not told of a change.
                    if (outputPath == null) {
                        finish();
                        break;
                    }

                    SavedImage editedImage = new SavedImage();
                    editedImage.imagePath = outputPath;
                    // This relies on saveFilteredImage having just set outputPath.
                    application.selectedImages.set(selectedIndex, editedImage);
                    imagesAdapter.notifyDataSetChanged();

                    // Cleared only after a successful save; a failed save finishes above with it
                    // still true.
                    modified = false;
                }
                setResult(Activity.RESULT_OK);
                finish();
                break;

            default:
                break;

        }
    }

    /**
     * Renders previewView into an ARGB bitmap of its size, finds the box around every pixel with
     * alpha above 0, crops to that box and writes a JPEG named after selectedIndex into folder.
     * createBitmap throws if the view's width or height is 0, so it must be laid out.
     */
    public final void saveFilteredImage() {
        // Get Image bitmaps from PreviewView
        // Find Top Bottom Left Right
        // crop and Save

        Bitmap bitmap = Bitmap.createBitmap(previewView.getWidth(), previewView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        previewView.draw(canvas);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Bounds start inverted so the first visible pixel sets all four; with no visible pixel
        // they stay inverted and the check below fails.
        int top = height, bottom = -1;
        int left = width, right = -1;
        int alpha = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int: 0x80FF0000 yields 128. Any alpha above 0
                // counts, and each pixel is read once, width times height getPixel calls in all.
                alpha = (bitmap.getPixel(x, y) >> 24) & 0xff;
                if (alpha > 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        // Example: visible pixels in columns 10 to 89 and rows 5 to 44 of a 100 by 50 render pass
        // left 10, top 5, bottom 44 and width 89 - 10 + 1 = 80.
        if (right >= left && bottom >= top) {
            croppedBitmap = BitmapUtils.cropBitmap(bottom, top, 1, bitmap, left, top, right - left + 1);
        } else {
            // A null croppedBitmap makes compress throw below. The catch logs it and sets
            // outputPath back to null.
            croppedBitmap = null;
        }

        Environment.getExternalStorageDirectory();
        // Run again so folder is set and exists even if it was removed since onCreate.
        ensureFolders();

        // Built from "image_", selectedIndex and ".jpg", so each save of a slot targets the same
        // file, and an existing one is deleted first.
        String imageName = BitmapUtils.buildFileName(new StringBuilder().append("image_"), selectedIndex, ".jpg");
        File imgFile = new File(folder, imageName);
        if (new File(folder, imageName).exists()) {
            new File(folder, imageName).delete();
        }
        imgFile.renameTo(imgFile);

        folder.getAbsolutePath();
        String imagePath = folder.getAbsolutePath() + "/" + imageName;
        outputPath = null;
        outputPath = imagePath;
        // The stream is closed by try-with-resources on every path. The media scanner is told of
        // the new JPEG; with a null callback nothing reports back.
        try (OutputStream fos = new FileOutputStream(imgFile)) {
            BitmapUtils.writeJpeg(croppedBitmap, fos);
            fos.flush();
            MediaScannerConnection.scanFile(this, new String[]{
                    outputPath
            }, new String[]{
                    "image/jpeg"
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Signals failure to onClick, which then finishes without touching the list.
            outputPath = null;
        }

    }

    /**
     * Creates the app directory and its hidden .ImageCreator subfolder when missing, and points
     * folder at the subfolder.
     */
    public final void ensureFolders() {
        if (!AppFolders.appDirectory.exists()) {
            AppFolders.appDirectory.mkdirs();
        }
        folder = new File(AppFolders.appDirectory, ".ImageCreator");
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_image);
        ensureFolders();
        application = MyApplication.instance;
        this.backButton = (ImageView) findViewById(R.id.icBack);
        this.doneButton = (ImageView) findViewById(R.id.icDone);
        slidingPanel = (VerticalSlidingPanel) findViewById(R.id.filter_panel);
        // The collapsed panel takes a quarter of the display height in pixels, by integer
        // division: 1920 gives 480.
        slidingPanel.setPanelHeight(getWindowManager().getDefaultDisplay()
                .getHeight() / 4);
        slidingPanel.setEnableDragViewTouchEvents(true);
        slidingPanel.setDragView(findViewById(R.id.settings_pane_header_filter));
        slidingPanel.setPanelSlideListener(this);
        homeScreenPanel = findViewById(R.id.default_home_screen_panel_filter);
        dragArrow = (ExpandIconView) findViewById(R.id.settings_drag_arrow_filter);

        countView = (TextView) findViewById(R.id.textCount);
        countView.setText(String.valueOf(application.selectedImages.size()));

        imagesAdapter = new ImageListAdapter(this, "filter");
        imagesList = (RecyclerView) findViewById(R.id.rvImagesList);
        imagesList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        BitmapUtils.setupRecyclerView(imagesList);
        imagesList.setAdapter(imagesAdapter);

        effectList = (HorizontalListView) findViewById(R.id.hlvEffect);
        // 18 placeholder thumbnails, all the same drawable, so the strip always has 18 items.
        for (int i = 0; i < 18; i++) {
            effectThumbs.add(R.drawable.theme_thumb);
        }
        filterAdapter = new FilterAdapter(this, effectThumbs);
        effectList.setAdapter(filterAdapter);
        // Taps on the effect strip go to FilterItemClickListener, which receives this activity.
        effectList.setOnItemClickListener(new FilterItemClickListener(this));

        imageFrame = (FrameLayout) findViewById(R.id.frmImage1);
        previewView = (ImageView) findViewById(R.id.ivAllImagesFilter);
        // The first photo's path is handed to ImageLoader for previewView, and selectedIndex is
        // reset to match.
        ImageLoader.with(this).load(application.selectedImages.get(0).imagePath).into(previewView);
        selectedIndex = 0;

        // Taps on grid items go to FilterImageListener.
        imagesAdapter.itemClickListener = new FilterImageListener(this);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adsbanner);
        // With no banner loaded yet, a new AdView is built for this screen, sized and loaded, with
        // BannerAdListener for its events.
        if (!AdManager.bannerLoaded) {
            // a banner this screen added at an earlier resume, still not loaded, makes way
            adContainer.removeView(AdManager.bannerAdView);
            AdManager.bannerAdView = new AdView(this);
            AdManager.bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            DisplayMetrics displayMetrics = BitmapUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            float density = displayMetrics.density;
            // The adaptive size is asked for in dp: 1080 pixels at density 2.75 gives about 392.7,
            // cast to 392.
            float adWidth = displayMetrics.widthPixels / density;
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) adWidth);
            AdManager.bannerAdView.setAdSize(adSize);
            adContainer.addView(AdManager.bannerAdView);
            AdManager.bannerAdView.loadAd(adRequest);
            AdManager.bannerAdView.setAdListener(new BannerAdListener(this));
        } else {
            // A loaded banner is shared, and a view can have only one parent, so it leaves its old
            // container before being added here.
            if (AdManager.bannerAdView != null) {
                if (AdManager.bannerAdView.getParent() != null) {
                    ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
                }
                adContainer.addView(AdManager.bannerAdView);
            }
        }
        // After a pause only the count and grid are refreshed; the preview keeps what it showed.
        if (this.paused) {
            this.paused = false;
            this.countView.setText(String.valueOf(application.selectedImages.size()));
            this.imagesAdapter.notifyDataSetChanged();
        }
    }

}
