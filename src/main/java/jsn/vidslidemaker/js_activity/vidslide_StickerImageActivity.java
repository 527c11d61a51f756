/*
 * Lets the user place stickers over a series of photos one page at a time, then flattens each page
 * that has stickers into a JPEG in a temp folder and writes the paths back into
 * MyApplication.selectedImages. onCreate wires the frame, a hidden bottom sheet of three sticker
 * tabs, and the image list. showCurrentPage turns a horizontal drag into a page number, saves the
 * page being left if a sticker on it is flagged, then loads the new photo and shows only that
 * page's stickers. addSticker keeps each new view in two lists, stickers and stickerViews, whose
 * sizes onTop assumes are equal. The done handler saves the current page, scans the temp folder
 * and maps each file name's digits to a slot.
 */
package jsn.vidslidemaker.js_activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import obvevex.ChristmasPhotoVideoMaker.AdManager;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.BannerAdListener;
import obvevex.ChristmasPhotoVideoMaker.BaseActivity;
import obvevex.ChristmasPhotoVideoMaker.BitmapUtils;
import obvevex.ChristmasPhotoVideoMaker.DeselectListener;
import obvevex.ChristmasPhotoVideoMaker.ImagePagerAdapter;
import obvevex.ChristmasPhotoVideoMaker.LayoutRunnable;
import obvevex.ChristmasPhotoVideoMaker.PageController;
import obvevex.ChristmasPhotoVideoMaker.PreDrawListener;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;
import obvevex.ChristmasPhotoVideoMaker.SheetCallback;
import obvevex.ChristmasPhotoVideoMaker.StickerClickListener;
import obvevex.ChristmasPhotoVideoMaker.StickerItem;
import obvevex.ChristmasPhotoVideoMaker.StickerImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;

/**
 * Implements both the tab and click listeners, so one onClick dispatches every button by view id.
 */
