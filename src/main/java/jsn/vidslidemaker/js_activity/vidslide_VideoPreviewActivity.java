/*
 * Runs the slideshow preview screen. It starts ImageCreatorService with the selected theme and
 * shows the frames that MyApplication.frameList holds. A PlaybackController posted through a
 * Handler calls advanceSlideshow on every tick, which loads the next frame into the preview, moves
 * the play seek bar and updates the time labels while a looping MediaPlayer plays the music. The
 * bar's secondary progress mirrors the number of built frames, so neither ticks nor drags go past
 * it. Tabs switch the bottom panels. The edit tools and the song editor may first show an
 * interstitial, rate-limited by a seconds timestamp stored under "mytime". Editor results restart
 * playback and may restart the frame service, and the done action starts create_VideoService
 * behind a progress dialog.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obvevex.ChristmasPhotoVideoMaker.LifecycleState;
import obvevex.ChristmasPhotoVideoMaker.PreviewLoadThread;
import obvevex.ChristmasPhotoVideoMaker.CacheStrategy;
import obvevex.ChristmasPhotoVideoMaker.BannerAdListener;
import obvevex.ChristmasPhotoVideoMaker.AnimationAdapter;
import obvevex.ChristmasPhotoVideoMaker.DurationChangeListener;
import obvevex.ChristmasPhotoVideoMaker.BitmapUtils;
import obvevex.ChristmasPhotoVideoMaker.Transition;
import obvevex.ChristmasPhotoVideoMaker.InternetChecker;
import obvevex.ChristmasPhotoVideoMaker.AppContainer;
import obvevex.ChristmasPhotoVideoMaker.MusicTrack;
import obvevex.ChristmasPhotoVideoMaker.PreferenceStore;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.AdManager;
import obvevex.ChristmasPhotoVideoMaker.ImageRequest;
import obvevex.ChristmasPhotoVideoMaker.ImageTarget;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;
import obvevex.ChristmasPhotoVideoMaker.AudioItem;
import obvevex.ChristmasPhotoVideoMaker.ImageLoader;
import obvevex.ChristmasPhotoVideoMaker.ThemeAdapter;
import obvevex.ChristmasPhotoVideoMaker.BaseActivity;
import obvevex.ChristmasPhotoVideoMaker.MediaFetchOptions;
import obvevex.ChristmasPhotoVideoMaker.RequestManager;

import com.facebook.shimmer.ShimmerFrameLayout;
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
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;
import jsn.vidslidemaker.js_service.ImageCreatorService;
import jsn.vidslidemaker.js_service.create_VideoService;
import jsn.vidslidemaker.js_view.CircularFillableLoaders;
import jsn.vidslidemaker.js_view.FreshDownloadView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Serves as both click listener and seek-bar listener, so a single onClick switch on view id
 * handles every tab and button, and onProgressChanged handles the play bar.
 */
