/*
 * Lets the user place text stickers over each slideshow page image and turns the result into
 * per-page JPEG files that replace entries in MyApplication.selectedImages. Pages are shown one at
 * a time by showPage. When the page being left holds stickers, showPage first snapshots it through
 * saveTextImage, then loads the new page's bitmap and shows only the stickers whose page equals
 * currentPage - 1. saveTextImage draws mainTextFrame into a bitmap, crops it to its
 * non-transparent pixels and writes image_<page>.jpg into a hidden temp folder. On the done button
 * the current page is saved again, each qualifying file in that folder is parsed back to a page
 * index and stored in the shared list, and the activity finishes with RESULT_OK.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import obvevex.ChristmasPhotoVideoMaker.AddTextClickListener;
import obvevex.ChristmasPhotoVideoMaker.AdManager;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.BaseActivity;
import obvevex.ChristmasPhotoVideoMaker.BannerAdListener;
import obvevex.ChristmasPhotoVideoMaker.BitmapUtils;
import obvevex.ChristmasPhotoVideoMaker.CancelClickListener;
import obvevex.ChristmasPhotoVideoMaker.DraggableFrameLayout;
import obvevex.ChristmasPhotoVideoMaker.InEditCallback;
import obvevex.ChristmasPhotoVideoMaker.OverlayItem;
import obvevex.ChristmasPhotoVideoMaker.PageController;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;
import obvevex.ChristmasPhotoVideoMaker.SheetStateCallback;
import obvevex.ChristmasPhotoVideoMaker.StickerImageView;
import obvevex.ChristmasPhotoVideoMaker.TabPagerAdapter;
import obvevex.ChristmasPhotoVideoMaker.TextActivityClickListener;
import obvevex.ChristmasPhotoVideoMaker.TextActivityPreDrawListener;
import obvevex.ChristmasPhotoVideoMaker.TextActivityRunnable;
import obvevex.ChristmasPhotoVideoMaker.TextItemInfo;
import obvevex.ChristmasPhotoVideoMaker.TextSizeSeekListener;
import obvevex.ChristmasPhotoVideoMaker.TextSticker;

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

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Acts as its own tab listener and click listener, so tab changes and every button, including
 * those inside the add-text dialog, go through the methods below.
 */
