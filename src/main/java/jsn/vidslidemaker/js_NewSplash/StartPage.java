/*
 * Runs the app's start screen. onCreate either requests storage permission or initializes the app,
 * then wipes the temporary work folders, sets up an offline dialog with a network receiver, counts
 * launches toward a rating prompt and wires the buttons. The start and creations buttons check
 * connectivity first. When interstitials are enabled, they show a loading dialog and an ad before
 * moving on, and they skip the ad if fewer than AdManager.interstitialIntervalSeconds have passed
 * since the time saved as "mytime". A native ad fills bigNativeLayout through loadNativeAd, which
 * countDownTimer triggers on each resume and whenever ConnectionReceiver sees the network return.
 * cleanTempFiles runs in both onCreate and onResume, so coming back here resets the editing state
 * shared through MyApplication.
 */
package jsn.vidslidemaker.js_NewSplash;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import obvevex.ChristmasPhotoVideoMaker.LifecycleState;
import obvevex.ChristmasPhotoVideoMaker.LogoHelper;
import obvevex.ChristmasPhotoVideoMaker.BitmapUtils;
import obvevex.ChristmasPhotoVideoMaker.InternetChecker;
import obvevex.ChristmasPhotoVideoMaker.AppContainer;
import obvevex.ChristmasPhotoVideoMaker.RateDialog;
import obvevex.ChristmasPhotoVideoMaker.MusicTrack;
import obvevex.ChristmasPhotoVideoMaker.PreferenceStore;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.AdManager;
import obvevex.ChristmasPhotoVideoMaker.PermissionHelper;
import obvevex.ChristmasPhotoVideoMaker.InternetRetryListener;
import obvevex.ChristmasPhotoVideoMaker.NativeAdListener;
import obvevex.ChristmasPhotoVideoMaker.NativeAdLoadListener;
import obvevex.ChristmasPhotoVideoMaker.ImageLoader;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jsn.vidslidemaker.ExitActivity;
import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;
import jsn.vidslidemaker.js_activity.vidslide_MyCreationActivity;
import jsn.vidslidemaker.js_helper.MyApplication;
import jsn.vidslidemaker.more.PlayStoreActivity;