public class vidslide_VideoPreviewActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so it outlives one call: startVideoCreation assigns it, its cancel label dismisses
     * it, and onDestroy dismisses it if it is still showing; it stays null until video creation
     * starts.
     */
    public static Dialog loadingDialog;
    /**
     * Assigned in onCreate, so it refers to the most recently created preview screen.
     */
    public static vidslide_VideoPreviewActivity currentInstance;
    public ImageView backButton;
    public LinearLayout addImageLayout;
    public ImageView doneButton;
    public View loaderView;
    public ImageView previewImage;
    public ImageView frameImage;
    public View playPauseView;
    /**
     * One runnable object is reused for every tick. It is posted to handler and removed by
     * reference in startVideoCreation, so replacing it with a new object would leave old posts
     * running.
     */
    public PlaybackController playbackController = new PlaybackController(this);
    /**
     * Position on the play seek bar, counted in frame steps. advanceSlideshow takes it modulo the
     * built frame count to pick a frame, then increments it; restart and the editor results set it
     * back to 0.
     */
    public int frameIndex = 0;
    /**
     * Built while the activity object is created on the main thread, so every posted tick, and
     * every view change made in it, runs on the UI thread.
     */
    public Handler handler = new Handler();
    public SeekBar playSeekBar;
    public TextView endTimeLabel;
    public TextView currentTimeLabel;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. While it is set, ticks leave
     * the bar's progress to the finger, and onProgressChanged drives the frames and the music
     * position.
     */
    public boolean isSeeking = false;
    public MyApplication app;
    public ArrayList<SavedImage> selectedImages;
    /**
     * Seconds each image stays on screen, replaced from MyApplication.imageDuration in onCreate.
     * It scales the tick delay (secondsPerImage × 50 ms), the time labels and the music seek
     * position.
     */
    public float secondsPerImage = 2.0F;
    public RecyclerView animationList;
    public AnimationAdapter animationAdapter;
    public MediaPlayer mediaPlayer;
    /**
     * Image request manager. advanceSlideshow rebuilds it when any exception escapes a frame load.
     */
    public RequestManager imageLoader;
    /**
     * Stores, under "mytime", the time in seconds at which the last interstitial was closed; the
     * ad-gated launches compare against it.
     */
    public PreferenceStore preferenceStore;
    public DiscreteSeekBar durationSeekBar;
    public RecyclerView themeList;
    public ThemeAdapter themeAdapter;
    public LinearLayout animationTab;
    public LinearLayout themeTab;
    public LinearLayout durationTab;
    public LinearLayout musicTab;
    public LinearLayout editTab;
    public LinearLayout clipEditTab;
    public LinearLayout filterTab;
    public LinearLayout stickerTab;
    public LinearLayout drawTab;
    public LinearLayout textTab;

    /**
     * Bottom panels, one for each of the five tabs; after any tab click exactly one of them is
     * visible.
     */
    public LinearLayout subAnimationPanel;
    public LinearLayout subThemePanel;
    public LinearLayout subDurationPanel;
    public LinearLayout subMusicPanel;
    public LinearLayout subEditPanel;

    /**
     * Tab labels: the selected tab's label is colored colorAccent, and resetTabColors turns all of
     * them white.
     */
    public TextView animationLabel;
    public TextView themeLabel;
    public TextView durationLabel;
    public TextView musicLabel;
    public TextView editLabel;

    /**
     * Underline views: only the selected tab's view is visible.
     */
    public View animationIndicator;
    public View themeIndicator;
    public View durationIndicator;
    public View musicIndicator;
    public View editIndicator;

    /**
     * Music controls. addAnotherButton and deleteMusicButton appear after a song is chosen and
     * hide again when the music is deleted.
     */
    public LinearLayout addMusicLayout;
    public TextView songNameLabel;
    public ImageView addAnotherButton;
    public ImageView deleteMusicButton;
    public float previewScale;
    public float previewRatio;
    public ImageView placeholderImage;
    public ImageView overlayImage;
    /**
     * Copy of selectedImages taken just before the image picker opens. onActivityResult compares
     * it by path, position by position, to decide whether the frames must be rebuilt.
     */
    public ArrayList<SavedImage> originalImages = new ArrayList<>();

    public GoogleProgressBar progressBar;
    public FreshDownloadView downloadView;
    public CircularFillableLoaders circularLoader;
    public TextView progressLabel;
    public TextView cancelLabel;
    public ShimmerFrameLayout shimmerLayout;
    public TextView infoLabel;
    public EditText inputText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        currentInstance = this;
        preferenceStore = new PreferenceStore(this);
        app = MyApplication.instance;
        // Frames left from an earlier run are dropped before the service starts, so the seek bar's
        // secondary progress starts again from 0.
        MyApplication.frameList.clear();
        MyApplication.imagesChanged = false;
        // The theme chosen in the app is passed as the "selected_theme" extra; every restart of
        // the service in onActivityResult builds the same extra again.
        Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
        serviceIntent.putExtra("selected_theme", app.getSelectedTheme(getApplicationContext()));
        startService(serviceIntent);

        // Keeps the display awake while this window is shown, so the preview does not dim during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        backButton = (ImageView) findViewById(R.id.icBack);
        doneButton = (ImageView) findViewById(R.id.icDone);
        loaderView = findViewById(R.id.flLoader);
        previewImage = (ImageView) findViewById(R.id.previewImageView1);
        frameImage = (ImageView) findViewById(R.id.ivFrame);
        playSeekBar = (SeekBar) findViewById(R.id.sbPlayTime);
        endTimeLabel = (TextView) findViewById(R.id.tvEndTime);
        currentTimeLabel = (TextView) findViewById(R.id.tvTime);
        playPauseView = findViewById(R.id.ivPlayPause);
        animationList = (RecyclerView) findViewById(R.id.rvAnimation);
        themeList = (RecyclerView) findViewById(R.id.rvTheme);
        durationSeekBar = (DiscreteSeekBar) findViewById(R.id.durSeekBar);

        animationTab = (LinearLayout) findViewById(R.id.llAnimation);
        themeTab = (LinearLayout) findViewById(R.id.llTheme);
        durationTab = (LinearLayout) findViewById(R.id.llDuration);
        musicTab = (LinearLayout) findViewById(R.id.llMusic);
        editTab = (LinearLayout) findViewById(R.id.llEdit);
        subAnimationPanel = (LinearLayout) findViewById(R.id.llSubAnimation);
        subThemePanel = (LinearLayout) findViewById(R.id.llSubTheme);
        subDurationPanel = (LinearLayout) findViewById(R.id.llSubDuration);
        subMusicPanel = (LinearLayout) findViewById(R.id.llSubMusic);
        subEditPanel = (LinearLayout) findViewById(R.id.llSubEdit);

        animationLabel = (TextView) findViewById(R.id.textAnim);
        themeLabel = (TextView) findViewById(R.id.textTheme);
        durationLabel = (TextView) findViewById(R.id.textDur);
        musicLabel = (TextView) findViewById(R.id.textMusic);
        editLabel = (TextView) findViewById(R.id.textEdit);

        animationIndicator = findViewById(R.id.viewAnim1);
        themeIndicator = findViewById(R.id.viewTheme1);
        durationIndicator = findViewById(R.id.viewDur1);
        musicIndicator = findViewById(R.id.viewMusic1);
        editIndicator = findViewById(R.id.viewEdit1);

        addMusicLayout = (LinearLayout) findViewById(R.id.llAddMusic);
        songNameLabel = (TextView) findViewById(R.id.txtSongName);
        addAnotherButton = (ImageView) findViewById(R.id.ivAddAnother);
        deleteMusicButton = (ImageView) findViewById(R.id.ivDelete);

        clipEditTab = (LinearLayout) findViewById(R.id.llClipEdit);
        clipEditTab.setOnClickListener(this);
        filterTab = (LinearLayout) findViewById(R.id.llFilter);
        filterTab.setOnClickListener(this);
        stickerTab = (LinearLayout) findViewById(R.id.llSticker);
        stickerTab.setOnClickListener(this);
        drawTab = (LinearLayout) findViewById(R.id.llDraw);
        drawTab.setOnClickListener(this);
        textTab = (LinearLayout) findViewById(R.id.llText);
        textTab.setOnClickListener(this);
        addImageLayout = (LinearLayout) findViewById(R.id.llAddImage);
        addImageLayout.setOnClickListener(this);

        // The animation tab starts selected: every label is reset to white, then the animation
        // label gets the accent color and its indicator and panel are shown. The tab cases in
        // onClick follow the same pattern.
        resetTabColors();
        animationLabel.setTextColor(getResources().getColor(R.color.colorAccent));
        animationIndicator.setVisibility(View.VISIBLE);
        hideSubPanels();
        subAnimationPanel.setVisibility(View.VISIBLE);

        // Read from shared application state, so a duration set on an earlier screen carries over
        // to this one.
        secondsPerImage = MyApplication.imageDuration;
        LayoutInflater.from(this);
        imageLoader = ImageLoader.with(this);
        app = MyApplication.instance;
        // A reference to the shared list, not a copy. Picker and editor results reassign it from
        // MyApplication.selectedImages.
        selectedImages = MyApplication.selectedImages;
        // every image takes 30 steps on the play seek bar
        playSeekBar.setMax(selectedImages.size() * ImageCreatorService.STEPS);
        // Total length in whole seconds, truncated. For example, 7 images at 2.5 s give 17.5,
        // shown as 00:17, and 45 images at 2.0 s give 90, shown as 01:30.
        int seconds = (int) (selectedImages.size() * (this.secondsPerImage));
        endTimeLabel.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)}));
        animationAdapter = new AnimationAdapter(this);
        LinearLayoutManager animLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Span count 1 with orientation 0, which is horizontal, lays the animations out in a
        // single scrolling row.
        animationList.setLayoutManager(new GridLayoutManager(this, 1, 0, false));
        BitmapUtils.setupRecyclerView(animationList);
        animationList.setAdapter(animationAdapter);
        themeAdapter = new ThemeAdapter(this);
        LinearLayoutManager themeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        themeList.setLayoutManager(new GridLayoutManager(this, 1, 0, false));
        GridLayoutManager themeGridLayoutManager = new GridLayoutManager(this, 1, 0, false);
        BitmapUtils.setupRecyclerView(themeList);
        themeList.setLayoutManager(themeGridLayoutManager);
        BitmapUtils.setupRecyclerView(themeList);
        // The theme list gets the same single-row horizontal grid as the animation list.
        themeList.setAdapter(themeAdapter);

        // With music already chosen, its player is loaded at once. Otherwise a loader thread
        // prepares the theme's music. play() below runs on both paths.
        if (MyApplication.musicSelected) {
            loadMusic();
        } else {
            PreviewLoadThread loadThread = new PreviewLoadThread(this);
            loadThread.start();
        }

        // Starts the tick loop at once. play() starts the music only when the loader view is
        // hidden; otherwise advanceSlideshow hides the loader and starts the music once a frame
        // has been shown.
        playbackController.play();
        // The discrete bar holds whole seconds, so 2.5 appears as 2. Changes go to
        // DurationChangeListener.
        durationSeekBar.setProgress((int) this.secondsPerImage);
        durationSeekBar.setOnProgressChangeListener(new DurationChangeListener(this));
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        findViewById(R.id.video_clicker).setOnClickListener(this);
        playSeekBar.setOnSeekBarChangeListener(this);
        addMusicLayout.setOnClickListener(this);
        addAnotherButton.setOnClickListener(this);
        deleteMusicButton.setOnClickListener(this);
        animationTab.setOnClickListener(this);
        themeTab.setOnClickListener(this);
        durationTab.setOnClickListener(this);
        musicTab.setOnClickListener(this);
        editTab.setOnClickListener(this);

        for (int i = 0; i < selectedImages.size(); i++) {
            String path = selectedImages.get(i).imagePath;
        }
        InternetChecker.mode = 1;
    }

    /**
     * Static bridge to loadNativeAd. The native ad's click listener calls it to put a fresh ad
     * into the same container.
     */
    public static void showNativeAd(vidslide_VideoPreviewActivity preview, Activity activity, RelativeLayout relativeLayout) {
        preview.loadNativeAd(activity, relativeLayout);
    }

    /**
     * Static bridge called by PlaybackController.run on every tick.
     */
    public static void runSlideshowTick(vidslide_VideoPreviewActivity preview) {
        preview.advanceSlideshow();
    }

    /**
     * Static bridge used by the delete-music thread, on the UI thread, to rebuild the player from
     * the music the app now holds.
     */
    public static void reloadMusic(vidslide_VideoPreviewActivity preview) {
        preview.loadMusic();
    }

    /**
     * Runnable that runs one slideshow step and then reposts itself through the activity's handler
     * every secondsPerImage × 50 ms, for as long as isPaused stays false. Setting isPaused ends
     * the chain after the tick already queued.
     */
    public class PlaybackController implements Runnable {
        /**
         * Read by run() to decide whether to repost, and by the video_clicker tap to choose
         * between play and pause.
         */
        public boolean isPaused;
        public final vidslide_VideoPreviewActivity host;

        public PlaybackController(vidslide_VideoPreviewActivity activity) {
            new ArrayList<>();
            this.isPaused = false;
            this.host = activity;
        }

        /**
         * Sets the flag so run() stops reposting and pauses the music if it is playing. It then
         * fades the play/pause icon in over 500 ms, and fillAfter keeps the icon at full opacity.
         * A tick that is already queued still runs once.
         */
        public void pause() {
            this.isPaused = true;
            if (this.host.mediaPlayer != null && this.host.mediaPlayer.isPlaying()) {
                this.host.mediaPlayer.pause();
            }
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setDuration(500L);
            alphaAnimation.setFillAfter(true);
            this.host.playPauseView.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    PlaybackController.this.host.playPauseView.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Clears the pause flag, posts the next tick, and fades the icon out over 500 ms, hiding
         * it when the fade ends. The music starts here only if the loader is hidden and a player
         * exists that is not already playing.
         */
        public void play() {
            this.isPaused = false;
            if (this.host.loaderView.getVisibility() != View.VISIBLE &&
                    this.host.mediaPlayer != null && !this.host.mediaPlayer.isPlaying()) {
                this.host.mediaPlayer.start();
            }
            // Delay example: secondsPerImage 2.0 gives round(100.0) = 100 ms per tick, and 1.5
            // gives 75 ms.
            this.host.handler.postDelayed(this.host.playbackController, Math.round(this.host.secondsPerImage * 50.0F));
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(500L);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    PlaybackController.this.host.playPauseView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    PlaybackController.this.host.playPauseView.setVisibility(View.VISIBLE);
                }
            });
            this.host.playPauseView.startAnimation(alphaAnimation);
        }

        /**
         * Rewinds to the start: pauses, sets frameIndex to 0, stops the music and rebuilds the
         * player through loadMusic (a stopped MediaPlayer cannot play again until it is prepared
         * again), then resets the bar. It never calls play(), so after a restart the preview waits
         * for a tap.
         */
        public void restart() {
            pause();
            this.host.frameIndex = 0;
            if (this.host.mediaPlayer != null) {
                this.host.mediaPlayer.stop();
            }
            this.host.loadMusic();
            this.host.playSeekBar.setProgress(this.host.frameIndex);
        }

        @Override
        public void run() {
            vidslide_VideoPreviewActivity.runSlideshowTick(this.host);
            if (!this.isPaused) {
                this.host.handler.postDelayed(this.host.playbackController, Math.round(this.host.secondsPerImage * 50.0F));
            }
        }
    }

    /**
     * Shows at most one frame per call. At the end of the bar it rewinds through restart.
     * Otherwise it hides the loader once a frame has been shown, does nothing if progress has
     * caught up with the built frames, and else loads frameList[frameIndex mod size] and advances
     * the index and the time labels. Any exception is swallowed and only the image loader is
     * rebuilt.
     */
    public final synchronized void advanceSlideshow() {
        try {
            // The maximum is the image count × STEPS, so reaching it means every image has been
            // shown once.
            if (this.frameIndex >= this.playSeekBar.getMax()) {
                this.frameIndex = 0;
                this.playbackController.restart();
            } else {
                // The loader stays up until at least one tick has loaded a frame (frameIndex > 0);
                // it is then hidden and the music is started if it is idle.
                if (this.frameIndex > 0 && this.loaderView.getVisibility() == View.VISIBLE) {
                    this.loaderView.setVisibility(View.GONE);
                    if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.start();
                    }
                }

                // Secondary progress follows the number of built frames. If progress has reached
                // it, for example 40 with 40 frames built, the tick shows nothing and waits for
                // more frames.
                this.playSeekBar.setSecondaryProgress(MyApplication.frameList.size());
                if (this.playSeekBar.getProgress() < this.playSeekBar.getSecondaryProgress()) {
                    // The modulo keeps the index inside the built list: index 45 with 40 frames
                    // loads frame 5.
                    this.frameIndex %= MyApplication.frameList.size();
                    ImageRequest imageRequest = this.imageLoader.load(MyApplication.frameList.get(this.frameIndex)).asBitmap();
                    // The signature is built from the current time, so each load of a frame
                    // carries a different signature.
                    imageRequest.signature(new MediaFetchOptions("image/*", System.currentTimeMillis(), 0));
                    imageRequest.cacheStrategy = CacheStrategy.SOURCE;
                    // The bitmap is set in this callback rather than here, so frameIndex already
                    // points at the next step when the image lands.
                    imageRequest.into(new ImageTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Object obj, Transition transition) {
                            previewImage.setImageBitmap((Bitmap) obj);
                        }
                    });
                    this.frameIndex++;
                    // During a drag the bar stays under the finger; otherwise its progress follows
                    // the index.
                    if (!this.isSeeking) {
                        this.playSeekBar.setProgress(this.frameIndex);
                    }

                    // Elapsed time = frameIndex / STEPS images × secondsPerImage, truncated. At
                    // 2.0 s per image, an index of 3 × STEPS gives 6 s, shown as 00:06.
                    int seconds = (int) (((float) this.frameIndex) / ImageCreatorService.STEPS * this.secondsPerImage);
                    int minutes = seconds / 60;
                    seconds %= 60;
                    this.currentTimeLabel.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}));
                    // The end label is recomputed on every tick, so it follows any change to
                    // secondsPerImage or to the image count.
                    int totalSeconds = (int) (this.selectedImages.size() * this.secondsPerImage);
                    this.endTimeLabel.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(totalSeconds / 60), Integer.valueOf(totalSeconds % 60)}));
                }
            }
        } catch (Exception e) {
            // Nothing is reported. The request manager is simply rebuilt so the next tick starts
            // from a fresh one.
            this.imageLoader = ImageLoader.with(this);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean tracking) {
        this.frameIndex = progress;
        if (this.isSeeking) {
            seekBar.setProgress(Math.min(progress, seekBar.getSecondaryProgress()));
            advanceSlideshow();
            if (this.mediaPlayer != null) {
                try {
                    // Music position in ms = frameIndex / STEPS × secondsPerImage × 1000, wrapped
                    // by the track length for a looping track. For example, 20 s of slides on a 15
                    // s track seeks to 5000 ms. An IllegalStateException from the player is only
                    // logged.
                    this.mediaPlayer.seekTo((int) (((((float) this.frameIndex) / ImageCreatorService.STEPS) * this.secondsPerImage) * 1000.0F) % this.mediaPlayer.getDuration());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // From here on, ticks stop writing the bar's progress and onProgressChanged takes over.
        this.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hands the bar back to the ticks, which resume moving its progress from frameIndex.
        this.isSeeking = false;
    }

    /**
     * Stops the preview and starts create_VideoService. It then builds a full-screen translucent
     * dialog that neither back nor outside touches can close, fills it with a native ad and three
     * progress views, and sends the application's progress listener to those views.
     */
    public final void startVideoCreation() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
        // Drops any queued tick. This only works because every post uses the same
        // playbackController object.
        this.handler.removeCallbacks(this.playbackController);
        startService(new Intent(this, create_VideoService.class));
        loadingDialog = new Dialog(this, android.R.style.Theme_Translucent);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView; requesting a window feature
        // after content is set throws.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.custom_dialog);
        loadNativeAd(this, (RelativeLayout) loadingDialog.findViewById(R.id.ntivebig));
        this.progressBar = (GoogleProgressBar) loadingDialog.findViewById(R.id.animation11);
        this.downloadView = (FreshDownloadView) loadingDialog.findViewById(R.id.freshDownloadView1);
        this.circularLoader = (CircularFillableLoaders) loadingDialog.findViewById(R.id.circularProgress);
        this.circularLoader.setWaveColor(getResources().getColor(R.color.blue));
        this.progressLabel = (TextView) loadingDialog.findViewById(R.id.tvProgress);
        this.cancelLabel = (TextView) loadingDialog.findViewById(R.id.tvCancel);
        // Cancel raises the shared isCancelled flag before stopping the service, then closes the
        // dialog.
        this.cancelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.isCancelled = true;
                vidslide_VideoPreviewActivity.this.stopService(new Intent(vidslide_VideoPreviewActivity.this.getApplicationContext(), create_VideoService.class));
                loadingDialog.dismiss();
            }
        });
        // Each update carries a whole percentage and shows it three ways: as text such as "42 %",
        // on the download view and on the circular loader.
        this.app.setListener(percent -> {
            this.progressLabel.setText(percent + " %");
            this.downloadView.setProgress(percent);
            this.circularLoader.setProgress(percent);
        });

        this.shimmerLayout = (ShimmerFrameLayout) loadingDialog.findViewById(R.id.shimmer_view_container);
        this.shimmerLayout.startShimmer();
        loadingDialog.show();
    }

    /**
     * Fills the container with a native ad. A cached AdManager.nativeAd is inflated at once;
     * otherwise one is requested and inflated when it arrives. A click clears the cache and loads
     * a replacement into the same container, and a failed load clears the cache and leaves the
     * container empty.
     */
    public final void loadNativeAd(Activity activity, RelativeLayout relativeLayout) {
        // Cleared first, so an older ad never stays visible while a new one loads.
        relativeLayout.removeAllViews();
        if (AdManager.nativeAd == null) {
            new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/1111111111").forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Cached in AdManager, so the next call inflates it without a new request.
                    AdManager.nativeAd = unifiedNativeAd;
                    View adLayout = getLayoutInflater().inflate(R.layout.google_native_new, null);
                    UnifiedNativeAdView unifiedNativeAdView = adLayout.findViewById(R.id.ad_view);
                    populateNativeAd(AdManager.nativeAd, unifiedNativeAdView);
                    // Cleared again before adding, because the container may have gained views
                    // while the request was pending.
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adLayout);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdManager.nativeAd = null;
                    showNativeAd(vidslide_VideoPreviewActivity.this, activity, relativeLayout);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    AdManager.nativeAd = null;
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            View adLayout = getLayoutInflater().inflate(R.layout.google_native_new, null);
            UnifiedNativeAdView unifiedNativeAdView = adLayout.findViewById(R.id.ad_view);
            populateNativeAd(AdManager.nativeAd, unifiedNativeAdView);
            relativeLayout.removeAllViews();
            relativeLayout.addView(adLayout);
        }
    }

    /**
     * Registers the media, headline, body and call-to-action views with the ad view and fills them
     * from the ad. setNativeAd is called last, once every asset view is registered and filled.
     */
    public void populateNativeAd(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        MediaView mediaView = (MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);
        // getMediaView returns null when the layout has no ad_media view, and the media setup is
        // then skipped.
        if (unifiedNativeAdView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        }
        TextView headline = (TextView) unifiedNativeAdView.findViewById(R.id.ad_headline);
        TextView body = (TextView) unifiedNativeAdView.findViewById(R.id.ad_body);
        Button callToAction = (Button) unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
        unifiedNativeAdView.setHeadlineView(headline);
        unifiedNativeAdView.setBodyView(body);
        unifiedNativeAdView.setCallToActionView(callToAction);
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Handles results by request code: 37 is the song editor, 44 the image picker, 45 and 105 the
     * edit screens. isEditMode is cleared whatever the result, but only RESULT_OK changes the
     * state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyApplication.isEditMode = false;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 37:
                    MyApplication.musicSelected = true;
                    this.frameIndex = 0;
                    this.songNameLabel.setText("");
                    this.songNameLabel.setText(this.app.musicData.name);
                    this.addAnotherButton.setVisibility(View.VISIBLE);
                    this.deleteMusicButton.setVisibility(View.VISIBLE);
                    loadMusic();
                    break;
                case 44:
                    boolean isChanged = false;
                    // Picker result. The list counts as changed if any old path differs at the
                    // same position, or if the list got shorter; images appended at the end do not
                    // count. For example, [a,b] to [a,b,c] leaves isChanged false, while [a,b] to
                    // [b,a] or to [a] sets it.
                    if (this.originalImages.size() <= MyApplication.selectedImages.size()) {
                        for (int i = 0; i < this.originalImages.size(); i++) {
                            if (!this.originalImages.get(i).imagePath.equals(MyApplication.selectedImages.get(i).imagePath)) {
                                isChanged = true;
                                break;
                            }
                        }
                        if (isChanged) {
                            MyApplication.imagesChanged = true;
                        }
                    } else {
                        MyApplication.imagesChanged = true;
                        isChanged = true;
                    }

                    if (isChanged) {
                        // Frames are rebuilt: the running service is stopped and playback rewinds.
                        // After 1000 ms the frame list is cleared, frameLimit is reset and the
                        // service starts again with the theme.
                        stopService(new Intent(getApplicationContext(), ImageCreatorService.class));
                        this.playbackController.restart();
                        this.playSeekBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.imagesChanged = false;
                                MyApplication.frameList.clear();
                                MyApplication.frameLimit = Integer.MAX_VALUE;
                                Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                                serviceIntent.putExtra("selected_theme", app.getSelectedTheme(getApplicationContext()));
                                startService(serviceIntent);
                            }
                        }, 1000);
                        // The time label is computed from the size held before selectedImages is
                        // reassigned from the shared list.
                        int seconds = (int) (((float) this.selectedImages.size()) * this.secondsPerImage);
                        this.selectedImages = MyApplication.selectedImages;
                        this.playSeekBar.setMax(this.selectedImages.size() * ImageCreatorService.STEPS);
                        this.endTimeLabel.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)}));
                        break;
                    }
                    // No reorder or removal. The service is started again over a cleared list only
                    // if it had finished; a service that is still running is left alone.
                    if (ImageCreatorService.isCompleted) {
                        MyApplication.imagesChanged = false;
                        MyApplication.frameList.clear();
                        MyApplication.frameLimit = Integer.MAX_VALUE;
                        Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                        serviceIntent.putExtra("selected_theme", this.app.getSelectedTheme(getApplicationContext()));
                        startService(serviceIntent);
                        this.frameIndex = 0;
                        this.playSeekBar.setProgress(this.frameIndex);
                    }
                    int seconds = (int) (((float) this.selectedImages.size()) * this.secondsPerImage);
                    this.selectedImages = MyApplication.selectedImages;
                    this.playSeekBar.setMax(this.selectedImages.size() * ImageCreatorService.STEPS);
                    this.endTimeLabel.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)}));
                    break;
                // Edit screens (45 and 105) always rewind playback. The frame service is restarted
                // over a cleared list only when it has finished or is no longer running.
                case 45:
                    this.playbackController.restart();
                    if (ImageCreatorService.isCompleted || !MyApplication.isServiceRunning(this.app, ImageCreatorService.class)) {
                        MyApplication.imagesChanged = false;
                        MyApplication.frameList.clear();
                        MyApplication.frameLimit = Integer.MAX_VALUE;
                        Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                        serviceIntent.putExtra("selected_theme", this.app.getSelectedTheme(getApplicationContext()));
                        startService(serviceIntent);
                    }
                    this.frameIndex = 0;
                    this.playSeekBar.setProgress(this.frameIndex);
                    this.selectedImages = MyApplication.selectedImages;
                    int seconds2 = (int) (((float) this.selectedImages.size()) * this.secondsPerImage);
                    this.playSeekBar.setMax(MyApplication.selectedImages.size() * ImageCreatorService.STEPS);
                    this.endTimeLabel.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(seconds2 / 60), Integer.valueOf(seconds2 % 60)}));
                    break;
                case 105:
                    this.playbackController.restart();
                    // Same handling as the case above; this case covers the results of the
                    // ad-gated edit tools launched from onClick.
                    if (ImageCreatorService.isCompleted || !MyApplication.isServiceRunning(getApplicationContext(), ImageCreatorService.class)) {
                        MyApplication.imagesChanged = false;
                        MyApplication.frameList.clear();
                        MyApplication.frameLimit = Integer.MAX_VALUE;
                        Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                        serviceIntent.putExtra("selected_theme", this.app.getSelectedTheme(getApplicationContext()));
                        startService(serviceIntent);
                    }
                    this.frameIndex = 0;
                    this.playSeekBar.setProgress(this.frameIndex);
                    this.selectedImages = MyApplication.selectedImages;
                    int seconds3 = (int) (((float) this.selectedImages.size()) * this.secondsPerImage);
                    this.playSeekBar.setMax(MyApplication.selectedImages.size() * ImageCreatorService.STEPS);
                    this.endTimeLabel.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(seconds3 / 60), Integer.valueOf(seconds3 % 60)}));
                    break;
            }
        }
    }

    /**
     * Builds a looping player for the current music, releasing the one it replaces, or does
     * nothing if no music is set. MediaPlayer.create returns an already prepared player, so the
     * extra prepare() can throw IllegalStateException, which is caught and logged.
     */
    public final void loadMusic() {
        if (this.app.musicData != null) {
            if (this.mediaPlayer != null) {
                // The old player is released before the new one is built, so only one player holds
                // the track when music is swapped or reloaded by restart.
                this.mediaPlayer.release();
            }
            this.mediaPlayer = MediaPlayer.create(this, Uri.parse(this.app.musicData.path));
            this.mediaPlayer.setLooping(true);
            try {
                this.mediaPlayer.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApplication.isServiceRunning(this, create_VideoService.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static dialog belongs to this window, so it is dismissed here along with the
        // activity, and so is the music player.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes through the back dispatcher, so any registered back callback handles the press
        // before the default behavior.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops further ticks and the music while the screen is hidden. onResume does not start
        // them again, so the user taps the preview to continue.
        this.playbackController.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A single banner view is shared through AdManager. While bannerLoaded is false a new one
        // is built, sized and loaded; otherwise the existing view is moved from its old parent
        // into this screen's container.
        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.adsbanner);
        if (!AdManager.bannerLoaded) {
            AdManager.bannerAdView = new AdView(this);
            AdManager.bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            DisplayMetrics outMetrics = BitmapUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            // The adaptive width is in dp: widthPixels / density, so 1080 px at density 3.0 gives
            // 360 dp.
            AdManager.bannerAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) outMetrics.widthPixels) / outMetrics.density)));
            bannerLayout.addView(AdManager.bannerAdView);
            AdManager.bannerAdView.loadAd(adRequest);
            AdManager.bannerAdView.setAdListener(new BannerAdListener(this));
        } else if (AdManager.bannerAdView != null) {
            // A view can have only one parent; adding it while it is still attached elsewhere
            // would throw IllegalStateException.
            if (AdManager.bannerAdView.getParent() != null) {
                ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
            }
            bannerLayout.addView(AdManager.bannerAdView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        // The clear item is removed from the inflated menu; home and done are the items handled
        // below.
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_done:
                startVideoCreation();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icBack:
                finish();
                break;
            case R.id.icDone:
                startVideoCreation();
                break;
            case R.id.ivAddAnother:
                // The loader is hidden before the song editor opens; nothing happens if loaderView
                // is null.
                if (this.loaderView != null) {
                    this.loaderView.setVisibility(View.GONE);
                    openSongEditor();
                    break;
                }
                break;
            case R.id.ivDelete:
                // Deleting the chosen music falls back to the current theme's bundled track. The
                // label goes back to its prompt and both music buttons hide. A background thread
                // then copies the raw resource to temp.mp3, probes it with a throwaway player,
                // stores it as the app's music and reloads the preview player on the UI thread.
                this.playbackController.pause();
                this.songNameLabel.setText("");
                this.songNameLabel.setText(getResources().getString(R.string.tap_to_music));
                this.addAnotherButton.setVisibility(View.GONE);
                this.deleteMusicButton.setVisibility(View.GONE);
                new Thread() {
                    @Override
                    public void run() {
                        MusicTrack musicTrack = MyApplication.currentTheme;
                        try {
                            // mkdirs does no harm when the folder exists. Any old temp.mp3 is
                            // deleted so the copy starts from an empty file.
                            AppFolders.tempDir.mkdirs();
                            File file = new File(AppFolders.tempDir, "temp.mp3");
                            if (file.exists()) {
                                AppFolders.deleteFile(file);
                            }
                            try (InputStream input = vidslide_VideoPreviewActivity.this.getResources().openRawResource(musicTrack.getRawResId());
                                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                // Copies in 1 KB chunks until read returns 0 or -1.
                                // Try-with-resources closes both streams even when a read or write
                                // fails.
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read <= 0) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                            }
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(file.getAbsolutePath());
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // Records only the file path here; the duration is filled in by the
                            // prepared listener below.
                            final AudioItem audioItem = new AudioItem();
                            audioItem.path = file.getAbsolutePath();
                            // Attached before prepare(), which reports it prepared to this
                            // listener too; the probing player is released once read.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    audioItem.duration = mediaPlayer.getDuration();
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                }
                            });
                            mediaPlayer.prepare();
                            vidslide_VideoPreviewActivity.this.app.setMusicData(audioItem);
                        } catch (Exception e) {
                        }
                        vidslide_VideoPreviewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vidslide_VideoPreviewActivity.reloadMusic(vidslide_VideoPreviewActivity.this);
                            }
                        });
                    }
                }.start();
                break;
            case R.id.llAddImage:
                // Before the picker opens, imagesChanged and isEditMode are raised and the current
                // list is copied into originalImages for the path comparison in onActivityResult.
                // The picker receives the current count as "Size" and the "extra_from_preview"
                // flag.
                this.loaderView.setVisibility(View.GONE);
                MyApplication.imagesChanged = true;
                MyApplication.isEditMode = true;
                this.originalImages.clear();
                this.originalImages.addAll(this.selectedImages);
                Intent intent = new Intent(this, vidslide_ImageSelectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("extra_from_preview", true);
                intent.putExtra("Size", this.originalImages.size());
                startActivityForResult(intent, 44);
                break;
            case R.id.llAddMusic:
                this.loaderView.setVisibility(View.GONE);
                openSongEditor();
                break;
            case R.id.llAnimation:
                resetTabColors();
                this.animationLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                this.animationIndicator.setVisibility(View.VISIBLE);
                // A second tap on the selected tab keeps its panel as it is; only a switch hides
                // the other panels.
                if (this.subAnimationPanel.getVisibility() != View.VISIBLE) {
                    hideSubPanels();
                    this.subAnimationPanel.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case R.id.llClipEdit:

                // The edit tools need a connection. With interstitials enabled and at least
                // interstitialIntervalSeconds passed since "mytime", an ad loads behind a
                // non-cancelable dialog, and the editor opens after the ad closes or fails to
                // load; otherwise the editor opens at once.
                if (InternetChecker.isConnected(this)) {
                    if (AdManager.interstitialEnabled) {
                        // Epoch seconds truncated to int. For example, a stored 1000 and a current
                        // 1300 give 300, which is compared with the interval.
                        int nowSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int secondsSinceAd = nowSeconds - preferenceStore.getInt("mytime");

                        if (secondsSinceAd >= AdManager.interstitialIntervalSeconds) {
                            final Dialog dialog = new Dialog(vidslide_VideoPreviewActivity.this);
                            LayoutInflater inflater = LayoutInflater.from(vidslide_VideoPreviewActivity.this);
                            dialog.setContentView(inflater.inflate(R.layout.ad_load_dialog, null));
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            final InterstitialAd interstitialAd = new InterstitialAd(vidslide_VideoPreviewActivity.this);
                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The timestamp is saved only when an ad was shown and closed,
                                    // so a failed load does not restart the interval.
                                    int t = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    preferenceStore.putInt("mytime", t);
                                    startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_ClipEditActivity.class), 105);
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // On failure the loading dialog closes and the clip editor
                                    // opens without an ad.
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_ClipEditActivity.class), 105);
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    // The ad is shown only when the app's lifecycle is at least
                                    // STARTED. Below that, the dialog is dismissed and this
                                    // listener starts nothing else.
                                    boolean isResume = AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0;
                                    if (isResume) {
                                        interstitialAd.show();

                                    }
                                }
                            });
                        } else {
                            startActivityForResult(new Intent(this, vidslide_ClipEditActivity.class), 105);
                        }
                    } else startActivityForResult(new Intent(this, vidslide_ClipEditActivity.class), 105);


                } else {
                    Toast.makeText(vidslide_VideoPreviewActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.llDraw:
                // Same ad-gated launch as the clip editor, opening the draw screen with result
                // code 105.
                if (InternetChecker.isConnected(this)) {
                    if (AdManager.interstitialEnabled) {
                        int nowSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int secondsSinceAd = nowSeconds - preferenceStore.getInt("mytime");

                        if (secondsSinceAd >= AdManager.interstitialIntervalSeconds) {
                            final Dialog dialog = new Dialog(vidslide_VideoPreviewActivity.this);
                            LayoutInflater inflater = LayoutInflater.from(vidslide_VideoPreviewActivity.this);
                            dialog.setContentView(inflater.inflate(R.layout.ad_load_dialog, null));
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            final InterstitialAd interstitialAd = new InterstitialAd(vidslide_VideoPreviewActivity.this);
                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    int t = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    preferenceStore.putInt("mytime", t);
                                    startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_DrawImageActivity.class), 105);
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_DrawImageActivity.class), 105);
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    boolean isResume = AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0;
                                    if (isResume) {
                                        interstitialAd.show();

                                    }
                                }
                            });

                        } else {
                            startActivityForResult(new Intent(this, vidslide_DrawImageActivity.class), 105);
                        }
                    } else startActivityForResult(new Intent(this, vidslide_DrawImageActivity.class), 105);


                } else {
                    Toast.makeText(vidslide_VideoPreviewActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.llDuration:
                resetTabColors();
                this.durationLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                this.durationIndicator.setVisibility(View.VISIBLE);
                if (this.subDurationPanel.getVisibility() != View.VISIBLE) {
                    hideSubPanels();
                    this.subDurationPanel.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case R.id.llEdit:
                resetTabColors();
                this.editLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                this.editIndicator.setVisibility(View.VISIBLE);
                if (this.subEditPanel.getVisibility() != View.VISIBLE) {
                    hideSubPanels();
                    this.subEditPanel.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case R.id.llFilter:
                // Same ad-gated launch as the clip editor, opening the filter screen with result
                // code 105.
                if (InternetChecker.isConnected(this)) {
                    if (AdManager.interstitialEnabled) {
                        int nowSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int secondsSinceAd = nowSeconds - preferenceStore.getInt("mytime");

                        if (secondsSinceAd >= AdManager.interstitialIntervalSeconds) {
                            final Dialog dialog = new Dialog(vidslide_VideoPreviewActivity.this);
                            LayoutInflater inflater = LayoutInflater.from(vidslide_VideoPreviewActivity.this);
                            dialog.setContentView(inflater.inflate(R.layout.ad_load_dialog, null));
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            final InterstitialAd interstitialAd = new InterstitialAd(vidslide_VideoPreviewActivity.this);
                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    int t = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    preferenceStore.putInt("mytime", t);
                                    startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_FilterImageActivity.class), 105);
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_FilterImageActivity.class), 105);
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    boolean isResume = AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0;
                                    if (isResume) {
                                        interstitialAd.show();

                                    }
                                }

                            });


                        } else {
                            startActivityForResult(new Intent(this, vidslide_FilterImageActivity.class), 105);
                        }
                    } else startActivityForResult(new Intent(this, vidslide_FilterImageActivity.class), 105);


                } else {
                    Toast.makeText(vidslide_VideoPreviewActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.llMusic:
                resetTabColors();
                this.musicLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                this.musicIndicator.setVisibility(View.VISIBLE);
                if (this.subMusicPanel.getVisibility() != View.VISIBLE) {
                    hideSubPanels();
                    this.subMusicPanel.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case R.id.llSticker:
                // Same ad-gated launch as the clip editor, opening the sticker screen with result
                // code 105.
                if (InternetChecker.isConnected(this)) {
                    if (AdManager.interstitialEnabled) {
                        int nowSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int secondsSinceAd = nowSeconds - preferenceStore.getInt("mytime");

                        if (secondsSinceAd >= AdManager.interstitialIntervalSeconds) {
                            final Dialog dialog = new Dialog(vidslide_VideoPreviewActivity.this);
                            LayoutInflater inflater = LayoutInflater.from(vidslide_VideoPreviewActivity.this);
                            dialog.setContentView(inflater.inflate(R.layout.ad_load_dialog, null));
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            final InterstitialAd interstitialAd = new InterstitialAd(vidslide_VideoPreviewActivity.this);
                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    int t = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    preferenceStore.putInt("mytime", t);
                                    startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_StickerImageActivity.class), 105);
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_StickerImageActivity.class), 105);
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    boolean isResume = AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0;
                                    if (isResume) {
                                        interstitialAd.show();

                                    }
                                }

                            });

                        } else {
                            startActivityForResult(new Intent(this, vidslide_StickerImageActivity.class), 105);
                        }
                    } else startActivityForResult(new Intent(this, vidslide_StickerImageActivity.class), 105);


                } else {
                    Toast.makeText(vidslide_VideoPreviewActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.llText:
                // Same ad-gated launch as the clip editor, opening the text screen with result
                // code 105.
                if (InternetChecker.isConnected(this)) {
                    if (AdManager.interstitialEnabled) {
                        int nowSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int secondsSinceAd = nowSeconds - preferenceStore.getInt("mytime");

                        if (secondsSinceAd >= AdManager.interstitialIntervalSeconds) {
                            final Dialog dialog = new Dialog(vidslide_VideoPreviewActivity.this);
                            LayoutInflater inflater = LayoutInflater.from(vidslide_VideoPreviewActivity.this);
                            dialog.setContentView(inflater.inflate(R.layout.ad_load_dialog, null));
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            final InterstitialAd interstitialAd = new InterstitialAd(vidslide_VideoPreviewActivity.this);
                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    int t = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    preferenceStore.putInt("mytime", t);
                                    startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_TextActivity.class), 105);
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_TextActivity.class), 105);
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    boolean isResume = AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0;
                                    if (isResume) {
                                        interstitialAd.show();

                                    }
                                }

                            });

                        } else {
                            startActivityForResult(new Intent(this, vidslide_TextActivity.class), 105);
                        }
                    } else startActivityForResult(new Intent(this, vidslide_TextActivity.class), 105);
                } else {
                    Toast.makeText(vidslide_VideoPreviewActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.llTheme:
                resetTabColors();
                this.themeLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                this.themeIndicator.setVisibility(View.VISIBLE);
                if (this.subThemePanel.getVisibility() != View.VISIBLE) {
                    hideSubPanels();
                    this.subThemePanel.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case R.id.video_clicker:
                // Tapping the preview switches between play and pause using the controller's own
                // flag, so after a restart or onPause the next tap resumes playback.
                if (this.playbackController.isPaused) {
                    this.playbackController.play();
                    break;
                } else {
                    this.playbackController.pause();
                    break;
                }
        }
    }

    /**
     * Hides all five panels; every caller then shows the one panel it wants.
     */
    public final void hideSubPanels() {
        this.subAnimationPanel.setVisibility(View.GONE);
        this.subThemePanel.setVisibility(View.GONE);
        this.subDurationPanel.setVisibility(View.GONE);
        this.subMusicPanel.setVisibility(View.GONE);
        this.subEditPanel.setVisibility(View.GONE);
    }

    /**
     * Turns all five labels white and hides all five indicators, so the caller can then highlight
     * a single tab.
     */
    public final void resetTabColors() {
        this.animationLabel.setTextColor(getResources().getColor(R.color.white));
        this.themeLabel.setTextColor(getResources().getColor(R.color.white));
        this.durationLabel.setTextColor(getResources().getColor(R.color.white));
        this.musicLabel.setTextColor(getResources().getColor(R.color.white));
        this.editLabel.setTextColor(getResources().getColor(R.color.white));
        this.animationIndicator.setVisibility(View.GONE);
        this.themeIndicator.setVisibility(View.GONE);
        this.durationIndicator.setVisibility(View.GONE);
        this.musicIndicator.setVisibility(View.GONE);
        this.editIndicator.setVisibility(View.GONE);
    }

    /**
     * Opens the song editor for request code 37 behind the same connection check and rate-limited
     * interstitial as the edit tools. onActivityResult then marks music as chosen, shows the song
     * name and reloads the player.
     */
    public final void openSongEditor() {
        if (InternetChecker.isConnected(this)) {
            if (AdManager.interstitialEnabled) {
                int nowSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int secondsSinceAd = nowSeconds - preferenceStore.getInt("mytime");

                if (secondsSinceAd >= AdManager.interstitialIntervalSeconds) {
                    final Dialog dialog = new Dialog(vidslide_VideoPreviewActivity.this);
                    LayoutInflater inflater = LayoutInflater.from(vidslide_VideoPreviewActivity.this);
                    dialog.setContentView(inflater.inflate(R.layout.ad_load_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd interstitialAd = new InterstitialAd(vidslide_VideoPreviewActivity.this);
                    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            int t = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            preferenceStore.putInt("mytime", t);
                            startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_SongEditActivity1.class), 37);
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            dialog.dismiss();
                            startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_SongEditActivity1.class), 37);
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            boolean isResume = AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0;
                            if (isResume) {
                                interstitialAd.show();

                            }
                        }

                    });
                } else {
                    startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_SongEditActivity1.class), 37);
                }


            } else startActivityForResult(new Intent(vidslide_VideoPreviewActivity.this, vidslide_SongEditActivity1.class), 37);
        } else Toast.makeText(vidslide_VideoPreviewActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();


    }

}