public class vidslide_TextActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager in step with the tab bar: choosing tab 0, 1 or 2 shows the pager page at
        // the same position.
        this.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Static, so its value is shared by every instance of this screen and kept for as long as the
     * process lives; onClick compares it with savedIndex.
     */
    public static int selectedIndex;
    public static CharSequence savedText;
    public float baseX;
    public File tempDir;
    public String strImagePath;
    public ImageView textImageView;
    public int viewPosition = 0;
    public MyApplication app;
    public BottomSheetBehavior<View> bottomSheet;
    public FrameLayout mainTextFrame;
    public FrameLayout textFrame;
    public DraggableFrameLayout.DragCallback stickerListener = new StickerDragCallback(this);

    public InEditCallback inEditCallback = new InEditCallback() {
        @Override
        public void finishEdit() {
            StickerImageView overlay = vidslide_TextActivity.this.textOverlay;
            if (overlay != null) {
                overlay.setInEdit(false);
            }
        }
    };
    /**
     * Each entry ties a TextSticker view to a page; that page number is compared with currentPage
     * - 1, so stickers of the first image carry page 0.
     */
    public ArrayList<OverlayItem> stickers = new ArrayList<>();
    public ImageView backButton;
    public ImageView mergeAllBtn;
    public ImageView addTextButton;
    public TextView setTextView;
    public boolean isFirstLoad;
    public boolean isTextVisible = true;
    public int savedIndex;
    public boolean isSheetEnabled = true;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RecyclerView tasksRecycler;
    /**
     * Rebuilt by every showPage call with only the stickers of the shown page; the first one
     * becomes currentItem.
     */
    public ArrayList<TextSticker> visibleItems;

    public TextSticker currentItem;
    public EditText textInput;
    public TextView cancelButton;
    public TextView okButton;
    public DiscreteSeekBar textSizeBar;
    public ImageView alignLeftButton;
    public ImageView alignCenterButton;
    public ImageView alignRightButton;
    /**
     * Page images, read in showPage at the page index itself rather than at currentPage - 1.
     */
    public ArrayList<SavedImage> imageItems = new ArrayList<>();
    public PageController pageController;
    /**
     * Set by showPage to the shown page index; sticker pages and saved file names both use
     * currentPage - 1.
     */
    public int currentPage = 0;
    public int scrollPosition;
    public float scrollOffset;
    public float itemWidth;
    /**
     * View ids of placed stickers; hideControlItems looks each one up inside textFrame.
     */
    public ArrayList<TextItemInfo> stickerIds;
    public int listWidth;
    /**
     * Holds the last crop made by saveTextImage, or null when the frame had no pixel with alpha
     * above 0.
     */
    public Bitmap croppedBitmap;
    public TextSticker selectedItem;
    public Dialog textDialog;
    public StickerImageView textOverlay;
    public TextView tempTextView;
    public TextView textSetDone;

    public vidslide_TextActivity() {
        new ArrayList<>();
        new ArrayList<>();
        // stickerIds must exist before hideControlItems runs, since that loop reads its size.
        stickerIds = new ArrayList<>();
    }

    /**
     * Static entry points that take the activity explicitly, for helper classes holding a
     * reference to it.
     */
    public static void callHideControlItems(vidslide_TextActivity activity) {
        activity.hideControlItems();
    }

    public static void callShowPage(vidslide_TextActivity activity) {
        activity.showPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_image);

        // Create temporary folder for saving text images
        createTempDir();
        app = MyApplication.instance;

        // Initialize views
        backButton = findViewById(R.id.icBack);
        backButton.setOnClickListener(this);
        mergeAllBtn = findViewById(R.id.icDone);
        mergeAllBtn.setOnClickListener(this);
        mainTextFrame = findViewById(R.id.frmMainText);
        textFrame = findViewById(R.id.frmText);

        textImageView = findViewById(R.id.ivText);

        tasksRecycler = findViewById(R.id.rv_tasks_date);

        setTextView = findViewById(R.id.textSetting);
        setTextView.setOnClickListener(this);

        addTextButton = findViewById(R.id.ivAddText);
        addTextButton.setOnClickListener(this);

        // The numeric states are BottomSheetBehavior constants: 3 is STATE_EXPANDED, 4
        // STATE_COLLAPSED and 5 STATE_HIDDEN. A collapsed sheet is hidden at start, so only the
        // textSetting button opens it.
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_text));
        SheetStateCallback sheetCallback = new SheetStateCallback(this);
        this.bottomSheet.setBottomSheetCallback(sheetCallback);

        if (this.bottomSheet.getState() == 4) {
            this.bottomSheet.setState(5);
        }

        // Set up bottom sheet components
        tabLayout = findViewById(R.id.tabLyoutText);
        viewPager = findViewById(R.id.pagerText);

        textSetDone = findViewById(R.id.textSetDone);
        textSetDone.setOnClickListener(this);
        // Passing getTabCount() == 0 as the selected flag makes only the first of the three tabs
        // selected.
        tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);

        tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);

        tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        this.tabLayout.setOnTabSelectedListener(this);
        this.tabLayout.setupWithViewPager(viewPager);
        TabPagerAdapter adapter = new TabPagerAdapter (getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(adapter);

        // Icons are assigned by position: colour, style and settings for tabs 0, 1 and 2; any
        // further tab would get none.
        for (int i = 0; i < this.tabLayout.getTabCount(); ++i) {
            switch (i) {
                case 0: {
                    this.tabLayout.getTabAt(i).setIcon(R.drawable.selected_tcolor);
                    break;
                }
                case 1: {
                    this.tabLayout.getTabAt(i).setIcon(R.drawable.selected_tstyle);
                    break;
                }
                case 2: {
                    this.tabLayout.getTabAt(i).setIcon(R.drawable.selected_tsetting);
                    break;
                }
            }
        }


        // Init main components and touch listeners
        mainTextFrame.setOnClickListener(new TextActivityClickListener(this));
        if (tasksRecycler != null) {
            // Queues TextActivityRunnable on the UI thread to run about 300 ms later.
            tasksRecycler.postDelayed(new TextActivityRunnable(this), 300);
        }

        // Wait until UI ready to set up initial methods
        tasksRecycler.getViewTreeObserver().addOnPreDrawListener(new TextActivityPreDrawListener(this));

        // stickers is still the empty list created with the activity here, so the text-settings
        // button starts hidden; showPage shows it once a page has stickers.
        if (stickers.size() == 0) {
            setTextView.setVisibility(View.GONE);
        } else {
            setTextView.setVisibility(View.VISIBLE);
        }
        getResources().getColor(R.color.colorAccent);
        getResources().getColor(R.color.white);
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout originalLayout = findViewById(R.id.adsbanner);
        // AdManager state is static, so one AdView is shared across screens: a banner that is not
        // yet loaded is replaced by a new request, while a loaded one is moved into this layout.
        if (!AdManager.bannerLoaded ) {
            // a banner this screen added at an earlier resume, still not loaded, makes way
            originalLayout.removeView(AdManager.bannerAdView);
            AdManager.bannerAdView = new AdView(this);
            AdManager.bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            DisplayMetrics realMetrics = BitmapUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            // The adaptive banner wants its width in dp: 1080 px at density 3.0 gives 360.
            int adWidth = (int) (realMetrics.widthPixels / realMetrics.density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            AdManager.bannerAdView.setAdSize(adSize);
            originalLayout.addView(AdManager.bannerAdView);

            AdManager.bannerAdView.loadAd(adRequest);

            AdManager.bannerAdView.setAdListener(new BannerAdListener(this));
        }else{
            // A View may have only one parent, so the loaded banner is detached from wherever it
            // sits before addView, which would otherwise throw IllegalStateException.
            if (AdManager.bannerAdView!=null){
                if (AdManager.bannerAdView.getParent() != null) {
                    ((ViewGroup)AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
                }
                originalLayout.addView(AdManager.bannerAdView);
            }

        }
    }


    @Override
    public void onBackPressed() {
        // Back with the sheet expanded only hides the sheet; otherwise the dispatcher handles it
        // as a normal back press.
        if (this.bottomSheet.getState() == 3) {
            this.bottomSheet.setState(5);
            return;
        }
        getOnBackPressedDispatcher().onBackPressed();
    }


    /**
     * Called from onCreate and again before each save, so the hidden .TextTemp folder under the
     * app directory exists even if it was removed meanwhile; mkdirs also creates missing parents,
     * and its result is not checked.
     */
    public final void createTempDir() {
        if (!AppFolders.appDirectory.exists()) {
            AppFolders.appDirectory.mkdirs();
        }
        tempDir = new File(AppFolders.appDirectory, ".TextTemp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
    }


    /**
     * Looks up each stored id in textFrame; ids with no view there, or views that are not
     * TextSticker, are skipped.
     */
    public final void hideControlItems() {
        for (int i = 0; i < this.stickerIds.size(); i++) {
            View child = this.textFrame.findViewById(this.stickerIds.get(i).viewId);
            if (child instanceof TextSticker) {
                ((TextSticker) child).setControlItemsHidden(true);
            }
        }
    }


    public final void showPage() {
        // The page index is the scroll position divided by the per-page pixel width, rounded, plus
        // one. For example, with scrollPosition 0, baseX 0, scrollOffset -720 and itemWidth 360, it gives
        // round(2) + 1 = 3. The stickers are matched against currentPage - 1, so sticker pages are
        // stored one lower than this index.
        int pageIndex = Math.round((this.scrollPosition + this.baseX - this.scrollOffset) / this.itemWidth) + 1;
        // Controls are set hidden before the snapshot, and the snapshot is taken while currentPage
        // still names the page being left, so the file gets that page's number.
        hideControlItems();
        // saveTextImage runs once per sticker on that page, and every call writes the same file
        // name, so the last write is kept; a page with no stickers is not saved here.
        for (int i = 0; i < this.stickers.size(); i++) {
            if (this.stickers.get(i).page == this.currentPage - 1) {
                saveTextImage();
            }
        }
        this.pageController.setSelectedPage(pageIndex);
        this.currentPage = pageIndex;
        // imageItems is read at pageIndex itself, while stickers are matched against pageIndex -
        // 1.
        Bitmap pageBitmap = BitmapFactory.decodeFile(this.imageItems.get(pageIndex).imagePath);
        int width = pageBitmap.getWidth();
        int height = pageBitmap.getHeight();
        // The frame is sized to the bitmap's pixel dimensions, so a 720 by 1280 image gives a 720
        // by 1280 frame, and later snapshots match the page's size once laid out.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.width = pageBitmap.getWidth();
        layoutParams.height = pageBitmap.getHeight();
        this.mainTextFrame.setLayoutParams(layoutParams);
        this.textImageView.setImageBitmap(pageBitmap);
        this.visibleItems = new ArrayList<>();

        // Stickers of other pages become INVISIBLE rather than GONE, so they keep their layout and
        // positions when their page is shown again.
        if (this.stickers.size() != 0) {
            for (int i2 = 0; i2 < this.stickers.size(); i2++) {
                // The message is built and converted to a string but never output.
                StringBuilder message = BitmapUtils.newBuilder("setDateValue: ");
                message.append(this.stickers.get(i2).page);
                message.append(" ");
                message.append(this.stickers.get(i2).view);
                message.toString();
                if (this.currentPage - 1 == this.stickers.get(i2).page) {
                    this.stickers.get(i2).view.setVisibility(View.VISIBLE);
                    this.visibleItems.add(this.stickers.get(i2).view);
                } else {
                    this.stickers.get(i2).view.setVisibility(View.INVISIBLE);
                }
            }
            if (this.visibleItems.size() > 0) {
                StringBuilder message = BitmapUtils.newBuilder("setDateValue: t ");
                message.append(this.visibleItems.get(0));
                message.toString();
            }
        }
        this.visibleItems.size();
        // The first visible sticker becomes currentItem and the settings button appears; with none
        // the button is hidden and currentItem keeps its old value.
        if (this.visibleItems.size() > 0) {
            this.currentItem = this.visibleItems.get(0);
            this.setTextView.setVisibility(View.VISIBLE);
            return;
        }
        this.setTextView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                // Back finishes without setResult, so the caller gets no OK result and no temp
                // file is copied into selectedImages.
                finish();
                return;
            case R.id.icDone:
                hideControlItems();
                // After this test isTextVisible is true whichever branch runs.
                if (!isTextVisible || selectedIndex == savedIndex) {
                    isTextVisible = true;
                }
                for (int i = 0; i < stickers.size(); i++) {
                    if (stickers.get(i).page == currentPage - 1) {
                        saveTextImage();
                    }
                }
                for (int i2 = 0; i2 < stickers.size(); i2++) {
                    if (stickers.get(i2).page == currentPage - 1) {
                        saveTextImage();
                    }
                }
                // On the first page the stickers' visibility is reset to that page, and the page
                // is saved once more even when it holds no sticker.
                if (currentPage - 1 == 0) {
                    if (stickers.size() != 0) {
                        for (int i3 = 0; i3 < stickers.size(); i3++) {
                            if (currentPage - 1 == stickers.get(i3).page) {
                                stickers.get(i3).view.setVisibility(View.VISIBLE);
                            } else {
                                stickers.get(i3).view.setVisibility(View.INVISIBLE);
                            }
                            StringBuilder message = BitmapUtils.newBuilder("setFirstSticker: ");
                            message.append(stickers.get(i3).page);
                            message.append(" ");
                            message.append(stickers.get(i3).view);
                            message.toString();
                        }
                    }
                    saveTextImage();
                }
                // listFiles returns null when tempDir is not a readable directory; the order of
                // its array is not defined, and entries are handled from last to first.
                File[] tempFiles = tempDir.listFiles();
                if (tempFiles != null) {
                    for (int i = tempFiles.length - 1; i >= 0; i -= 1) {
                        String fileAbsolutePath = tempFiles[i].toString();
                        File file = new File(fileAbsolutePath);
                        // Only files over 1024 bytes whose names contain .jpg, .png or .jpeg are
                        // taken; smaller files are skipped.
                        if (file.length() > 1024
                                && (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg"))) {
                            // All non-digits are stripped from the name to get the page index:
                            // image_3.jpg gives 3, and the item replaces the selectedImages entry
                            // at 3. A matching name with no digit makes parseInt throw
                            // NumberFormatException.
                            String digits = file.getName().replaceAll("\\D+", "");
                            SavedImage item = new SavedImage();
                            item.imagePath = fileAbsolutePath;
                            int index = Integer.parseInt(digits);
                            MyApplication.selectedImages.set(index, item);

                        }
                        System.out.println(fileAbsolutePath);

                    }
                } else {
                    System.out.println("Empty Folder");
                }
                // RESULT_OK tells the caller that selectedImages may now point at the saved text
                // images.
                setResult(RESULT_OK);
                finish();
                return;
            case R.id.ivAddText:
                // A new dialog is built on every tap, and its align buttons are wired to this
                // onClick. textInput is only set here, so the align cases rely on this dialog
                // having been opened.
                textDialog = new Dialog(this);
                textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                textDialog.setContentView(R.layout.text_dialog_new);
                textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                textDialog.setCanceledOnTouchOutside(true);

                textInput = textDialog.findViewById(R.id.edText);
                cancelButton = textDialog.findViewById(R.id.txtCancel);
                okButton = textDialog.findViewById(R.id.txtOk);
                textSizeBar = textDialog.findViewById(R.id.sbTextSize);
                alignLeftButton = textDialog.findViewById(R.id.ivAlignLeft);
                alignLeftButton.setOnClickListener(this);
                alignCenterButton = textDialog.findViewById(R.id.ivAlignCenter);
                alignCenterButton.setOnClickListener(this);
                alignRightButton = textDialog.findViewById(R.id.ivAlignRight);
                alignRightButton.setOnClickListener(this);

                // The size bar starts at 30, and TextSizeSeekListener is told of each change.
                textSizeBar.setProgress(30);
                textSizeBar.setOnProgressChangeListener(new TextSizeSeekListener(this));
                tempTextView = (TextView) textDialog.findViewById(R.id.txtTemp);
                // With the drawing cache on, the preview text view's rendered content can be read
                // back as a bitmap through getDrawingCache.
                tempTextView.setDrawingCacheEnabled(true);

                cancelButton.setOnClickListener(new CancelClickListener(this));
                okButton.setOnClickListener(new AddTextClickListener(this));
                textDialog.show();
                // The window attributes are changed after show, copying the current ones and
                // widening them to MATCH_PARENT so the dialog fills the screen.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                Window window = textDialog.getWindow();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
                return;
            case R.id.ivAlignCenter:
                textInput.setGravity(Gravity.CENTER);
                return;
            case R.id.ivAlignLeft:
                textInput.setGravity(Gravity.LEFT);
                return;
            case R.id.ivAlignRight:
                textInput.setGravity(Gravity.RIGHT);
                return;
            case R.id.textSetDone:
                hideControlItems();
                // Closing the settings sheet also hides sticker controls; textSetting reopens the
                // sheet expanded.
                this.bottomSheet.setState(5);
                return;
            case R.id.textSetting:
                this.bottomSheet.setState(3);
                return;
            default:
                return;
        }
    }

    /** The text stickers' drag callback: lets a touched sticker reach this screen. */
    public static class StickerDragCallback implements DraggableFrameLayout.DragCallback {
        public final vidslide_TextActivity activity;

        public StickerDragCallback(vidslide_TextActivity activity) {
            this.activity = activity;
        }
    }

    public final void saveTextImage() {

        // ARGB_8888 keeps an alpha channel, so pixels the frame leaves undrawn stay fully
        // transparent.
        Bitmap snapshot = Bitmap.createBitmap(this.mainTextFrame.getWidth(), this.mainTextFrame.getHeight(), Bitmap.Config.ARGB_8888);
        this.mainTextFrame.draw(new Canvas(snapshot));
        int minX = snapshot.getWidth();
        int maxX = -1;
        int minY = snapshot.getHeight();
        int maxY = -1;
        // The scan reads every pixel to find the bounding box of pixels with alpha above 0; a 1080
        // by 1080 frame takes 1,166,400 getPixel calls. For example, opaque pixels only in columns
        // 1 to 2 of rows 0 to 3 give minX 1, maxX 2 and a width of 2.
        for (int ycord = 0; ycord < snapshot.getHeight(); ycord++) {
            for (int xcord = 0; xcord < snapshot.getWidth(); xcord++) {
                if (((snapshot.getPixel(xcord, ycord) >> 24) & 0xff) > 0) {
                    if (xcord < minX) {
                        minX = xcord;
                    }
                    if (xcord > maxX) {
                        maxX = xcord;
                    }
                    if (ycord < minY) {
                        minY = ycord;
                    }
                    if (ycord > maxY) {
                        maxY = ycord;
                    }
                }
            }
        }
        // Crop to the bounds of the non-transparent pixels
        Bitmap bmCropped;
        // maxX stays -1 when no pixel has alpha, so maxX < minX marks an empty frame.
        if (maxX < minX || maxY < minY) {
            bmCropped = null;
        } else {
            // The last argument is the inclusive width, maxX - minX + 1.
            bmCropped = BitmapUtils.cropBitmap(maxY, minY, 1, snapshot, minX, minY, (maxX - minX) + 1);
        }
        this.croppedBitmap = bmCropped;

        Environment.getExternalStorageDirectory();
        createTempDir();

        // Save the text image to a temporary file
        String name = "image_" + (currentPage - 1) + ".jpg";
        // An older file for the same page is deleted first, so the new snapshot replaces it.
        if (new File(tempDir, name).exists()) {
            new File(tempDir, name).delete();
        }
        File imageFile = new File(this.tempDir, name);
        imageFile.renameTo(imageFile);
        this.tempDir.getAbsolutePath();
        String path = this.tempDir.getAbsolutePath() + "/" + name;
        // strImagePath is set before writing, so it names the path even when the write fails.
        this.strImagePath = null;
        this.strImagePath = path;
        try (OutputStream out = new FileOutputStream(imageFile)) {
            // JPEG at quality 100 drops the alpha channel. Try-with-resources closes the stream,
            // and any exception is only printed and not rethrown, so the caller cannot tell
            // whether the file was written.
            bmCropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The media scanner is told about the new file with type image/jpeg.
            MediaScannerConnection.scanFile(this, new String[]{this.strImagePath}, new String[]{"image/jpeg"}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
