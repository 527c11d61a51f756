/*
 * An editing screen for the photos in MyApplication.selectedImages: it shows one photo in a frame
 * and lets the user rotate it in 90-degree steps, toggle pinch-zoom on it, or duplicate its file.
 * On Done it renders the frame to a bitmap, trims the transparent edges, writes a JPEG and puts
 * that file in place of the entry at selectedPosition. onCreate must run first, because onClick
 * and saveCroppedImage use the views it looks up and the static fields it sets. A sliding bottom
 * panel holds the image grid and reports its movement through the PanelSlideListener callbacks,
 * which show or hide a default panel and switch the adapter's expanded flag. onResume attaches a
 * banner ad shared through AdManager and, after a pause, refreshes the count and the grid.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obvevex.ChristmasPhotoVideoMaker.BitmapUtils;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.AdManager;
import obvevex.ChristmasPhotoVideoMaker.ImageSelectListener;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;
import obvevex.ChristmasPhotoVideoMaker.ImageListAdapter;
import obvevex.ChristmasPhotoVideoMaker.BannerAdListener;
import obvevex.ChristmasPhotoVideoMaker.ImageLoader;
import obvevex.ChristmasPhotoVideoMaker.ZoomTouchListener;
import obvevex.ChristmasPhotoVideoMaker.BaseActivity;
import obvevex.ChristmasPhotoVideoMaker.ZoomCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import jsn.vidslidemaker.js_view.ExpandIconView;
import jsn.vidslidemaker.js_view.VerticalSlidingPanel;

public class vidslide_ClipEditActivity
        extends BaseActivity
        implements View.OnClickListener, VerticalSlidingPanel.PanelSlideListener {
    /**
     * Set from MyApplication.instance in onCreate; the copy action adds its new entry through it.
     */
    public static MyApplication application;
    /**
     * Index into MyApplication.selectedImages of the photo on screen; onCreate sets it to 0, and
     * Done and Copy use it to choose the entry to replace or duplicate. It is static, so every
     * instance of this screen shares it.
     */
    public static int selectedPosition;
    /**
     * Static view that shows the photo; rotation and the zoom touch listener act on it directly,
     * and it is drawn as part of imageFrame when saving.
     */
    public static ImageView selectedImageView;
    public ExpandIconView expandIcon;
    public Bitmap croppedBitmap;
    /**
     * Passed to each new ZoomTouchListener; its handler is empty, so transform changes are not
     * acted on here.
     */
    public ZoomCallback zoomCallback = new ZoomCallback() {
        @Override
        public void onTransformChanged() {}
    };
    /**
     * Set by every copy, rotate and zoom tap; Done renders and saves the frame only while it is
     * true.
     */
    public boolean isEdited = false;
    /**
     * True while no zoom touch listener is attached. It starts true so the first zoom tap attaches
     * one.
     */
    public boolean zoomDisabled = true;
    public FrameLayout imageFrame;
    public ImageView ivBack;
    public ImageView ivDone;
    public ImageListAdapter imageAdapter;
    public File tempDir;
    /**
     * Set in onPause and cleared in onResume, so the refresh in onResume runs only on a return
     * from a pause and not on the first resume after onCreate.
     */
    public boolean wasPaused = false;
    public ImageView ivCopy;
    public ImageView ivRotateLeft;
    public ImageView ivRotateRight;
    public ImageView ivZoom;
    public LinearLayout llCopy;
    public LinearLayout llRotateLeft;
    public LinearLayout llRotateRight;
    public LinearLayout llZoom;
    public VerticalSlidingPanel editPanel;
    public View defaultPanel;
    public RecyclerView rvImagesList;
    public TextView tvCopy;
    public TextView tvRotateLeft;
    public TextView tvRotateRight;
    public TextView tvZoom;
    public TextView tvCount;
    /**
     * Path of the JPEG most recently written by saveCroppedImage, or null when that write failed.
     */
    public String savedImagePath;


    @Override
    public void onPanelSlide(View view, float slideOffset)
    {
        // The arrow icon follows the slide offset directly.
        if (expandIcon != null)
        {
            expandIcon.setFraction(slideOffset, false);
        }
        // An offset of 0.005 or more shows the default panel and anything smaller hides it; the
        // visibility checks skip calls that would not change it.
        if (slideOffset >= 0.005F)
        {
            if ((defaultPanel != null) && (defaultPanel.getVisibility() != View.VISIBLE)) {
                defaultPanel.setVisibility(View.VISIBLE);
            }
        }
        else if ((defaultPanel != null) && (defaultPanel.getVisibility() == View.VISIBLE)) {
            defaultPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back first collapses an expanded panel and leaves the screen only when the panel is
        // already collapsed.
        if (editPanel.isExpanded()) {
            editPanel.collapsePanel();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.icBack:
                // No result is set here, so the caller receives the default RESULT_CANCELED.
                finish();
                return;
            case R.id.icDone:
                if (isEdited)
                {
                    saveCroppedImage();
                    // A failed save leaves savedImagePath null: the entry keeps its photo and the
                    // caller is not told of a change.
                    if (savedImagePath == null) {
                        finish();
                        return;
                    }
                    // The edited file goes in as a new SavedImage at the same index, so the list
                    // keeps its size and order.
                    SavedImage editedImage = new SavedImage();
                    editedImage.imagePath = savedImagePath;
                    MyApplication.selectedImages.set(selectedPosition, editedImage);
                    imageAdapter.notifyDataSetChanged();
                    isEdited = false;
                }
                // RESULT_OK is returned whether or not anything was edited, unless the save failed.
                setResult(Activity.RESULT_OK);
                finish();
                return;
            case R.id.llCopy:
                isEdited = true;
                // Copy, rotate and the second zoom tap all remove the zoom touch listener and set
                // zoomDisabled, so the next zoom tap adds the listener again.
                selectedImageView.setOnTouchListener(null);
                zoomDisabled = true;
                // Refreshes tempDir and makes sure the folder exists before the copy is written
                // there.
                ensureTempDir();
                File copyDir = tempDir;
                StringBuilder nameBuilder = BitmapUtils.newBuilder("image_");
                // The name uses the list size before the copy is added, e.g. with 5 images the
                // copy is image_5.jpg. After images were removed that name can belong to a file
                // the list still holds, so the number goes up until no file has the name.
                int copyNumber = MyApplication.selectedImages.size();
                while (new File(copyDir, "image_" + copyNumber + ".jpg").exists()) {
                    copyNumber++;
                }
                String copyName = (nameBuilder.append(copyNumber) + ".jpg");
                File copyFile = new File(copyDir, copyName);
                // The file on disk is what gets copied, so a rotation or zoom shown in the view is
                // not carried into the copy.
                String sourcePath = MyApplication.selectedImages.get(selectedPosition).imagePath;
                File sourceFile = new File(sourcePath);
                if (!copyFile.getParentFile().exists()) {
                    copyFile.getParentFile().mkdirs();
                }
                // A createNewFile failure is only printed; the FileOutputStream below creates the
                // file anyway when it can.
                if (!copyFile.exists()) {
                    try {
                        copyFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileChannel sourceChannel = null;
                // Closing in finally as well as in the try means the channels are released even when
                // transferFrom fails.
                FileChannel targetChannel = null;
    
                try {
                    sourceChannel = new FileInputStream(sourceFile).getChannel();
                    targetChannel = new FileOutputStream(copyFile).getChannel();
    
                    // Copies the whole source, sourceChannel.size() bytes, into the target
                    // starting at position 0.
                    targetChannel.transferFrom(sourceChannel, 0L, sourceChannel.size());
    
                    sourceChannel.close();
                    targetChannel.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                    // a copy that failed is not added to the list
                    break;
                } finally {
                    try {
                        if(sourceChannel != null) sourceChannel.close();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
    
                    try {
                        if(targetChannel != null) targetChannel.close();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                // The copy is added through application.addImage with the absolute path of the new
                // file.
                SavedImage copiedImage = new SavedImage();
                copiedImage.imagePath = copyFile.getAbsolutePath();
                application.addImage(copiedImage);
                imageAdapter.notifyDataSetChanged();
                // Only the Copy button stays highlighted after a copy.
                resetIconColors();
                ivCopy.setColorFilter(getResources().getColor(R.color.colorAccent));
                tvCopy.setTextColor(getResources().getColor(R.color.colorAccent));

                break;
            case R.id.llRotateLeft:
                isEdited = true;
                selectedImageView.setOnTouchListener(null);
                zoomDisabled = true;
                // Left rotation subtracts 90 degrees (View rotation is clockwise) and right rotation
                // adds 90, so View rotation accumulates without limit, e.g. four left taps give -360.
                selectedImageView.setRotation(selectedImageView.getRotation() - 90.0F);
                resetIconColors();
                ivRotateLeft.setColorFilter(getResources().getColor(R.color.colorAccent));
                tvRotateLeft.setTextColor(getResources().getColor(R.color.colorAccent));
                return;
            case R.id.llRotateRight:
                isEdited = true;
                selectedImageView.setOnTouchListener(null);
                zoomDisabled = true;
                // Mirrors left rotation, so a left tap followed by a right tap returns the view to
                // its starting angle.
                selectedImageView.setRotation(selectedImageView.getRotation() + 90.0F);
                resetIconColors();
                ivRotateRight.setColorFilter(getResources().getColor(R.color.colorAccent));
                tvRotateRight.setTextColor(getResources().getColor(R.color.colorAccent));
                return;
            case R.id.llZoom:
                // Set on both zoom taps, so even switching zoom off makes Done save the frame.
                isEdited = true;
                if (zoomDisabled) {
                    // The first tap, or the first after copy or rotate, attaches a fresh listener;
                    // the next tap removes it again.
                    selectedImageView.setOnTouchListener(new ZoomTouchListener(zoomCallback));
                    zoomDisabled = false;
                    resetIconColors();
                    ivZoom.setColorFilter(getResources().getColor(R.color.colorAccent));
                    tvZoom.setTextColor(getResources().getColor(R.color.colorAccent));
                    return;
                }
                selectedImageView.setOnTouchListener(null);
                zoomDisabled = true;
                resetIconColors();
                // Turning zoom off leaves no button highlighted.
                ivZoom.setColorFilter(getResources().getColor(R.color.white));
                tvZoom.setTextColor(getResources().getColor(R.color.white));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clip_edit);
        // Makes the working folder exist before any copy or save can use it.
        ensureTempDir();
        application = MyApplication.instance;
        ivBack = ((ImageView)findViewById(R.id.icBack));
        ivDone = ((ImageView)findViewById(R.id.icDone));
        editPanel = ((VerticalSlidingPanel)findViewById(R.id.edit_panel));
        Display display = getWindowManager().getDefaultDisplay();
        // The collapsed panel height is a quarter of the display height, e.g. 480 px on a
        // 1920-px-high display.
        editPanel.setPanelHeight(display.getHeight() / 4);
        editPanel.setEnableDragViewTouchEvents(true);
        editPanel.setDragView(findViewById(R.id.settings_pane_header));
        editPanel.setPanelSlideListener(this);
        defaultPanel = findViewById(R.id.default_home_screen_panel_edit);
        expandIcon = ((ExpandIconView)findViewById(R.id.settings_drag_arrow_edit));
        tvCount = ((TextView)findViewById(R.id.textCount));
        // The count shows the list size when the screen opens and is set again only on a resume
        // after a pause.
        tvCount.setText(String.valueOf(MyApplication.selectedImages.size()));
        imageAdapter = new ImageListAdapter(this, "clipedit");
        rvImagesList = ((RecyclerView)findViewById(R.id.rvImagesList));
        // The image grid uses four columns.
        rvImagesList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        BitmapUtils.setupRecyclerView(rvImagesList);
        rvImagesList.setAdapter(imageAdapter);
        imageFrame = ((FrameLayout)findViewById(R.id.frmImage1));
        selectedImageView = ((ImageView)findViewById(R.id.ivAllImages));
        llZoom = ((LinearLayout)findViewById(R.id.llZoom));
        llCopy = ((LinearLayout)findViewById(R.id.llCopy));
        llRotateLeft = ((LinearLayout)findViewById(R.id.llRotateLeft));
        llRotateRight = ((LinearLayout)findViewById(R.id.llRotateRight));
        ivZoom = ((ImageView)findViewById(R.id.ivZoom));
        ivCopy = ((ImageView)findViewById(R.id.ivCopy));
        ivRotateLeft = ((ImageView)findViewById(R.id.ivRLeft));
        ivRotateRight = ((ImageView)findViewById(R.id.ivRRight));
        tvZoom = ((TextView)findViewById(R.id.tZoom));
        tvCopy = ((TextView)findViewById(R.id.tCopy));
        tvRotateLeft = ((TextView)findViewById(R.id.tRLeft));
        tvRotateRight = ((TextView)findViewById(R.id.tRRight));
        resetIconColors();
        // Shows the first image on open, so MyApplication.selectedImages must hold at least one entry or
        // get(0) throws.
        ImageLoader.with(this).load(MyApplication.selectedImages.get(0).imagePath).into(selectedImageView);
        // Kept in step with the photo just loaded, which is entry 0.
        selectedPosition = 0;
        // Grid taps go to an ImageSelectListener built with this activity.
        imageAdapter.itemClickListener = new ImageSelectListener(this);
        // Only these six views send clicks to onClick; any other id falls through to default and
        // does nothing.
        ivBack.setOnClickListener(this);
        ivDone.setOnClickListener(this);
        llZoom.setOnClickListener(this);
        llCopy.setOnClickListener(this);
        llRotateLeft.setOnClickListener(this);
        llRotateRight.setOnClickListener(this);
    }

    @Override
    public void onPanelAnchored(View view) {}

    @Override
    public void onPanelCollapsed(View view)
    {
        if (defaultPanel != null) {
            defaultPanel.setVisibility(View.VISIBLE);
        }
        // The adapter redraws every item with its expanded flag off when the panel closes.
        imageAdapter.expanded = false;
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelExpanded(View view)
    {
        if (defaultPanel != null) {
            defaultPanel.setVisibility(View.GONE);
        }
        // The adapter redraws every item with its expanded flag on when the panel opens.
        imageAdapter.expanded = true;
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelShown(View view) {}

    @Override
    public void onPause() {
        super.onPause();
        this.wasPaused = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        final RelativeLayout adContainer = (RelativeLayout)findViewById(R.id.adsbanner);
        // As long as AdManager reports no loaded banner, each resume builds a new AdView and sends
        // a new request.
        if (!AdManager.bannerLoaded) {
            // a banner this screen added at an earlier resume, still not loaded, makes way
            adContainer.removeView(AdManager.bannerAdView);
            AdManager.bannerAdView = new AdView(this);
            AdManager.bannerAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            //noinspection deprecation
            DisplayMetrics displayMetrics = BitmapUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            float adWidthPixels = displayMetrics.widthPixels;
            float density = displayMetrics.density;

            // Adaptive banners take the width in dp, e.g. 1080 px at density 2.625 gives 411 dp
            // after the int cast.
            int adWidth = (int) (adWidthPixels / density);

            // The ad SDK picks a banner height that suits this width in the current orientation.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

            AdManager.bannerAdView.setAdSize(adSize);
            adContainer.addView(AdManager.bannerAdView);
            AdManager.bannerAdView.loadAd(adRequest);
            AdManager.bannerAdView.setAdListener(new BannerAdListener(this));
        }
        else{
            // A loaded banner is reused. A view can have only one parent and addView throws if it
            // already has one, so the banner is first detached from whatever screen held it.
            ViewGroup bannerView = AdManager.bannerAdView;
            if (bannerView != null) {
                if (bannerView.getParent() != null) {
                    ((ViewGroup)AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
                }
                adContainer.addView(AdManager.bannerAdView);
            }
        }

        // Picks up list changes made while this screen was paused.
        if (wasPaused) {
            wasPaused = false;
            tvCount.setText(String.valueOf(MyApplication.selectedImages.size()));
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws imageFrame, with the photo's current rotation and zoom, into a new ARGB bitmap and
     * finds the box around all pixels whose alpha is above zero. It crops to that box and writes
     * the result as image_<selectedPosition>.jpg in tempDir, storing the path in savedImagePath.
     * Requires the frame to have been laid out, since a zero width or height makes createBitmap
     * throw.
     */
    public final void saveCroppedImage() {
        FrameLayout frame = imageFrame;
        // A new bitmap starts fully transparent, so only the areas the frame actually draws get
        // alpha.
        Bitmap frameBitmap = Bitmap.createBitmap(
                frame.getWidth(),
                frame.getHeight(),
                Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(frameBitmap));
        // The bounds start inverted, left and top at the bitmap size and right and bottom at -1,
        // so the first pixel with alpha sets all four. If no pixel has alpha, right stays below
        // left.
        int left = frameBitmap.getWidth();
        int top = frameBitmap.getHeight();
        int right = -1;
        int bottom = -1;
        // bounds of the non-transparent pixels
        for (int row = 0; row < frameBitmap.getHeight(); row++) {
            for (int col = 0; col < frameBitmap.getWidth(); col++) {
                // Alpha is the top byte of the ARGB int. This is one getPixel call per pixel, so
                // the cost grows with the frame's area.
                if ((0xFF & frameBitmap.getPixel(col, row) >> 24) > 0) {
                    if (col < left) {
                        left = col;
                    }
                    if (col > right) {
                        right = col;
                    }
                    if (row < top) {
                        top = row;
                    }
                    if (row > bottom) {
                        bottom = row;
                    }
                }
            }
        }
        Bitmap cropped;
        // The bounds are inclusive, so the width passed is right - left + 1. For example, alpha
        // found only in columns 10 to 19 and rows 5 to 9 gives left 10, top 5, bottom 9 and a
        // width of 10.
        if ((right >= left) && (bottom >= top)) {
            cropped =
                    BitmapUtils.cropBitmap(
                            bottom, top,
                            1, frameBitmap,
                            left, top,
                            right - left + 1
                    );
        }
        else {
            // A fully transparent frame leaves cropped null, and the compress call below then
            // throws. The catch block then sets savedImagePath back to null.
            cropped = null;
        }
        croppedBitmap = cropped;
        Environment.getExternalStorageDirectory();
        ensureTempDir();
        // The name depends only on selectedPosition, so saving the same entry again reuses the
        // same file name.
        String fileName = BitmapUtils.buildFileName(
                new StringBuilder("image_"),
                selectedPosition, ".jpg"
        );
        // Any earlier file with this name is deleted first, so the new JPEG replaces it.
        if (new File(tempDir, fileName).exists()) {
            new File(tempDir, fileName).delete();
        }
        File imageFile = new File(tempDir, fileName);
        imageFile.renameTo(imageFile);
        tempDir.getAbsolutePath();
        String imagePath = tempDir.getAbsolutePath() + "/" + fileName;
        savedImagePath = null;
        savedImagePath = imagePath;
        // Try-with-resources closes the stream even when writing throws.
        try (OutputStream stream = new FileOutputStream(imageFile)) {
            BitmapUtils.writeJpeg(cropped, stream);
            stream.flush();
            // Registers the new file with the media scanner so gallery apps can list it.
            MediaScannerConnection.scanFile(this, new String[]{savedImagePath}, new String[]{"image/jpeg"}, null);
        } catch (Exception e) {
            e.printStackTrace();
            savedImagePath = null;
        }
    }


    /**
     * Creates AppFolders.appDirectory and its ".ImageCreator" subfolder when they are missing, and
     * sets tempDir on every call, so tempDir is never null once this has run.
     */
    public final void ensureTempDir()
    {
        if (!AppFolders.appDirectory.exists())
        {
            AppFolders.appDirectory.mkdirs();
        }
        tempDir = new File(AppFolders.appDirectory, ".ImageCreator");
        if (!tempDir.exists())
        {
            tempDir.mkdirs();
        }
    }


    /**
     * Sets all four tool buttons to white; callers then tint the active tool with the accent
     * color.
     */
    public final void resetIconColors() {
        ivZoom.setColorFilter(getResources().getColor(R.color.white));
        ivCopy.setColorFilter(getResources().getColor(R.color.white));
        ivRotateLeft.setColorFilter(getResources().getColor(R.color.white));
        ivRotateRight.setColorFilter(getResources().getColor(R.color.white));
        tvZoom.setTextColor(getResources().getColor(R.color.white));
        tvCopy.setTextColor(getResources().getColor(R.color.white));
        tvRotateLeft.setTextColor(getResources().getColor(R.color.white));
        tvRotateRight.setTextColor(getResources().getColor(R.color.white));
    }
}
