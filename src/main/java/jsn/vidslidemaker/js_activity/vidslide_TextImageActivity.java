/*
 * Lets the user place text overlays in a frame and view saved images in a preview. onCreate wires
 * the views, a bottom sheet holding three tabbed pages, and delayed tasks on the date list. The
 * add-text icon opens a dialog whose OK and cancel listeners receive this activity and the dialog.
 * Every overlay shares textOverlayListener, which keeps textViews and the frame's children in step
 * on delete and reorder. It also swaps activeTextView, the overlay in edit mode, which
 * editStateListener takes out of edit. showPreview turns the scroll fields into an index into
 * savedImages and decodes that file into textPreview.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import obvevex.ChristmasPhotoVideoMaker.BaseActivity;
import obvevex.ChristmasPhotoVideoMaker.CancelClickListener;
import obvevex.ChristmasPhotoVideoMaker.DelayedRunnable;
import obvevex.ChristmasPhotoVideoMaker.EditStateListener;
import obvevex.ChristmasPhotoVideoMaker.FrameClickListener;
import obvevex.ChristmasPhotoVideoMaker.HideHintRunnable;
import obvevex.ChristmasPhotoVideoMaker.OkClickListener;
import obvevex.ChristmasPhotoVideoMaker.PageController;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;
import obvevex.ChristmasPhotoVideoMaker.SheetCallback;
import obvevex.ChristmasPhotoVideoMaker.StickerImageView;
import obvevex.ChristmasPhotoVideoMaker.TextImagePreDrawListener;
import obvevex.ChristmasPhotoVideoMaker.TextPagerAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;

public class vidslide_TextImageActivity extends BaseActivity
        implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    public RecyclerView dateList;
    /**
     * Ends editing on whichever overlay is active at the time of the call, so it always acts on
     * the current one.
     */
    public EditStateListener editStateListener;
    public PageController textSelector;
    public TabLayout tabLayout;
    public ViewPager textPager;
    public FrameLayout mainTextFrame;
    public TextView settingText;
    public ImageView textPreview;
    public ImageView addTextIcon;
    public ImageView backIcon;
    public ImageView doneIcon;
    public BottomSheetBehavior<View> sheetBehavior;
    public TextView doneText;
    /**
     * Overlay in edit mode, set by onEdit and onDeleteClick; it starts null.
     */
    public StickerImageView activeTextView;
    /**
     * View ids that onDeleteClick looks up in mainTextFrame to find the touched overlay.
     */
    public ArrayList<Integer> indexes;
    public int listWidth;
    public MyApplication appInstance;

    public vidslide_TextImageActivity() {
        this.editStateListener = new EditStateListener() {
            @Override
            public void onEditEnd() {
                // With no active overlay yet, ending the edit does nothing.
                if (activeTextView != null) {
                    activeTextView.setInEdit(false);
                }
            }
        };
        this.indexes = new ArrayList<>();
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap, stores it in activity.captureBitmap and returns
     * it, replacing any earlier capture. A view that has not been measured (height 0) is measured
     * with no constraint and laid out at its natural size at the origin; otherwise its current
     * size and position are used. Both sizes must be positive, because createBitmap rejects a zero
     * width or height.
     */
    public static Bitmap captureView(final vidslide_TextImageActivity activity,
                                     final View view) {
        if (view.getMeasuredHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            activity.captureBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            activity.captureCanvas = new Canvas(activity.captureBitmap);
            // Layout gives the freshly measured view bounds; draw needs them to paint anything.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(activity.captureCanvas);
            return activity.captureBitmap;
        }
        activity.captureBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        activity.captureCanvas = new Canvas(activity.captureBitmap);
        // Re-applies the current bounds, so the view is drawn at its present size without moving.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(activity.captureCanvas);
        return activity.captureBitmap;
    }

    /**
     * Static entry that only forwards to showPreview on the given activity.
     */
    public static void updatePreview(vidslide_TextImageActivity activity) {
        activity.showPreview();
    }

    @Override
    public void onBackPressed() {
        // 3 is BottomSheetBehavior.STATE_EXPANDED and 5 is STATE_HIDDEN. If the sheet is open,
        // back only hides it; otherwise back goes to the default dispatcher.
        if (sheetBehavior.getState() == 3) {
            sheetBehavior.setState(5);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                finish();
                break;
            case R.id.textSetting:
                // Expands the settings sheet. textSetDone, below, hides it again.
                this.sheetBehavior.setState(3);
                break;
            case R.id.textSetDone:
                this.sheetBehavior.setState(5);
                break;
            case R.id.ivAddText:
                // A new untitled dialog is built on each tap. Its listeners receive the dialog
                // along with the edit and text views.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.text_dialog_new);
                // The transparent window background means only the layout's own drawing shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                EditText editText = (EditText) dialog.findViewById(R.id.edText);
                TextView cancelText = dialog.findViewById(R.id.txtCancel);
                TextView okText = dialog.findViewById(R.id.txtOk);
                TextView tempText = dialog.findViewById(R.id.txtTemp);

                tempText.setDrawingCacheEnabled(true);
                cancelText.setOnClickListener(new CancelClickListener(this, dialog));
                okText.setOnClickListener(new OkClickListener(this, editText, tempText, okText, dialog));
                dialog.show();
                // The width is changed after show(). Copying the live attributes keeps every other
                // setting, and -1 (MATCH_PARENT) stretches the dialog to the window width.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();

                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = -1;
                window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text_image);
        appInstance = MyApplication.instance;
        textPreview = (ImageView) findViewById(R.id.ivText);
        this.backIcon = (ImageView) findViewById(R.id.icBack);
        this.backIcon.setOnClickListener(this);
        this.doneIcon = (ImageView) findViewById(R.id.icDone);
        this.doneIcon.setOnClickListener(this);
        this.mainTextFrame = (FrameLayout) findViewById(R.id.frmMainText);
        this.dateList = findViewById(R.id.rv_tasks_date);
        this.settingText = (TextView) findViewById(R.id.textSetting);
        this.settingText.setOnClickListener(this);
        this.addTextIcon = (ImageView) findViewById(R.id.ivAddText);
        this.addTextIcon.setOnClickListener(this);
        // The behavior comes from the bottom_sheet_text view's layout params, and the callback
        // receives this activity.
        this.sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_text));
        this.sheetBehavior.setBottomSheetCallback(new SheetCallback(this));
        BottomSheetBehavior<View> bottomSheetBehavior = this.sheetBehavior;
        // 4 is STATE_COLLAPSED. A collapsed sheet is moved to hidden (5), so settings stay out of
        // view until textSetting is tapped.
        if (bottomSheetBehavior.getState() == 4) {
            bottomSheetBehavior.setState(5);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabLyoutText);
        textPager = (ViewPager) findViewById(R.id.pagerText);
        doneText = (TextView) findViewById(R.id.textSetDone);
        doneText.setOnClickListener(this);
        // The second argument is true only while no tab exists, so of the three tabs only the
        // first is added as selected.
        tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);
        tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);
        tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.tabLayout.setOnTabSelectedListener(this);
        this.tabLayout.setupWithViewPager(this.textPager);
        // The adapter takes the current tab count as its page count.
        this.textPager.setAdapter(new TextPagerAdapter(this.getSupportFragmentManager(), this.tabLayout.getTabCount()));
        // Positions 0, 1 and 2 get the color, font-style and logo icons. Any other position gets
        // none.
        for (int i = 0; i < this.tabLayout.getTabCount(); ++i) {
            if (i == 0) {
                this.tabLayout.getTabAt(i).setIcon(R.drawable.ic_color);
            } else if (i == 1) {
                this.tabLayout.getTabAt(i).setIcon(R.drawable.ic_fontstyle);
            } else if (i == 2) {
                this.tabLayout.getTabAt(i).setIcon(R.drawable.logo_128);
            }
        }
        this.mainTextFrame.setOnClickListener(new FrameClickListener(this));
        RecyclerView recyclerView = this.dateList;
        if (recyclerView != null) {
            // Both runnables go through the list's message queue, 300 ms and 5000 ms after this
            // point. They are posted only when the list view was found.
            recyclerView.postDelayed(new DelayedRunnable(this), 300L);
            this.dateList.postDelayed(new HideHintRunnable(this), 5000L);
        }
        // The pre-draw listener receives this activity and runs before each draw of the list.
        this.dateList.getViewTreeObserver().addOnPreDrawListener(new TextImagePreDrawListener(this));
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
    }

    // Selects the saved image at the current scroll offset and shows it in the preview.
    public final void showPreview() {
        Bitmap textBitmap;
        // The scroll offset measured in item widths, plus one. Example: scrollPosition 0,
        // scrollBase 300, touchX 100 and itemWidth 100 give (0+300-100)/100 = 2.0, which rounds to
        // 2, giving index 3. The int is promoted to float, so the division keeps its fraction
        // before rounding. The result must be a valid savedImages index.
        int i = Math.round((scrollPosition + scrollBase - touchX) / itemWidth) + 1;
        this.textSelector.setSelectedPage(i);
        String path = this.savedImages.get(i).imagePath;
        // decodeFile returns null for a file it cannot decode, and that clears the preview.
        textBitmap = BitmapFactory.decodeFile(path);
        textPreview.setImageBitmap(textBitmap);
    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // Keeps the pager on the page of the tab the user picks.
        this.textPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Images the preview can show, indexed by showPreview.
     */
    public ArrayList<SavedImage> savedImages = new ArrayList<>();
    public Canvas captureCanvas;
    public Bitmap captureBitmap;
    public Bitmap previewBitmap;
    /**
     * Together with scrollBase, touchX and itemWidth, this is an input to showPreview's index
     * arithmetic.
     */
    public int scrollPosition = 0;
    public float scrollBase;
    public int lastIndex;
    public float touchX;
    public float itemWidth;

    /**
     * Overlays in stacking order, with the last one on top. onDeleteClick and onTop keep it in
     * step with mainTextFrame's children.
     */
    public ArrayList<View> textViews = new ArrayList<View>();
    /**
     * One listener is shared by every overlay, so each callback must work out which overlay it
     * concerns.
     */
    public StickerImageView.OperationListener textOverlayListener = new StickerImageView.OperationListener() {
        @Override
        public void onDeleteClick(View view) {
            // Makes the text whose id equals touchedViewId the active one, then removes
            // activeTextView from the list and the container. If no id matches, the previously
            // active text is removed.
            for (int i = 0; i < indexes.size(); i++) {
                // findViewById yields null for an id no longer in the frame, and the instanceof
                // check then skips it.
                View child = mainTextFrame.findViewById(indexes.get(i).intValue());
                if (indexes.get(i).intValue() == StickerImageView.touchedViewId && child instanceof StickerImageView) {
                    activeTextView = (StickerImageView) child;
                }
            }
            textViews.remove(activeTextView);
            mainTextFrame.removeView(activeTextView);
        }

        @Override
        public void onEdit(StickerImageView sticker, boolean isFlip) {
            // activeTextView must be non-null here
            activeTextView.setInEdit(false);
            // The previous overlay leaves edit mode before the new one enters, so after the swap
            // only the new one is in edit.
            activeTextView = sticker;
            sticker.setInEdit(true);
        }

        @Override
        public void onRotate() {
        }

        @Override
        public void onTop(View view, MotionEvent event, int position) {
            // Moves the text to the end of textViews so the list order follows bringToFront.
            // Nothing moves if it is already last.
            int indexOf = textViews.indexOf(view);
            if (indexOf != textViews.size() - 1) {
                // remove returns the element, and adding at size appends it. For example, [a, b,
                // c] with a touched becomes [b, c, a].
                textViews.add(textViews.size(), textViews.remove(indexOf));
            }
        }

        @Override
        public void onBottom() {
        }
    };

    /** The texts' callback: touching a text first takes the active one out of edit mode. */
    public class StickerCallbackImpl implements StickerImageView.StickerCallback {
        @Override
        public void onStickerTouched() {
            editStateListener.onEditEnd();
        }
    }

}
