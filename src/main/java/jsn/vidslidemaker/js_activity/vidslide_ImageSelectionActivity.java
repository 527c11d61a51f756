/*
 * Lets the user gather photos into the shared list MyApplication.selectedImages, either from album
 * grids or from the system gallery picker, and shows them in a reorderable four-column grid inside
 * a vertical sliding panel. Done runs SaveImagesTask, which scales each image to the screen, trims
 * fully transparent edges and writes it as a JPEG into a hidden temp folder, then opens the
 * preview screen with request 112. The banner, native ad and interstitial state lives in static
 * AdManager fields shared with other screens. An interstitial is shown at most once per
 * AdManager.interstitialIntervalSeconds, measured against the "mytime" seconds kept in timeStore.
 * onCreate must run first because it sets app, timeStore, the adapters and the listeners that
 * every later callback uses.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obvevex.ChristmasPhotoVideoMaker.LifecycleState;
import obvevex.ChristmasPhotoVideoMaker.InterstitialAdListener;
import obvevex.ChristmasPhotoVideoMaker.BannerAdListener;
import obvevex.ChristmasPhotoVideoMaker.NativeAdLoadListener;
import obvevex.ChristmasPhotoVideoMaker.NativeAdLoadedListener;
import obvevex.ChristmasPhotoVideoMaker.ClearClickListener;
import obvevex.ChristmasPhotoVideoMaker.BitmapUtils;
import obvevex.ChristmasPhotoVideoMaker.DoneClickListener;
import obvevex.ChristmasPhotoVideoMaker.PhotoSelectListener;
import obvevex.ChristmasPhotoVideoMaker.AlbumSelectListener;
import obvevex.ChristmasPhotoVideoMaker.InternetChecker;
import obvevex.ChristmasPhotoVideoMaker.SelectedImageListener;
import obvevex.ChristmasPhotoVideoMaker.StoragePermissionClickListener;
import obvevex.ChristmasPhotoVideoMaker.AppContainer;
import obvevex.ChristmasPhotoVideoMaker.SelectedImagesAdapter;
import obvevex.ChristmasPhotoVideoMaker.PreferenceStore;
import obvevex.ChristmasPhotoVideoMaker.AlbumAdapter;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.DragTouchHelper;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;
import obvevex.ChristmasPhotoVideoMaker.BaseActivity;
import obvevex.ChristmasPhotoVideoMaker.ImageAlbumAdapter;
import obvevex.ChristmasPhotoVideoMaker.AdManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import jsn.vidslidemaker.js_view.EmptyRecyclerView;
import jsn.vidslidemaker.js_view.ExpandIconView;
import jsn.vidslidemaker.js_view.VerticalSlidingPanel;

/**
 * Registers itself as the sliding panel's listener, so the panel's slide, expand and collapse
 * callbacks drive the arrow icon, the home panel and the selected grid's expanded mode.
 */