public class StartPage extends Activity {
    public MyApplication app;
    public PermissionHelper permissionHelper;
    public RelativeLayout bigNativeLayout,exitLayout;
    public Dialog internetDialog;
    /**
     * Set true by ConnectionReceiver on the first broadcast it receives.
     */
    public boolean connectionChecked;
    /**
     * Stays null unless onCreate found the device offline and registered it, which is why
     * onDestroy checks it before unregistering.
     */
    public ConnectionReceiver connectionReceiver;
    public LinearLayout exitButton;
    public PreferenceStore preferenceStore;
    /**
     * Scratch handle reused by cleanTempFiles for each folder in turn, so afterwards it points at
     * the last folder checked.
     */
    public File tempFile;
    /**
     * A 300000 ms timer with 10 ms ticks that serves only as a one-shot trigger. The first onTick
     * loads the native ad and cancels the timer, so each start() gives one load attempt and
     * onFinish is not reached after a tick has run.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(300000L, 10L) {
        @Override
        public void onTick(long l) {
            StartPage startPage = StartPage.this;
            // The same activity is passed as both the StartPage and the Activity argument.
            loadNativeAd(startPage, startPage, startPage.bigNativeLayout);
            countDownTimer.cancel();
        }

        @Override
        public void onFinish() {
        }
    };


    /**
     * Opens this app's own store listing, built from getPackageName(). It tries the market: scheme
     * first and falls back to the http listing address when no activity handles market:. When
     * offline it only shows a toast and launches nothing.
     */
    public static void openPlayStore(StartPage start) {
        if (InternetChecker.isConnected(start)) {
            Uri uri = Uri.parse(BitmapUtils.newBuilder("market://details?id=").append(start.getPackageName()).toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                start.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                // The fallback intent carries none of the flags set above, so the listing opens in
                // an ordinary way.
                start.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BitmapUtils.newBuilder("http://play.google.com/store/apps/details?id=").append(start.getPackageName()).toString())));
            }
        } else {
            Toast.makeText(start.getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * With a native ad already cached in AdManager, it inflates google_native, binds the ad and
     * shows it at once. Otherwise it starts an AdLoader request, and NativeAdListener and
     * NativeAdLoadListener receive the container to fill or handle later. The container is emptied
     * first on both paths, so a stale ad is gone while a new one loads.
     */
    public static void loadNativeAd(StartPage startPage, Activity activity, RelativeLayout relativeLayout) {
        relativeLayout.removeAllViews();
        if (AdManager.nativeAd == null) {
            new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID").forUnifiedNativeAd(new NativeAdListener(startPage, relativeLayout)).withAdListener(new NativeAdLoadListener(startPage, activity, relativeLayout)).build().loadAd(new AdRequest.Builder().build());
            // Returning here keeps the inflate path below from running with a null cached ad.
            return;
        }
        View adLayout = startPage.getLayoutInflater().inflate(R.layout.google_native, null);
        // The ad_view element of google_native is expected to be a UnifiedNativeAdView, since it
        // is passed straight to populateAdView.
        startPage.populateAdView(AdManager.nativeAd, adLayout.findViewById(R.id.ad_view));
        relativeLayout.removeAllViews();
        relativeLayout.addView(adLayout);
    }


    /**
     * Finds each asset view inside the ad view, registers it with the ad view, fills it from the
     * ad, and finally hands the ad itself over. Missing optional assets are handled differently: a
     * missing icon uses GONE, which frees its space, while a missing price or store uses
     * INVISIBLE, which keeps the layout space.
     */
    public void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        MediaView mediaView = (MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView imageView = (ImageView) unifiedNativeAdView.findViewById(R.id.imageView_icon);
        // By default the media view is shown and the fallback image view is hidden.
        imageView.setVisibility(View.GONE);
        mediaView.setVisibility(View.VISIBLE);
        unifiedNativeAdView.setMediaView(mediaView);
        // The image fallback runs only when the ad view reports no media view after one was
        // assigned just above. It then loads the ad's first image into imageView and swaps which
        // of the two views is visible.
        if (unifiedNativeAdView.getMediaView() == null) {
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
            List<NativeAd.Image> images = unifiedNativeAd.getImages();
            // An empty image list or a missing drawable throws here. The exception is swallowed,
            // so imageView is still made visible but stays empty.
            try {
                ImageLoader.with(this).load(images.get(0).getDrawable()).into(imageView);
            } catch (Exception unused) {
            }
            unifiedNativeAdView.setImageView(imageView);
            imageView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }
        // The headline, body and call-to-action views are cast to TextView and Button below, so
        // the layout must use those widget types.
        TextView headlineView = unifiedNativeAdView.findViewById(R.id.ad_headline);
        TextView bodyView = unifiedNativeAdView.findViewById(R.id.ad_body);
        Button button = (Button) unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
        unifiedNativeAdView.setHeadlineView(headlineView);
        unifiedNativeAdView.setBodyView(bodyView);
        unifiedNativeAdView.setCallToActionView(button);
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // A null icon hides the icon view entirely, so no empty square is left in the layout.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the price slot's space, so the rest of the row does not
        // shift between ads.
        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }


        // The store label follows the same INVISIBLE rule as the price.
        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }
        // Called only after every asset view above has been assigned, so the ad is registered
        // against the complete set of views.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Deletes only the direct children of the folder and leaves the folder itself. File.delete
     * fails quietly on a non-empty subfolder, so nested content survives. A null list, which
     * File.list returns on an I/O error, means nothing is deleted.
     */
    public final void clearDirectory(File file) {
        if (file.exists() && file.isDirectory()) {
            String[] list = file.list();
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    new File(file, list[i]).delete();
                }
            }
        }
    }

    /**
     * Resets shared editing state: the theme goes back to MusicTrack.Shine, and the edited and
     * selected image lists are cleared. It then empties four hidden working folders under
     * AppFolders.appDirectory, deletes test1.mp4 and giffile.gif, and clears the isProcessing
     * flag. Because onResume also calls it, any unfinished selection is dropped whenever the user
     * returns to this screen.
     */
    public final void cleanTempFiles() {
        MyApplication.currentTheme = MusicTrack.Shine;
        MyApplication.editedImages.clear();
        app.selectedImages.clear();
        // The app folder is created when absent so later screens can write into it; the mkdirs
        // result is not checked.
        if (!AppFolders.appDirectory.exists()) {
            AppFolders.appDirectory.mkdirs();
        }
        tempFile = new File(AppFolders.appDirectory, ".StickerTemp");
        if (tempFile.exists()) {
            clearDirectory(tempFile);
        }
        tempFile = new File(AppFolders.appDirectory, ".ImageCreator");
        if (tempFile.exists()) {
            clearDirectory(tempFile);
        }
        tempFile = new File(AppFolders.appDirectory, ".TextTemp");
        if (tempFile.exists()) {
            clearDirectory(tempFile);
        }
        // The photo picker's copies, each saved under a name of its own.
        tempFile = new File(AppFolders.appDirectory, ".Temporary");
        if (tempFile.exists()) {
            clearDirectory(tempFile);
        }
        File file = new File(AppFolders.appDirectory.getAbsolutePath() + "/test1.mp4");
        if (file.exists()) {
            file.delete();
        }
        if (new File(AppFolders.appDirectory.getAbsolutePath(), "giffile.gif").exists()) {
            new File(AppFolders.appDirectory.getAbsolutePath(), "giffile.gif").delete();
        }
        // Cleared last, after the files are gone, so nothing reports a run in progress once this
        // screen is active again.
        MyApplication.isProcessing = false;
    }

    /**
     * Only request code 2 makes this screen pass RESULT_OK up to its caller and close.
     * Other request codes and results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2) {
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * Back does not close this screen itself. Offline it only shows a toast. With interstitials
     * enabled it loads an ad behind a loading dialog and opens ExitActivity when the ad closes or
     * fails to load. Otherwise it opens ExitActivity at once. Unlike the buttons, back does not
     * check the "mytime" interval.
     */
    public void onBackPressed() {
        if (!InternetChecker.isConnected(this)) {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        } else if (AdManager.interstitialEnabled) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
            // The loading dialog cannot be cancelled, so the user waits for the ad callbacks
            // rather than dismissing it.
            dialog.setCancelable(false);
            dialog.show();
            // The transparent background is set on the window after show(), leaving only the
            // inflated layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    // Epoch milliseconds are converted to whole seconds and cast to int; the value
                    // fits while it stays at or below Integer.MAX_VALUE, 2147483647 seconds.
                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    // This saved time is what the start and creations buttons subtract from the
                    // current time to decide whether another interstitial is due.
                    preferenceStore.putInt("mytime", seconds);
                    startActivity(new Intent(StartPage.this, ExitActivity.class));
                }

                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The dialog is dismissed here because onAdLoaded, which normally dismisses
                    // it, never runs when loading fails.
                    dialog.dismiss();
                    startActivity(new Intent(StartPage.this, ExitActivity.class));
                }

                public void onAdLoaded() {
                    dialog.dismiss();
                    // show only while the app is at least in the started state
                    if (AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0) {
                        // When the app is below STARTED the ad is not shown, so neither onAdClosed
                        // nor onAdFailedToLoad follows and this listener opens no next screen.
                        interstitialAd.show();
                    }
                }

                public void onAdClicked() {
                }

                public void onAdLeftApplication() {
                }

                public void onAdOpened() {
                }
            });
        } else {
            startActivity(new Intent(this, ExitActivity.class));
        }
    }


    /**
     * Order matters here. Permission handling and cleanTempFiles run before preferenceStore is
     * created, and preferenceStore must exist before any click handler reads "mytime". All
     * listeners are attached at the end.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.start_page);
        this.app = MyApplication.instance;
        this.permissionHelper = new PermissionHelper(this);
        // When the write permission is missing it is requested and the
        // app is not initialized here. Only an already-granted permission, or a pre-23 device,
        // reaches initialize().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.permissionHelper.context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) this.permissionHelper.context).requestPermissions(PermissionHelper.PERMISSIONS, 1);
            // The "marshmallow_permission_check" flag is written as false in PermissionHelper's
            // preferences only on the request path.
            this.permissionHelper.preferences.edit().putBoolean("marshmallow_permission_check", false).commit();
        } else {
            this.app.initialize();
        }
        // Runs on both permission paths, including the one where app.initialize() was skipped.
        cleanTempFiles();
        this.preferenceStore = new PreferenceStore(this);
        // Starts the Audience Network SDK before any ad is loaded from this screen.
        AudienceNetworkAds.initialize(this);

        this.bigNativeLayout = findViewById(R.id.ntivebig);

        // Online, only the logo is shown. Offline, a non-cancelable dialog is built and a receiver
        // is registered that dismisses it once a connection appears.
        if (InternetChecker.isConnected(this)) {
            LogoHelper.show((Activity)this, R.drawable.logo_128);
        } else {
            this.internetDialog = new Dialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_internet, null);
            this.internetDialog.setContentView(inflate);
            this.internetDialog.setCancelable(false);
            // Connectivity is checked again here, so a connection that came up while the dialog
            // was being built skips registering the receiver.
            if (!InternetChecker.isConnected(this)) {
                try {
                    this.connectionReceiver = new ConnectionReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // The filter combines Wi-Fi state changes with general connectivity changes; a
                    // failure to register is swallowed.
                    registerReceiver(this.connectionReceiver, intentFilter);
                } catch (Exception unused) {
                }
            }
            ((ImageView)this.internetDialog.findViewById(R.id.img_views)).setOnClickListener(new InternetRetryListener(this, this));
            // A third check avoids showing the dialog when the connection has already returned.
            if (!InternetChecker.isConnected(this)) {
                this.internetDialog.show();
            }
            this.internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Launch counter kept in the "RatingApps" preferences. While "RateAllow" is false, each
        // launch adds one to "RateAllow_count", and the launch that finds it at 3 resets it to 0
        // and shows RateDialog. For example, stored values 0, 1 and 2 become 1, 2 and 3 over three
        // launches, and the fourth launch sees 3 and prompts. So the prompt repeats every fourth
        // launch until "RateAllow" becomes true.
        SharedPreferences sharedPreferences = getSharedPreferences("RatingApps", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        boolean rated = sharedPreferences.getBoolean("RateAllow", false);
        int launchCount = sharedPreferences.getInt("RateAllow_count", 0);
        if (!rated) {
            if (launchCount >= 3) {
                edit.putInt("RateAllow_count", 0);
                edit.apply();
                edit.commit();
                new RateDialog(this).show();
            } else {
                edit.putInt("RateAllow_count", launchCount + 1);
                edit.apply();
                edit.commit();
            }
        }
        this.exitLayout = findViewById(R.id.exitLayout);
        this.exitButton = findViewById(R.id.btnexit);
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // finishAffinity closes this activity and those below it with the same affinity in
                // the task. The "ACTION_CLOSE" broadcast then lets any registered listener close
                // itself, and finish() ends this screen.
                finishAffinity();
                sendBroadcast(new Intent("ACTION_CLOSE"));
                StartPage.this.finish();
            }
        });
        // Opening image selection is gated the same way as back, but with interstitials enabled an
        // ad shows only after the "mytime" interval has passed. Every path that reaches the picker
        // first clears MyApplication.isEditMode and the app listener, then launches it with
        // request code 23.
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!InternetChecker.isConnected(StartPage.this)) {
                    Toast.makeText(StartPage.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                } else if (AdManager.interstitialEnabled) {
                    // Elapsed seconds equal now minus "mytime". For example, now 1000 and mytime
                    // 900 gives 100, so an ad shows only when interstitialIntervalSeconds is 100
                    // or less; otherwise the picker opens directly.
                    if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - StartPage.this.preferenceStore.getInt("mytime") >= AdManager.interstitialIntervalSeconds) {
                        final Dialog dialog = new Dialog(StartPage.this);
                        dialog.setContentView(LayoutInflater.from(StartPage.this).inflate(R.layout.ad_load_dialog, null));
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        InterstitialAd interstitialAd = new InterstitialAd(StartPage.this);
                        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        interstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                // Saving the close time starts a new interval, so the next tap
                                // within interstitialIntervalSeconds goes straight through without
                                // an ad.
                                StartPage.this.preferenceStore.putInt("mytime", seconds);
                                MyApplication.isEditMode = false;
                                StartPage.this.app.setListener(null);
                                startActivityForResult(new Intent(StartPage.this, vidslide_ImageSelectionActivity.class), 23);
                            }

                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                dialog.dismiss();
                                MyApplication.isEditMode = false;
                                StartPage.this.app.setListener(null);
                                startActivityForResult(new Intent(StartPage.this, vidslide_ImageSelectionActivity.class), 23);
                            }

                            public void onAdLoaded() {
                                dialog.dismiss();
                                // Same lifecycle gate as on back: below STARTED the ad is not
                                // shown and the picker does not open from this listener.
                                if (AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0) {
                                    interstitialAd.show();
                                }
                            }

                            public void onAdClicked() {
                            }

                            public void onAdLeftApplication() {
                            }

                            public void onAdOpened() {
                            }
                        });
                    } else {
                        MyApplication.isEditMode = false;
                        StartPage.this.app.setListener(null);
                        startActivityForResult(new Intent(StartPage.this, vidslide_ImageSelectionActivity.class), 23);
                    }
                } else {
                    MyApplication.isEditMode = false;
                    StartPage.this.app.setListener(null);
                    startActivityForResult(new Intent(StartPage.this, vidslide_ImageSelectionActivity.class), 23);
                }
            }
        });
        // Uses the same connectivity, interstitial and interval gating as the start button, but
        // opens vidslide_MyCreationActivity with a plain startActivity and changes no edit-mode
        // state.
        findViewById(R.id.creation).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!InternetChecker.isConnected(StartPage.this)) {
                    Toast.makeText(StartPage.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                } else if (AdManager.interstitialEnabled) {
                    if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - StartPage.this.preferenceStore.getInt("mytime") >= AdManager.interstitialIntervalSeconds) {
                        final Dialog dialog = new Dialog(StartPage.this);
                        dialog.setContentView(LayoutInflater.from(StartPage.this).inflate(R.layout.ad_load_dialog, null));
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        InterstitialAd interstitialAd = new InterstitialAd(StartPage.this);
                        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                            interstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                StartPage.this.preferenceStore.putInt("mytime", seconds);
                                // The application context only names the target component; the
                                // launch still goes through this activity's startActivity.
                                StartPage.this.startActivity(new Intent(StartPage.this.getApplicationContext(), vidslide_MyCreationActivity.class));
                            }

                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                dialog.dismiss();
                                StartPage.this.startActivity(new Intent(StartPage.this.getApplicationContext(), vidslide_MyCreationActivity.class));
                            }

                            public void onAdLoaded() {
                                dialog.dismiss();
                                if (AppContainer.instance.lifecycleRegistry.currentState.compareTo(LifecycleState.State.STARTED) >= 0) {
                                    interstitialAd.show();
                                }
                            }

                            public void onAdClicked() {
                            }

                            public void onAdLeftApplication() {
                            }

                            public void onAdOpened() {
                            }
                        });
                    } else {
                        StartPage.this.startActivity(new Intent(StartPage.this.getApplicationContext(), vidslide_MyCreationActivity.class));
                    }
                } else {
                    StartPage.this.startActivity(new Intent(StartPage.this.getApplicationContext(), vidslide_MyCreationActivity.class));
                }
            }
        });
        // Rating goes directly to openPlayStore, with no interstitial and no connectivity toast
        // beyond what openPlayStore does itself.
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StartPage.openPlayStore(StartPage.this);
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens PlayStoreActivity without any connectivity check or ad.
                StartPage.this.startActivity(new Intent(StartPage.this.getApplicationContext(), PlayStoreActivity.class));
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            }
        });
    }

    /**
     * Coming back to this screen clears leftover editing state and temporary files, then restarts
     * the timer so its first tick reloads the native ad.
     */
    public void onResume() {
        super.onResume();
        cleanTempFiles();
        this.countDownTimer.start();
    }

    public void onDestroy() {
        // Only a receiver actually created in onCreate is unregistered.
        if (this.connectionReceiver != null) {
            unregisterReceiver(this.connectionReceiver);
        }
        super.onDestroy();
    }

    /**
     * While registered, it listens for Wi-Fi state and connectivity broadcasts. Once a network is
     * available and InternetChecker agrees, it restarts the ad timer and closes the offline dialog
     * if that dialog is still showing.
     */
    public class ConnectionReceiver extends BroadcastReceiver {
        /**
         * True until the first broadcast arrives, so connectionChecked is set only once per
         * receiver.
         */
        public boolean firstEvent = true;

        public void onReceive(Context context, Intent intent) {
            if (this.firstEvent) {
                this.firstEvent = false;
                StartPage.this.connectionChecked = true;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The Wi-Fi and mobile network infos are each null on a device
            // without that radio. Either being available counts, but only if InternetChecker also
            // confirms a connection.
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())) && InternetChecker.isConnected(context)) {
                // Restarting the timer queues a fresh native ad load, since the container may have
                // stayed empty while offline.
                StartPage.this.countDownTimer.start();
                // The isShowing check makes repeated connectivity broadcasts harmless once the
                // dialog is closed.
                if (StartPage.this.internetDialog != null && StartPage.this.internetDialog.isShowing()) {
                    StartPage.this.internetDialog.dismiss();
                }
            }
        }
    }
}
