/*
 * Lists the app's saved MP4 videos and opens one in the player when its item is chosen. onCreate
 * loads a native ad into the banner area and sets up the toolbar. It then fills the shared static
 * list InternetChecker.videoPaths through loadVideos if read storage permission is held, and
 * requests it otherwise. onRequestPermissionsResult does the load and refreshes the screen when
 * permission is granted. Both paths sort the list and then reverse it, and openVideo reads the
 * path at the chosen position from that same list.
 */
package jsn.vidslidemaker.js_activity;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obvevex.ChristmasPhotoVideoMaker.AdLoadListener;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.AdManager;
import obvevex.ChristmasPhotoVideoMaker.BaseActivity;
import obvevex.ChristmasPhotoVideoMaker.InternetChecker;
import obvevex.ChristmasPhotoVideoMaker.NativeBannerAdListener;
import obvevex.ChristmasPhotoVideoMaker.NavigationClickListener;
import obvevex.ChristmasPhotoVideoMaker.VideoListAdapter;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.Collections;

import jsn.vidslidemaker.R;

/**
 * Receives item callbacks from VideoListAdapter as its VideoItemListener.
 */
public class vidslide_MyCreationActivity extends BaseActivity implements VideoListAdapter.VideoItemListener {

    public RecyclerView videoList;
    public Toolbar toolbar;
    public TextView emptyText;
    public RelativeLayout bannerContainer;

    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        bannerContainer = (RelativeLayout) findViewById(R.id.banneradds);
        // Native ad: NativeBannerAdListener gets the loaded ad together with bannerContainer, and
        // AdLoadListener gets the load events.
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/1111111111");
        builder.forUnifiedNativeAd(new NativeBannerAdListener(this, this, bannerContainer));

        AdLoader adLoader = builder.withAdListener(new AdLoadListener(this)).build();

        adLoader.loadAd(new AdRequest.Builder().build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.my_creation));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Applies AdManager's font to the title text.
        AdManager.applyFont(this, title);

        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        emptyText = (TextView) findViewById(R.id.txtNoVideo);
        videoList = (RecyclerView) findViewById(R.id.rv_videolist);

        // Below API 23 the permission is granted at install, so the list is read at once. From 23
        // it is read only when READ_EXTERNAL_STORAGE is already granted (0 is PERMISSION_GRANTED);
        // otherwise it is requested with code 5.
        if (VERSION.SDK_INT < 23) {
            loadVideos();
        } else {
            if (checkSelfPermission(permission.READ_EXTERNAL_STORAGE) == 0) {
                loadVideos();
            } else if (checkSelfPermission(permission.READ_EXTERNAL_STORAGE) != 0) {
                requestPermissions(new String[]{
                        permission.READ_EXTERNAL_STORAGE
                }, 5);
            }
        }

        // Chooses empty text or list from what loadVideos left; while the permission is pending
        // the list is empty here.
        if (InternetChecker.videoPaths.size() <= 0) {
            emptyText.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            videoList.setVisibility(View.VISIBLE);
        }

        // Sorting then reversing gives descending string order, so "video_2.mp4" comes before
        // "video_10.mp4", as '2' compares above '1'.
        Collections.sort(InternetChecker.videoPaths);
        Collections.reverse(InternetChecker.videoPaths);
        VideoListAdapter videoAdapter = new VideoListAdapter(this, InternetChecker.videoPaths, this);

        this.videoList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.videoList.setAdapter(videoAdapter);

    }

    public void onDestroy() {
        super.onDestroy();
    }

    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5:
                // Only the first result is read, because just one permission is requested. A
                // request cut short gives no results. A denial is not asked again, so the empty
                // text stays.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    loadVideos();
                    // onCreate showed the list while it was still empty, so it is shown again.
                    Collections.sort(InternetChecker.videoPaths);
                    Collections.reverse(InternetChecker.videoPaths);
                    emptyText.setVisibility(InternetChecker.videoPaths.isEmpty() ? View.VISIBLE : View.GONE);
                    videoList.setVisibility(InternetChecker.videoPaths.isEmpty() ? View.GONE : View.VISIBLE);
                    videoList.getAdapter().notifyDataSetChanged();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Rebuilds InternetChecker.videoPaths from the app directory. listFiles returns null when the
     * path is not a readable directory, which leaves the list empty. Files are walked from the
     * last index down, and only those over 1024 bytes whose path contains ".mp4" are kept, so a
     * 500-byte clip.mp4 is skipped. Every path is printed, kept or not.
     */
    public final void loadVideos() {
        InternetChecker.videoPaths.clear();
        File[] files = new File(AppFolders.appDirectory.getAbsolutePath()).listFiles();
        if (files != null) {
            for (int i = files.length; i-- > 0; ) {
                String path = files[i].toString();
                File file = new File(path);
                if (file.length() > 1024 && file.toString().contains(".mp4")) {
                    InternetChecker.videoPaths.add(path);
                }
                System.out.println(path);
            }
            return;
        }
        System.out.println("Empty Folder");
    }

    /**
     * position must be a valid index into videoPaths in its current sorted order.
     */
    public void openVideo(int position) {
        if (VERSION.SDK_INT >= 24) {
            try {
                // On API 24 and up, StrictMode's disableDeathOnFileUriExposure is called by
                // reflection so file URIs can be passed on without a crash; if the call fails it
                // is logged and the player still starts.
                StrictMode.class.getMethod("disableDeathOnFileUriExposure", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(this, vidslide_VideoPlayActivity.class);
        // The chosen path goes to the player as EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_TEXT, InternetChecker.videoPaths.get(position));
        // An existing player instance above this screen is reused rather than stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