public class vidslide_ImageSelectionActivity extends BaseActivity implements VerticalSlidingPanel.PanelSlideListener {
    public TextView imageCountText;
    public Bitmap croppedBitmap;
    public TextView dialogSubtitleText;
    public TextView dialogTitleText;
    public ExpandIconView expandIcon;
    public LinearLayout galleryLayout;
    public LinearLayout albumLayout;
    public View defaultHomePanel;
    public MyApplication app;
    public String selectedImagePath;
    /**
     * Holds "mytime", the epoch second at which an interstitial was last closed; both exit paths
     * compare the current time against it.
     */
    public PreferenceStore timeStore;
    public GoogleProgressBar progressBar;
    /**
     * Built in SaveImagesTask.onPreExecute and dismissed in onPostExecute or onDestroy, whichever
     * comes first.
     */
    public Dialog loadingDialog;
    /**
     * Set in onPause and consumed once in onResume, which then redraws the count and the grids.
     */
    public boolean wasPaused = false;
    /**
     * An empty subclass, so every drag and swipe decision uses the Callback defaults; onCreate
     * hands it to the DragTouchHelper bound to the selected grid.
     */
    public DragTouchHelper.Callback touchCallback = new DragTouchHelper.Callback() {};
    public AlbumAdapter albumAdapter;
    public ImageAlbumAdapter imageAlbumAdapter;
    public RecyclerView albumList;
    public RecyclerView imageAlbumList;
    public EmptyRecyclerView selectedImagesList;
    public SelectedImagesAdapter selectedAdapter;
    /**
     * Comes from the "Size" extra and defaults to 1; SaveImagesTask starts at index targetSize -
     * 1, so earlier entries are never rewritten.
     */
    public int targetSize;
    public TextView toolbarTitle;
    public Toolbar toolbar;
    public Button clearButton;
    public Button doneButton;
    public VerticalSlidingPanel slidingPanel;
    /**
     * True when the intent carries "extra_from_preview"; such a launch skips ads, drops the clear
     * menu item and returns RESULT_OK instead of opening a new preview.
     */
    public boolean fromPreview = false;
    /**
     * While true, back leaves the image grid and returns to the album list instead of leaving the
     * screen.
     */
    public boolean inImageAlbum = false;
    public boolean keepMinimumImages = false;
    /**
     * Set by ensureTempDirectory to the ".Temporary" folder under AppFolders.appDirectory.
     */
    public File tempDir;
    /**
     * Absolute path of the JPEG most recently written by SaveImagesTask; it is also the path
     * stored in the replaced list entry and passed to the media scanner.
     */
    public String savedImagePath;

    public vidslide_ImageSelectionActivity() {
        new ArrayList<>();
    }

    /**
     * A cached AdManager.nativeAd is shown at once through google_native_new and
     * populateNativeAdView. Otherwise a new AdLoader is built, and the two listeners receive the
     * same container to fill or clear once loading finishes. A null activity raises
     * NullPointerException.
     */
    public static void loadNativeAd(final vidslide_ImageSelectionActivity imageSelectionActivity, Activity activity, final RelativeLayout relativeLayout) {
        if (imageSelectionActivity == null) {
            throw null;
        }
        // The container is emptied first so that an earlier ad view is never stacked under the new
        // one.
        relativeLayout.removeAllViews();
        if (AdManager.nativeAd != null) {
            View adLayout = imageSelectionActivity.getLayoutInflater().inflate(R.layout.google_native_new, null);
            imageSelectionActivity.populateNativeAdView(AdManager.nativeAd, adLayout.findViewById(R.id.ad_view));
            relativeLayout.removeAllViews();
            relativeLayout.addView(adLayout);
            return;
        }
        new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID").forUnifiedNativeAd(new NativeAdLoadedListener(imageSelectionActivity, relativeLayout))
                .withAdListener(new NativeAdLoadListener(imageSelectionActivity, activity, relativeLayout)).build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Static entry point that only delegates to clearAllImages.
     */
    public static void resetSelection(vidslide_ImageSelectionActivity imageSelectionActivity) {
        imageSelectionActivity.clearAllImages();
    }

    /**
     * Request 114 brings the picked image back to onActivityResult, which appends its path to the
     * shared list.
     */
    public static void openGalleryPicker(vidslide_ImageSelectionActivity imageSelectionActivity) {
        if (imageSelectionActivity == null) {
            throw null;
        }
        imageSelectionActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 114);
    }

