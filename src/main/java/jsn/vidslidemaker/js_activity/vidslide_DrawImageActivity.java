/*
 * Shows the selected photos in a four-column grid inside a sliding panel, with one photo in a
 * large preview. On Done, if the preview was modified, the preview is rendered to a bitmap and
 * cropped to its non-transparent area. The crop is written as a JPEG whose entry replaces the
 * photo at selectedIndex in the shared application list. The panel callbacks keep the home panel,
 * the drag arrow and the grid's expanded mode in step with the panel's position. Each resume moves
 * the loaded banner ad into this screen or creates a new one, and a resume after a pause reloads
 * the count, grid and preview from the list.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import obvevex.ChristmasPhotoVideoMaker.BannerAdListener;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.BaseActivity;
import obvevex.ChristmasPhotoVideoMaker.BitmapUtils;
import obvevex.ChristmasPhotoVideoMaker.ImageListAdapter;
import obvevex.ChristmasPhotoVideoMaker.ImageSelectListener;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import jsn.vidslidemaker.js_view.ExpandIconView;
import jsn.vidslidemaker.js_view.VerticalSlidingPanel;

/**
 * Serves as its own click listener for the back and done buttons and as the slide listener of the
 * bottom panel.
 */
public class vidslide_DrawImageActivity extends BaseActivity implements View.OnClickListener,
        VerticalSlidingPanel.PanelSlideListener {

    /**
     * Static, so one reference is shared by every instance of this class; onCreate sets it from
     * MyApplication.instance, and its selectedImages list is read and overwritten here.
     */
    public static MyApplication application;
    /**
     * Index into application.selectedImages of the photo being edited; static and reset to 0 in
     * each onCreate. Done writes to this slot and onResume reloads the preview from it, so it must
     * stay below the list size.
     */
    public static int selectedIndex;
    public ImageView allImagesPreview;
    public RecyclerView imagesList;
    public ImageListAdapter imagesAdapter;
    public VerticalSlidingPanel slidingPanel;
    public View homeScreenPanel;
    /**
     * Done writes a file only while this is true; it goes back to false after a successful save.
     */
    public boolean modified = false;
    /**
     * Set in onPause so the next onResume knows to refresh; the first resume after onCreate finds
     * it false and skips the refresh.
     */
    public boolean paused = false;
    public ImageView backButton, doneButton;
    /**
     * Last cropped render; null when the render had no visible pixels.
     */
    public Bitmap croppedBitmap;
    public ExpandIconView dragArrow;
    public TextView countView;
    public FrameLayout imageFrame;
    /**
     * The hidden .ImageCreator output folder, set by ensureFolders.
     */
    public File folder;
    /**
     * Absolute path of the JPEG last written by Done; it becomes the new entry's imagePath.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the grid as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request code 112 is handled, by rebinding the grid so changed entries show; other
        // codes do nothing.
        switch (requestCode) {
            case 112:
                imagesAdapter.notifyDataSetChanged();
                return;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        if (slidingPanel.isExpanded()) {
            slidingPanel.collapsePanel();
            return;
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.icBack:
                finish();
                break;

            case R.id.icDone:
                if (modified) {
                    // Renders the preview view, as currently drawn, into an ARGB bitmap of its
                    // on-screen size. createBitmap throws if either size is 0, so the view must
                    // already be laid out.
                    Bitmap bitmap = Bitmap.createBitmap(allImagesPreview.getWidth(), allImagesPreview.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    allImagesPreview.draw(canvas);

                    // Find the bounds of the non-transparent pixels
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // The bounds start inverted (top at height, bottom at -1, the same for left
                    // and right) so the first visible pixel sets all four; if none is found they
                    // stay inverted.
                    int top = height, bottom = -1;
                    int left = width, right = -1;
                    int alpha = 0;
                    for (int y = 0; y < bitmap.getHeight(); y++) {
                        for (int x = 0; x < bitmap.getWidth(); x++) {
                            // Alpha is the top byte of the ARGB int, so 0x80FF0000 gives 128. Any
                            // alpha above 0 counts, so even faint edges widen the box. Every pixel
                            // is read once: about 1.17 million getPixel calls for a 1080 by 1080
                            // preview.
                            alpha = (bitmap.getPixel(x, y) >> 24) & 0xff;
                            if (alpha > 0) {
                                if (x < left) left = x;
                                if (x > right) right = x;
                                if (y < top) top = y;
                                if (y > bottom) bottom = y;
                            }
                        }
                    }
                    // Example: on a 100 by 50 render whose visible pixels fill columns 10 to 89
                    // and rows 5 to 44, the values passed on are left 10, top 5, bottom 44 and
                    // width 89 - 10 + 1 = 80.
                    if (right >= left && bottom >= top) {
                        croppedBitmap = BitmapUtils.cropBitmap(bottom, top, 1, bitmap, left, top, right - left + 1);
                    } else {
                        // A fully transparent render leaves croppedBitmap null. compress below
                        // then throws, and the catch leaves the list entry as it was.
                        croppedBitmap = null;
                    }

                    Environment.getExternalStorageDirectory();
                    // Called again here so folder is set and exists even if the directory was
                    // removed after onCreate.
                    ensureFolders();

                    // The name is built from the "image_" prefix, selectedIndex and ".jpg", so
                    // saving the same slot again targets the same file; any earlier file there is
                    // deleted first.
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
                    // try-with-resources closes the stream on both success and failure. The media
                    // scanner is told of the new JPEG so galleries can list it; its callback is
                    // null, so nothing reports back.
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
                        // the entry keeps its photo and the caller is not told of a change
                        finish();
                        break;
                    }

                    SavedImage editedImage = new SavedImage();
                    editedImage.imagePath = outputPath;
                    // Replaces rather than adds, so the list keeps its size and the edited photo
                    // takes the old one's slot.
                    application.selectedImages.set(selectedIndex, editedImage);

                    imagesAdapter.notifyDataSetChanged();
                    modified = false;

                }
                // Reached both after a successful save and when nothing was modified.
                setResult(Activity.RESULT_OK);
                finish();
                break;

            default:
                break;

        }
    }

    /**
     * Makes sure the app directory and its hidden .ImageCreator subfolder exist, and points folder
     * at the subfolder; mkdirs also creates any missing parents.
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
        setContentView(R.layout.activity_draw_image);
        ensureFolders();
        application = MyApplication.instance;
        this.backButton = (ImageView) findViewById(R.id.icBack);
        this.doneButton = (ImageView) findViewById(R.id.icDone);
        slidingPanel = (VerticalSlidingPanel) findViewById(R.id.draw_panel);
        // Collapsed panel height is a third of the display height in pixels, by integer division:
        // 1920 gives 640.
        slidingPanel.setPanelHeight(getWindowManager().getDefaultDisplay()
                .getHeight() / 3);
        slidingPanel.setEnableDragViewTouchEvents(true);
        slidingPanel.setDragView(findViewById(R.id.settings_pane_header_draw));
        slidingPanel.setPanelSlideListener(this);
        homeScreenPanel = findViewById(R.id.default_home_screen_panel_draw);
        dragArrow = (ExpandIconView) findViewById(R.id.settings_drag_arrow_draw);

        countView = (TextView) findViewById(R.id.textCount);
        countView.setText(String.valueOf(application.selectedImages.size()));

        imagesAdapter = new ImageListAdapter(this, "draw");
        imagesList = (RecyclerView) findViewById(R.id.rvImagesList);
        imagesList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        BitmapUtils.setupRecyclerView(imagesList);
        imagesList.setAdapter(imagesAdapter);

        imageFrame = (FrameLayout) findViewById(R.id.frmImage1);
        allImagesPreview = (ImageView) findViewById(R.id.ivAllImagesdraw);
        allImagesPreview.setImageBitmap(BitmapFactory.decodeFile(application.selectedImages.get(0).imagePath));
        selectedIndex = 0;

        // Taps on grid items go to ImageSelectListener, which receives this activity.
        imagesAdapter.itemClickListener = new ImageSelectListener(this);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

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
        // While no banner has loaded, a fresh AdView is created for this screen and a load is
        // started; BannerAdListener receives its events.
        if (!AdManager.bannerLoaded) {
            // a banner this screen added at an earlier resume, still not loaded, makes way
            adContainer.removeView(AdManager.bannerAdView);
            AdManager.bannerAdView = new AdView(this);
            AdManager.bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            DisplayMetrics displayMetrics = BitmapUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            float density = displayMetrics.density;
            // The adaptive banner takes its width in dp, so pixels are divided by density: 1080
            // pixels at density 2.75 is about 392.7, cast down to 392.
            float adWidth = displayMetrics.widthPixels / density;
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) adWidth);
            AdManager.bannerAdView.setAdSize(adSize);
            adContainer.addView(AdManager.bannerAdView);
            AdManager.bannerAdView.loadAd(adRequest);
            AdManager.bannerAdView.setAdListener(new BannerAdListener(this));
        } else {
            // A loaded banner is shared across screens, and a view can have only one parent, so it
            // is detached from its old container first; addView would throw otherwise.
            if (AdManager.bannerAdView != null) {
                if (AdManager.bannerAdView.getParent() != null) {
                    ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
                }
                adContainer.addView(AdManager.bannerAdView);
            }
        }
        // Only after a pause: the list may have changed while this screen was away, so the count,
        // grid and preview are reloaded from the entry at selectedIndex.
        if (this.paused) {
            this.paused = false;
            this.countView.setText(String.valueOf(application.selectedImages.size()));
            this.imagesAdapter.notifyDataSetChanged();
            SavedImage s = application.selectedImages.get(selectedIndex);
            // Clears the old image before the fresh decode is set.
            allImagesPreview.setImageResource(0);
            allImagesPreview.setImageBitmap(BitmapFactory.decodeFile(s.imagePath));
        }
    }

}