public class vidslide_StickerImageActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    // views
    public FrameLayout frmMainImage;
    public FrameLayout frmSticker;
    public ImageView icBack;
    public ImageView icDone;
    public ImageView ivSticker, ivAddSticker;
    public TabLayout tabLayout;
    public ViewPager pager;
    public RecyclerView rvImage;

    // data
    public int listWidth;
    /**
     * Page photos, indexed in showCurrentPage by the page number computed from the drag.
     */
    public ArrayList<SavedImage> imgArray = new ArrayList<>();
    public PageController pageController;
    /**
     * Starts at 0 until showCurrentPage assigns a page; stickers are tagged with currentPage - 1.
     */
    public int currentPage = 0;
    /**
     * downX, itemWidth, scrollXDistance and scrollX are the inputs to showCurrentPage's page
     * formula; itemWidth is the divisor there.
     */
    public float downX;
    public MyApplication application;
    /**
     * Last flattened page from saveCroppedImage; null when the frame had no pixel with non-zero
     * alpha.
     */
    public Bitmap croppedBitmap;
    /**
     * One entry per placed sticker, holding its view, its 0-based page index and a needsSave flag
     * read before a page is left or the screen is done.
     */
    public ArrayList<StickerItem> stickers = new ArrayList<>();
    /**
     * The same sticker views in stacking order, with the top one at the end; onTop reorders it and
     * onDeleteClick removes from it alongside stickers.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * The sticker last put into edit mode; deselect clears its edit state but leaves this
     * reference in place.
     */
    public StickerImageView selectedSticker;
    public BottomSheetBehavior<View> bottomSheet;
    /**
     * Passed to every StickerImageView and called before a page is saved or the sheet is
     * dismissed, so no sticker is left in edit mode at those points.
     */
    public DeselectListener deselectListener = new DeselectListener() {
        @Override
        public void deselect() {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
        }
    };
    /**
     * Resource id of the most recent sticker passed to addSticker.
     */
    public int stickerId;
    public float itemWidth;
    public int scrollXDistance;
    public float scrollX;
    public TextView okText;
    /**
     * Absolute path of the most recent JPEG written by saveCroppedImage; also the path handed to
     * the media scanner.
     */
    public String savedImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_image);
        // Runs before anything else so stickerTempDir is set and the folder exists before any save
        // can happen.
        checkStickerTempDirectory();

        application = MyApplication.instance;

        // get views
        frmMainImage = findViewById(R.id.frmMainImage);
        frmSticker = findViewById(R.id.frmSticker);
        icBack = findViewById(R.id.icBack);
        icDone = findViewById(R.id.icDone);
        ivSticker = findViewById(R.id.ivSticker);
        ivAddSticker = findViewById(R.id.ivAddSticker);
        rvImage = findViewById(R.id.rvImage);

        // setup bottom sheet dialog
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        SheetCallback sheetCallback = new SheetCallback(this);
        bottomSheet.addBottomSheetCallback(sheetCallback);
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabLyout);
        pager = (ViewPager) findViewById(R.id.pager);
        okText = (TextView) findViewById(R.id.textSOk);
        okText.setOnClickListener(this);


        // Create tabs
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // Tab Gravity
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The activity registers itself as a tab listener once; onTabSelected() then moves the
        // pager to the tapped tab.
        tabLayout.addOnTabSelectedListener(this);
        // Fragment Adapter
        tabLayout.setupWithViewPager(pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        // Icons are assigned by tab position; getTabAt returns null for a position that has no
        // tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            switch (i) {
                case 0:
                    tabLayout.getTabAt(i).setIcon(R.drawable.emoji1f001);
                    break;
                case 1:
                    tabLayout.getTabAt(i).setIcon(R.drawable.emoji1f018);
                    break;
                case 2:
                    tabLayout.getTabAt(i).setIcon(R.drawable.emoji3f002);
                    break;
            }
        }
        frmSticker.setOnClickListener(new StickerClickListener(this));

        // set click listeners for views
        icBack.setOnClickListener(this);
        icDone.setOnClickListener(this);
        ivAddSticker.setOnClickListener(this);

        if (rvImage != null) {
            // Delays the LayoutRunnable by 300 ms after the list is posted.
            rvImage.postDelayed(new LayoutRunnable(this), 300);
        }

        rvImage.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }

    public final void showCurrentPage() {

        // Page is taken from the horizontal drag: (scrollXDistance + scrollX - downX) /
        // itemWidth, rounded, plus one. With itemWidth 1080, scrollXDistance 2160 and a drag
        // that nets zero, the result is round(2.0) + 1 = 3. Pages are 1-based here, and sticker
        // indexes are 0-based, hence the "currentPage - 1" comparisons below.
        int page = Math.round((scrollXDistance + scrollX - downX) / itemWidth) + 1;

        // Edit mode is cleared first so the page is saved, if it needs it, with no sticker being
        // edited.
        deselectListener.deselect();

        // Each flagged sticker on the page being left triggers its own save; every call writes the
        // same image_N.jpg file, so the last write is the one kept.
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).index == currentPage - 1 && stickers.get(i).needsSave) {
                saveCroppedImage();
                stickers.get(i).needsSave = false;
            }
        }

        // The controller and currentPage are updated only after the old page is saved, because
        // saveCroppedImage names its file from currentPage.
        pageController.setSelectedPage(page);
        currentPage = page;

        Bitmap bitmap = BitmapFactory.decodeFile(imgArray.get(page).imagePath);

        // The frame is sized to the photo's pixel dimensions, so the capture in saveCroppedImage
        // has that size when the layout has applied it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (bitmap.getWidth(), bitmap.getHeight());

        params.width = bitmap.getWidth();
        params.height = bitmap.getHeight();
        frmMainImage.setLayoutParams(params);

        ivSticker.setImageBitmap(bitmap);

        // show the stickers of the current page, hide the others
        if (stickers.size() != 0) {
            for (int i = 0; i < stickers.size(); i++) {
                if (currentPage - 1 == stickers.get(i).index) {
                    stickers.get(i).view.setVisibility(View.VISIBLE);
                } else {
                    stickers.get(i).view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void addSticker(int id) {

        // Every sticker shares the activity's deselectListener.
        final StickerImageView stickerView = new StickerImageView(this, deselectListener);

        stickerId = id;
        stickerView.setImageResource(id);

        stickerView.setOperationListener(new StickerImageView.OperationListener() {
            @Override
            public void onDeleteClick(View v) {
                // the sticker leaves its photo, the stacking order and the frame
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).view == v) {
                        stickers.remove(i);
                    }
                }
                stickerViews.remove(v);
                frmSticker.removeView(v);
            }

            @Override
            public void onEdit(StickerImageView stickerView, boolean isFlip) {

                // edit sticker
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }

                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onRotate() {

            }

            @Override
            public void onTop(View view, MotionEvent event, int position) {
                // Shifts the entries after position one slot left so the touched view can take
                // the last slot, which keeps stickerViews in stacking order with the top sticker
                // at the end. The loop is bounded by stickers.size(), which equals
                // stickerViews.size() because addSticker appends to both lists.
                int i = position;
                int j = i + 1;
                while (j < stickers.size()) {
                    stickerViews.set(i, stickerViews.get(j));
                    i = j;
                    j++;
                }
                stickerViews.set(stickerViews.size() - 1, view);

                // set selected sticker above all stickers
                view.bringToFront();
                for (int k = 0; k < stickerViews.size() - 1; k++) {
                    if (stickerViews.get(k).getId() != view.getId()) {
                        frmSticker.removeView(stickerViews.get(k));
                        frmSticker.addView(stickerViews.get(k));
                    }
                }
            }

            @Override
            public void onBottom() {

            }
        });

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
        stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        frmSticker.addView(stickerView, layoutParams);
        // Tagged with the 0-based page so showCurrentPage and the done handler can match the
        // sticker to its page.
        stickers.add(new StickerItem(stickerView, currentPage - 1, true, true));
        stickerViews.add(stickerView);
        // set edit sticker
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        selectedSticker.setInEdit(true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onBackPressed() {
        // An expanded sticker sheet consumes the back press and only hides; back leaves the screen
        // only when the sheet is not expanded.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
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

                // Edit mode is cleared before any page is saved.
                deselectListener.deselect();

                // save the current page if it still has unsaved stickers
                for (int i = 0; i < stickers.size(); i++) {
                    if (stickers.get(i).index == currentPage - 1 && stickers.get(i).needsSave) {
                        saveCroppedImage();
                        stickers.get(i).needsSave = false;
                    }
                }

                final File stickerDir = stickerTempDir;
                // listFiles returns null when the path is not a readable directory, which the else
                // branch reports.
                File[] dirFiles = stickerDir.listFiles();

                if (dirFiles != null) {
                    for (int i = dirFiles.length - 1; i >= 0; i--) {
                        String filepath = dirFiles[i].toString();
                        File file = new File(filepath);
                        // Files of 1024 bytes or less are skipped.
                        if (file.length() <= 1024) {
                        } else {
                            // The extension test is a substring match on the whole path, not only
                            // on the end of the name.
                            if (file.toString().contains(".jpg")
                                    || file.toString().contains(".png")
                                    || file.toString().contains(".jpeg")) {

                                String filename = file.getName();
                                // All non-digit runs are dropped from the file name, so
                                // image_3.jpg gives "3" and fills slot 3; a name with no digits
                                // makes parseInt throw NumberFormatException.
                                String digits = filename.replaceAll("\\D+", "");
                                SavedImage savedImage = new SavedImage();
                                savedImage.imagePath = filepath;
                                // The slot must already exist in selectedImages; set throws for an
                                // index outside its size.
                                MyApplication.selectedImages.set(Integer.parseInt(digits), savedImage);
                            }
                        }
                        System.out.println(filepath);
                    }
                } else {
                    System.out.println("Empty Folder");
                }

                // The current page is written once more after the scan, and then RESULT_OK is
                // returned to the caller.
                saveCroppedImage();
                setResult(RESULT_OK);
                finish();

                break;

            case R.id.ivAddSticker:
                // Opens the sticker picker; textSOk and the back handler are the ways shown here
                // to hide it again.
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.textSOk:
                deselectListener.deselect();
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout adsBanner = (RelativeLayout) findViewById(R.id.adsbanner);
        // Until a banner has loaded, each resume builds a new AdView; the removeView call drops
        // the earlier one from this layout if it was added here.
        if (!AdManager.bannerLoaded) {
            // a banner this screen added at an earlier resume, still not loaded, makes way
            adsBanner.removeView(AdManager.bannerAdView);
            AdManager.bannerAdView = new AdView(this);
            AdManager.bannerAdView.setAdUnitId(AdManager.bannerAdUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            DisplayMetrics metrics = BitmapUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            // The adaptive banner wants the width in dp, so pixels are divided by density: 1080 px
            // at density 2.75 gives (int) 392.7 = 392.
            AdManager.bannerAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) metrics.widthPixels) / metrics.density)));
            adsBanner.addView(AdManager.bannerAdView);
            AdManager.bannerAdView.loadAd(adRequest);
            AdManager.bannerAdView.setAdListener(new BannerAdListener(this));
        } else if (AdManager.bannerAdView != null) {
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the shared banner is detached from wherever it was shown before.
            if (AdManager.bannerAdView.getParent() != null) {
                ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
            }
            adsBanner.addView(AdManager.bannerAdView);
        }
    }

    public final void saveCroppedImage() {

        // Renders the frame, photo and stickers, into an ARGB bitmap; createBitmap throws
        // IllegalArgumentException if the frame has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(frmMainImage.getWidth(), frmMainImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frmMainImage.draw(canvas);

        // bounds of the non-transparent area
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int j = 0; j < bitmap.getWidth(); j++) {
                // The top byte of the ARGB int is alpha, so 0x80FF0000 gives 128 and counts as
                // visible. The scan reads every pixel once, so its cost grows with width times
                // height.
                int alpha = (bitmap.getPixel(j, i) >> 24) & 0xFF;
                if (alpha > 0) {
                    if (j < minX) {
                        minX = j;
                    }

                    if (j > maxX) {
                        maxX = j;
                    }

                    if (i < minY) {
                        minY = i;
                    }

                    if (i > maxY) {
                        maxY = i;
                    }
                }
            }
        }
        Bitmap cropped = null;
        if (maxX >= minX && maxY >= minY) {
            // The width passed is inclusive of both edges: minX 10 and maxX 19 give 10 pixels.
            cropped = BitmapUtils.cropBitmap(maxY, minY, 1, bitmap, minX, minY, (maxX - minX) + 1);
        }
        croppedBitmap = cropped;

        // The folder is recreated here in case it was removed since onCreate.
        checkStickerTempDirectory();

        // The page number in the file name is what the done handler reads back with
        // replaceAll("\\D+", "") to pick the slot in MyApplication.selectedImages. Any other digits
        // added to the name would change that index.
        String fileName = "image_" + (currentPage-1) + ".jpg";

        // Any earlier save of this page is deleted before the new one is written under the same
        // name.
        if (new File(stickerTempDir, fileName).exists()) {
            new File(stickerTempDir, fileName).delete();
        }

        File outputFile = new File(stickerTempDir, fileName);
        outputFile.renameTo(outputFile);

        String imagePath = stickerTempDir.getAbsolutePath() + "/" + fileName;

        savedImagePath = null;
        savedImagePath = imagePath;

        // Try-with-resources closes the stream even when writing fails.
        try (OutputStream fOut = new FileOutputStream(outputFile)) {
            // cropped stays null when the frame has no visible pixel. The resulting exception is
            // caught below, and the file is removed so that done does not read it as saved.
            BitmapUtils.writeJpeg(cropped, fOut);
            fOut.flush();
            // Registers the new JPEG with the media store so it shows up in media queries.
            MediaScannerConnection.scanFile(this,
                    new String[]{savedImagePath}, new String[]{"image/jpeg"}, null);
        } catch (Exception e) {
            e.printStackTrace();
            outputFile.delete();
        }
    }

    /**
     * Set by checkStickerTempDirectory; saveCroppedImage and the done handler both read it.
     */
    public File stickerTempDir;

    /**
     * Safe to call repeatedly: each directory is only created when missing, and stickerTempDir is
     * reassigned to the same dot-named folder under the app directory.
     */
    public final void checkStickerTempDirectory() {
        if (!AppFolders.appDirectory.exists()) {
            AppFolders.appDirectory.mkdirs();
        }

        stickerTempDir = new File(AppFolders.appDirectory, ".StickerTemp");
        if (!stickerTempDir.exists()) {
            stickerTempDir.mkdirs();
        }
    }
}