    /**
     * Clears the shared selection and resets the count label to "0". It refreshes both the
     * selected grid and the album image grid so neither keeps showing removed items.
     */
    public final void clearAllImages() {
        if (this.app == null) {
            throw null;
        }
        // Removal runs from the last index down, so each removeImage(i) takes out an item whose
        // lower neighbours keep their indices; ascending removal would skip every second item.
        for (int i = MyApplication.selectedImages.size() - 1; i >= 0; i--) {
            this.app.removeImage(i);
        }
        this.imageCountText.setText("0");
        this.selectedAdapter.notifyDataSetChanged();
        this.imageAlbumAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the app folder, then the dot-prefixed ".Temporary" folder inside it, which is hidden
     * in ordinary directory listings. Both mkdirs results are ignored. The method runs in onCreate
     * and again before each file is saved, so the folder exists even if it was deleted in between.
     */
    public final void ensureTempDirectory() {
        if (!AppFolders.appDirectory.exists()) {
            AppFolders.appDirectory.mkdirs();
        }
        File file = new File(AppFolders.appDirectory, ".Temporary");
        this.tempDir = file;
        if (!file.exists()) {
            this.tempDir.mkdirs();
        }
    }

    /**
     * Binds the ad's media, headline, body and call-to-action views, then calls setNativeAd last
     * so the view is tied to the ad only after all of its parts are filled.
     */
    public void populateNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        MediaView mediaView = (MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);
        // The media content is set only when setMediaView left the ad view with a non-null media
        // view, so a layout without ad_media still shows the text parts.
        if (unifiedNativeAdView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        }
        TextView headlineView = (TextView) unifiedNativeAdView.findViewById(R.id.ad_headline);
        TextView notificationView = (TextView) unifiedNativeAdView.findViewById(R.id.ad_notification_view);
        TextView bodyView = (TextView) unifiedNativeAdView.findViewById(R.id.ad_body);
        Button button = (Button) unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
        unifiedNativeAdView.setHeadlineView(headlineView);
        unifiedNativeAdView.setBodyView(bodyView);
        unifiedNativeAdView.setCallToActionView(button);
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    @Override
    public void onPanelSlide(View view, float slideOffset) {
        // The arrow icon's fraction follows the slide offset directly: 0 while collapsed, 1 while
        // fully open.
        ExpandIconView expandIconView = this.expandIcon;
        if (expandIconView != null) {
            expandIconView.setFraction(slideOffset, false);
        }
        // Any slide past 0.005 counts as open and shows the home panel. Below that it is hidden.
        if (slideOffset >= 0.005f) {
            View panel = this.defaultHomePanel;
            // The visibility check skips setVisibility when the panel is already in the wanted
            // state, because this callback fires on every drag frame.
            if (panel == null || panel.getVisibility() == View.VISIBLE) {
                return;
            }
            this.defaultHomePanel.setVisibility(View.VISIBLE);
            return;
        }
        View panel = this.defaultHomePanel;
        if (panel == null || panel.getVisibility() != View.VISIBLE) {
            return;
        }
        this.defaultHomePanel.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 112 is the preview screen returning, which ends this screen
        // too. Request 114 is the gallery pick.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 112) {
                if (requestCode != 114) {
                    return;
                }
                // The returned content URI is resolved to a file path through the MediaStore
                // "_data" column, reading only the first row. Later saving decodes images by that
                // path.
                Uri data = intent.getData();
                String[] projection = {"_data"};
                Cursor cursor = getContentResolver().query(data, projection, null, null, null);
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndex(projection[0]));
                cursor.close();
                this.selectedImagePath = path;
                SavedImage savedImage = new SavedImage();
                savedImage.imagePath = this.selectedImagePath;
                // After adding the image, the count label is set to the list size, so for example
                // a list of 3 becomes 4 and shows "4".
                this.app.addImage(savedImage);
                TextView textView = this.imageCountText;
                if (this.app == null) {
                    throw null;
                }
                textView.setText(String.valueOf(MyApplication.selectedImages.size()));
                this.selectedAdapter.notifyDataSetChanged();
                return;
            }
            // The preview screen returned OK, so this screen passes RESULT_OK back to its own
            // caller and closes. Results other than OK are ignored for both requests.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 113 is the gallery button's storage permission request.
        if (requestCode == 113 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGalleryPicker(this);
        }
    }

    /**
     * Back is handled in a fixed order of precedence. An expanded panel is collapsed first, then
     * an open album image grid is left. A launch from the preview returns OK. Otherwise the screen
     * exits, possibly after an interstitial. Without a network connection nothing closes and only
     * a toast appears.
     */
    @Override
    public void onBackPressed() {
        if (this.slidingPanel.isExpanded()) {
            this.slidingPanel.collapsePanel();
            return;
        } else if (this.inImageAlbum) {
            this.albumLayout.setVisibility(View.VISIBLE);
            this.imageAlbumList.setVisibility(View.GONE);
            this.toolbarTitle.setText(getResources().getString(R.string.select_photos));
            this.inImageAlbum = false;
            return;
        } else if (this.fromPreview) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        } else if (InternetChecker.isConnected(this)) {
            if (AdManager.interstitialEnabled) {
                // Whole seconds since the epoch, minus the stored "mytime", must reach the
                // interval. For example, a stored 1000, a current 1100 and an interval of 60 give
                // 100 >= 60, so the ad is loaded.
                if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - this.timeStore.getInt("mytime") >= AdManager.interstitialIntervalSeconds) {
                    // The non-cancelable ad_load_dialog covers the screen while the interstitial
                    // loads, and the ad callbacks dismiss it.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    // The window is transparent, so only the dialog's layout is visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        // A failed load takes the same exit as having no ad: the dialog is
                        // dismissed, editedImages and the app data are cleared, and the screen
                        // finishes.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            dialog.dismiss();
                            MyApplication.editedImages.clear();
                            vidslide_ImageSelectionActivity.this.getApplicationContext();
                            app.clearData();
                            vidslide_ImageSelectionActivity.this.finish();
                        }

                        @Override
                        public void onAdClosed() {
                            // Closing the ad stores the current second as the new "mytime", which
                            // restarts the interval before the usual cleanup and exit.
                            vidslide_ImageSelectionActivity.this.timeStore.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                            MyApplication.editedImages.clear();
                            vidslide_ImageSelectionActivity.this.getApplicationContext();
                            app.clearData();
                            vidslide_ImageSelectionActivity.this.finish();
                        }

                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            // The ad is shown only while the app's lifecycle is at least STARTED,
                            // so it never appears over a backgrounded app. If the app is not
                            // started, the dialog is dismissed and the screen stays open.
                            if (AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0) {
                                interstitialAd.show();
                            }
                        }
                    });
                    return;
                }
                // The interval has not yet elapsed, so the screen exits without an ad.
                MyApplication.editedImages.clear();
                getApplicationContext();
                app.clearData();
                finish();
                return;
            }
            // Interstitials are turned off, so the screen exits with the same cleanup.
            MyApplication.editedImages.clear();
            getApplicationContext();
            app.clearData();
            finish();
            return;
        } else {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_image_select);
        // app must be set before any method that dereferences it, so this assignment comes first.
        this.app = MyApplication.instance;
        ensureTempDirectory();
        this.fromPreview = getIntent().hasExtra("extra_from_preview");
        // A missing "Size" extra gives 1, which makes SaveImagesTask start at index 0.
        this.targetSize = getIntent().getIntExtra("Size", 1);
        this.imageCountText = (TextView) findViewById(R.id.tvImageCount);
        this.expandIcon = (ExpandIconView) findViewById(R.id.settings_drag_arrow);
        this.albumList = (RecyclerView) findViewById(R.id.rvAlbum);
        this.imageAlbumList = (RecyclerView) findViewById(R.id.rvImageAlbum);
        this.selectedImagesList = (EmptyRecyclerView) findViewById(R.id.rvSelectedImagesList);
        VerticalSlidingPanel verticalSlidingPanel = (VerticalSlidingPanel) findViewById(R.id.overview_panel);
        this.slidingPanel = verticalSlidingPanel;
        // The collapsed panel takes a third of the display height, for example 640 px on a 1920 px
        // tall display.
        verticalSlidingPanel.setPanelHeight(getWindowManager().getDefaultDisplay().getHeight() / 3);
        this.slidingPanel.setEnableDragViewTouchEvents(true);
        // Only the settings_pane_header view starts a drag of the panel.
        this.slidingPanel.setDragView(findViewById(R.id.settings_pane_header));
        this.slidingPanel.setPanelSlideListener(this);
        this.defaultHomePanel = findViewById(R.id.default_home_screen_panel);
        Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbarView;
        this.clearButton = (Button) findViewById(R.id.btnClear);
        this.doneButton = (Button) findViewById(R.id.btnDone);
        this.galleryLayout = (LinearLayout) findViewById(R.id.llGallery);
        this.albumLayout = (LinearLayout) findViewById(R.id.llrvAlbum);
        setSupportActionBar(this.toolbar);
        this.toolbarTitle = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        AdManager.applyFont(this, this.toolbarTitle);
        this.albumAdapter = new AlbumAdapter(this);
        this.imageAlbumAdapter = new ImageAlbumAdapter(this);
        this.selectedAdapter = new SelectedImagesAdapter(this);
        getApplicationContext();
        this.albumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        BitmapUtils.setupRecyclerView(this.albumList);
        this.albumList.setAdapter(this.albumAdapter);
        // Both image grids use four columns, while the album list is a single vertical column.
        this.imageAlbumList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        BitmapUtils.setupRecyclerView(this.imageAlbumList);
        this.imageAlbumList.setAdapter(this.imageAlbumAdapter);
        this.selectedImagesList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        this.selectedImagesList.setItemAnimator(new DefaultItemAnimator());
        this.selectedImagesList.setAdapter(this.selectedAdapter);
        // Attach the drag helper to the selected images list
        DragTouchHelper touchHelper = new DragTouchHelper(this.touchCallback);
        EmptyRecyclerView emptyRecyclerView = this.selectedImagesList;
        RecyclerView attachedList = touchHelper.recyclerView;
        // A helper already bound to another list is detached first. Its decoration, touch and
        // child-attach listeners are removed, recover animations are cleared, drag state and the
        // pointer id are reset, and the velocity tracker and gesture listener are released. A
        // helper already on this list is left as it is.
        if (attachedList != emptyRecyclerView) {
            if (attachedList != null) {
                attachedList.removeItemDecoration(touchHelper);
                RecyclerView previousList = touchHelper.recyclerView;
                RecyclerView.OnItemTouchListener previousListener = touchHelper.itemTouchListener;
                previousList.removeOnItemTouchListener(previousListener);
                touchHelper.recyclerView.removeOnChildAttachStateChangeListener(touchHelper);
                for (int size = touchHelper.animations.size() - 1; size >= 0; size--) {
                    touchHelper.callback.clearView(touchHelper.animations.get(0).viewHolder);
                }
                touchHelper.animations.clear();
                touchHelper.selectedItem = null;
                touchHelper.pointerId = -1;
                VelocityTracker velocityTracker = touchHelper.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    touchHelper.velocityTracker = null;
                }
                DragTouchHelper.GestureListener oldGestureListener = touchHelper.gestureListener;
                if (oldGestureListener != null) {
                    oldGestureListener.active = false;
                    touchHelper.gestureListener = null;
                }
                if (touchHelper.gestureDetector != null) {
                    touchHelper.gestureDetector = null;
                }
            }
            // Binding reads the swipe escape and maximum velocities from dimens and the touch slop
            // from the list's context. It then registers the helper as item decoration, item touch
            // listener and child-attach listener, and creates a gesture detector fed by a new
            // GestureListener.
            touchHelper.recyclerView = emptyRecyclerView;
            if (emptyRecyclerView != null) {
                Resources resources = emptyRecyclerView.getResources();
                touchHelper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                touchHelper.maxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                touchHelper.touchSlop = ViewConfiguration.get(touchHelper.recyclerView.getContext()).getScaledTouchSlop();
                touchHelper.recyclerView.addItemDecoration(touchHelper);
                RecyclerView newList = touchHelper.recyclerView;
                RecyclerView.OnItemTouchListener newListener = touchHelper.itemTouchListener;
                newList.addOnItemTouchListener(newListener);
                RecyclerView targetList = touchHelper.recyclerView;
                targetList.addOnChildAttachStateChangeListener(touchHelper);
                touchHelper.gestureListener = touchHelper.new GestureListener();
                touchHelper.gestureDetector = new GestureDetectorCompat(touchHelper.recyclerView.getContext(), touchHelper.gestureListener);
            }
        }
        // list_empty becomes the selected grid's empty view.
        this.selectedImagesList.setEmptyView(findViewById(R.id.list_empty));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView textView = this.imageCountText;
        if (this.app == null) {
            throw null;
        }
        // The count starts from the shared list, which may already hold images when the screen
        // opens.
        textView.setText(String.valueOf(MyApplication.selectedImages.size()));
        // timeStore is created here because both exit paths read "mytime" from it.
        this.timeStore = new PreferenceStore(this);
        // The remaining lines wire the clear and done buttons, the three adapters' item listeners
        // and the gallery row's storage-permission click handler.
        this.clearButton.setOnClickListener(new ClearClickListener(this));
        this.doneButton.setOnClickListener(new DoneClickListener(this));
        this.albumAdapter.listener = new PhotoSelectListener(this);
        this.imageAlbumAdapter.listener = new AlbumSelectListener(this);
        this.selectedAdapter.listener = new SelectedImageListener(this);
        this.galleryLayout.setOnClickListener(new StoragePermissionClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The done item is always removed. The clear item is removed only for a launch from the
        // preview.
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        if (this.fromPreview) {
            menu.removeItem(R.id.menu_clear);
        }
        menu.removeItem(R.id.menu_done);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, name, context, attributeSet);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A still-showing loading dialog is dismissed so that its window does not outlive the
        // destroyed activity.
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // android.R.id.home is the toolbar's up arrow, which acts like back.
        if (itemId != android.R.id.home) {
            if (itemId == R.id.menu_clear) {
                clearAllImages();
            }
        } else {
            onBackPressed();
        }
        // super is called for every item, including home and clear, and its result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPanelAnchored(View view) {
    }

    @Override
    public void onPanelCollapsed(View view) {
        // A collapsed panel shows the home panel again. The adapter's isExpanded flag is cleared
        // and the grid redrawn so its items switch back to collapsed mode.
        View panel = this.defaultHomePanel;
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
        this.selectedAdapter.isExpanded = false;
        this.selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelExpanded(View view) {
        // An expanded panel hides the home panel. The adapter switches to expanded mode and
        // redraws.
        View panel = this.defaultHomePanel;
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        this.selectedAdapter.isExpanded = true;
        this.selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelShown(View view) {
    }

    @Override
    public void onPause() {
        super.onPause();
        this.wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adsbanner is the container that the banner view is added to.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.adsbanner);
        // The banner view is kept in AdManager and reused across screens. The first time, it is
        // created with an anchored adaptive size for the width in dp, for example 1080 px / 3.0
        // density = 360 dp.
        if (!AdManager.bannerLoaded) {
            AdManager.bannerAdView = new AdView(this);
            AdManager.bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();
            DisplayMetrics metrics = BitmapUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) metrics.widthPixels) / metrics.density));
            AdManager.bannerAdView.setAdSize(currentOrientationAnchoredAdaptiveBannerAdSize);
            relativeLayout.addView(AdManager.bannerAdView);
            AdManager.bannerAdView.loadAd(adRequest);
            AdManager.bannerAdView.setAdListener(new BannerAdListener(this));
        } else if (AdManager.bannerAdView != null) {
            // A View can have only one parent, so the shared banner is removed from the layout of
            // the previous screen before it is added here.
            if (AdManager.bannerAdView.getParent() != null) {
                ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
            }
            relativeLayout.addView(AdManager.bannerAdView);
        }
        // After a pause, the count and both grids are redrawn once from the shared static list.
        if (this.wasPaused) {
            this.wasPaused = false;
            TextView textView = this.imageCountText;
            if (this.app == null) {
                throw null;
            }
            textView.setText(String.valueOf(MyApplication.selectedImages.size()));
            this.imageAlbumAdapter.notifyDataSetChanged();
            this.selectedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onPreExecute shows the loading dialog on the UI thread, doInBackground rewrites the images
     * off it, and onPostExecute dismisses the dialog and chooses the next screen.
     */
    public class SaveImagesTask extends AsyncTask<Void, Void, Void> {
        public SaveImagesTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            vidslide_ImageSelectionActivity activity = vidslide_ImageSelectionActivity.this;
            if (activity.app == null) {
                throw null;
            }
            // With targetSize 3 saving starts at index 2; with 0 or 1 it starts at 0.
            int size = activity.targetSize;
            int index;
            if (size != 0) {
                index = size - 1;
            } else {
                index = 0;
            }
            while (vidslide_ImageSelectionActivity.this.app != null) {
                // The loop ends once index reaches the current list size, so an empty list or a
                // start index past the end writes nothing.
                if (index >= MyApplication.selectedImages.size()) {
                    return null;
                }
                if (vidslide_ImageSelectionActivity.this.app == null) {
                    throw null;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(MyApplication.selectedImages.get(index).imagePath);
                // A path that is missing or names no image decodes to null, and its entry is left
                // as it is, like one whose write fails.
                if (bitmap == null) {
                    index++;
                    continue;
                }
                bitmap.getWidth();
                bitmap.getHeight();
                // Each image is fitted to the screen with its aspect ratio kept. A 4000x3000 image
                // on a 1080x1920 screen is wider than the screen, so it becomes 1080x810. An
                // 800x2400 image is narrower and taller, so it becomes 640x1920. A 500x500 image
                // matches neither case and is scaled up to 1080x1080.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                vidslide_ImageSelectionActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float targetWidth = displayMetrics.widthPixels;
                float targetHeight = displayMetrics.heightPixels;
                float width = bitmap.getWidth();
                float height = bitmap.getHeight();
                float widthRatio = width / height;
                float heightRatio = height / width;
                if (width > targetWidth || !(height > targetHeight)) {
                    targetHeight = targetWidth * heightRatio;
                } else {
                    targetWidth = targetHeight * widthRatio;
                }
                // filter false picks the nearest pixel when scaling, without smoothing.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, false);
                scaledBitmap.getWidth();
                scaledBitmap.getHeight();
                vidslide_ImageSelectionActivity selectionActivity = vidslide_ImageSelectionActivity.this;
                // Bounds of the non-transparent pixels
                int left = scaledBitmap.getWidth();
                int top = scaledBitmap.getHeight();
                int right = -1;
                int bottom = -1;
                for (int y = 0; y < scaledBitmap.getHeight(); y++) {
                    for (int x = 0; x < scaledBitmap.getWidth(); x++) {
                        // Alpha is the top byte of the ARGB pixel. Any pixel with alpha above zero
                        // widens the box, and the starting values (left = width, right = -1) let
                        // the first hit set all four edges. A decoded JPEG is opaque, so its box
                        // covers the whole image.
                        if (((scaledBitmap.getPixel(x, y) >> 24) & 255) > 0) {
                            if (x < left) {
                                left = x;
                            }
                            if (x > right) {
                                right = x;
                            }
                            if (y < top) {
                                top = y;
                            }
                            if (y > bottom) {
                                bottom = y;
                            }
                        }
                    }
                }
                // right >= left and bottom >= top hold only if at least one non-transparent pixel
                // was found. With none, croppedBitmap is null.
                if (right >= left && bottom >= top) {
                    selectionActivity.croppedBitmap = BitmapUtils.cropBitmap(bottom, top, 1, scaledBitmap, left, top, right - left + 1);
                } else {
                    selectionActivity.croppedBitmap = null;
                }
                Environment.getExternalStorageDirectory();
                selectionActivity.ensureTempDirectory();
                // The file name holds the index and the time, so no save overwrites a copy that
                // another entry, e.g. one moved by a drag, still points at.
                String fileName = "image_" + index + "_" + System.currentTimeMillis() + ".jpg";
                if (new File(selectionActivity.tempDir, fileName).exists()) {
                    new File(selectionActivity.tempDir, fileName).delete();
                }
                File file = new File(selectionActivity.tempDir, fileName);
                file.renameTo(file);
                selectionActivity.tempDir.getAbsolutePath();
                // The stored path is the temp folder's absolute path plus the file name, the same
                // file that the stream below writes.
                String imagePath = selectionActivity.tempDir.getAbsolutePath() + "/" + fileName;
                selectionActivity.savedImagePath = null;
                selectionActivity.savedImagePath = imagePath;
                // Any exception while writing is printed, the entry keeps its old path, and the
                // loop moves on to the next index.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    selectionActivity.croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    // The media scanner is told about the new JPEG so that the system media index
                    // lists it.
                    MediaScannerConnection.scanFile(selectionActivity, new String[]{selectionActivity.savedImagePath}, new String[]{"image/jpeg"}, null);
                    SavedImage savedImage = new SavedImage();
                    savedImage.imagePath = selectionActivity.savedImagePath;
                    if (selectionActivity.app == null) {
                        throw null;
                    }
                    // The entry is replaced at the same index, so the user's order in the selected
                    // grid is kept.
                    MyApplication.selectedImages.set(index, savedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index++;
            }
            throw null;
        }

        @Override
        public void onPostExecute(Void result) {
            // The dialog is dismissed first so that it is gone whichever screen follows.
            Dialog dialog = vidslide_ImageSelectionActivity.this.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                vidslide_ImageSelectionActivity.this.loadingDialog.dismiss();
            }
            vidslide_ImageSelectionActivity activity = vidslide_ImageSelectionActivity.this;
            // A launch from the preview simply returns RESULT_OK, and the preview uses the
            // rewritten list.
            if (activity.fromPreview) {
                activity.setResult(Activity.RESULT_OK);
                vidslide_ImageSelectionActivity.this.finish();
            } else if (InternetChecker.isConnected(activity)) {
                if (AdManager.interstitialEnabled) {
                    // The same interval rule as for back applies. When the interval has elapsed,
                    // InterstitialAdListener receives the dialog and the ad and handles what
                    // follows.
                    if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - vidslide_ImageSelectionActivity.this.timeStore.getInt("mytime") >= AdManager.interstitialIntervalSeconds) {
                        final Dialog adDialog = new Dialog(vidslide_ImageSelectionActivity.this);
                        adDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.ad_load_dialog, null));
                        adDialog.setCancelable(false);
                        adDialog.show();
                        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final InterstitialAd interstitialAd = new InterstitialAd(vidslide_ImageSelectionActivity.this);
                        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        interstitialAd.setAdListener(new InterstitialAdListener(vidslide_ImageSelectionActivity.this, adDialog, interstitialAd));
                        return;
                    }
                    // Request 112 opens the preview. Its OK result makes onActivityResult close
                    // this screen as well.
                    vidslide_ImageSelectionActivity.this.startActivityForResult(new Intent(vidslide_ImageSelectionActivity.this, vidslide_VideoPreviewActivity.class), 112);
                    return;
                }
                vidslide_ImageSelectionActivity.this.startActivityForResult(new Intent(vidslide_ImageSelectionActivity.this, vidslide_VideoPreviewActivity.class), 112);
            } else {
                // Without a network connection no preview opens, though the images have already
                // been written.
                Toast.makeText(vidslide_ImageSelectionActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            // A translucent, title-less, non-cancelable dialog blocks input while the task runs.
            Dialog dialog = new Dialog(vidslide_ImageSelectionActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            vidslide_ImageSelectionActivity.this.loadingDialog = dialog;
            vidslide_ImageSelectionActivity.this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            vidslide_ImageSelectionActivity.this.loadingDialog.setCancelable(false);
            vidslide_ImageSelectionActivity.this.loadingDialog.setCanceledOnTouchOutside(false);
            // requestWindowFeature must come before setContentView, which Android requires for
            // window features.
            vidslide_ImageSelectionActivity.this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            vidslide_ImageSelectionActivity.this.loadingDialog.setContentView(R.layout.imagesave_dialog);
            vidslide_ImageSelectionActivity activity = vidslide_ImageSelectionActivity.this;
            activity.progressBar = (GoogleProgressBar) activity.loadingDialog.findViewById(R.id.imageLoader);
            activity.dialogTitleText = (TextView) activity.loadingDialog.findViewById(R.id.txt1);
            activity.dialogSubtitleText = (TextView) activity.loadingDialog.findViewById(R.id.txt2);
            // The native ad goes into the dialog's ntivebig container, reusing a cached ad when
            // one exists.
            vidslide_ImageSelectionActivity.loadNativeAd(activity, activity, (RelativeLayout) activity.loadingDialog.findViewById(R.id.ntivebig));
            vidslide_ImageSelectionActivity.this.loadingDialog.show();
            // Fonts are applied to the dialog's two text views after they are looked up.
            AdManager.applyFont(activity, activity.dialogTitleText);
            AdManager.applyFont(activity, activity.dialogSubtitleText);
        }
    }
}
