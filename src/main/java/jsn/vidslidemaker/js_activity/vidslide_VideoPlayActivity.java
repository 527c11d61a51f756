/*
 * Plays a finished video whose path arrives as the intent's EXTRA_TEXT, and offers ways to share
 * it. A Handler re-posts progressRunnable every 100 ms to copy the playback position into the seek
 * bar and time labels. That chain is started through startProgressUpdates from onVideoPlay and
 * after a seek during playback. It is stopped on pause, on touching the seek bar and on destroy.
 * Taps on the video, its clicker or the icon toggle playback, and MyVideoView's play and pause
 * callbacks fade the icon. Share icons send the file either to one app package, after checking
 * that it is installed, or to the system chooser.
 */
package jsn.vidslidemaker.js_activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import obvevex.ChristmasPhotoVideoMaker.AdManager;
import obvevex.ChristmasPhotoVideoMaker.BaseActivity;
import obvevex.ChristmasPhotoVideoMaker.CompletionListener;
import obvevex.ChristmasPhotoVideoMaker.PreparedListener;
import obvevex.ChristmasPhotoVideoMaker.TimeUtils;

import java.io.File;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_NewSplash.StartPage;
import jsn.vidslidemaker.js_view.MyVideoView;

public class vidslide_VideoPlayActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MyVideoView.PlayPauseListener {

    public String videoPath;
    public MyVideoView videoView;
    /**
     * While true, the runnable stops re-posting itself. A tap that starts playback clears it.
     */
    public boolean isSeeking;
    public Toolbar toolbar;
    public TextView currentTimeText, durationText;
    public SeekBar seekBar;
    /**
     * Latest playback position in ms, set on each tick and after a drag.
     */
    public int currentPosition;
    /**
     * Grows by 100 per tick, so it totals tick intervals rather than measuring playback time.
     */
    public Long elapsedTime = 0l;
    public Handler handler;
    public Runnable progressRunnable;
    public File videoFile;
    public ImageView playPauseIcon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        handler = new Handler();
        // Each run reads the position once for the seek bar and again for the label. Re-posting
        // only when not seeking means setting isSeeking ends the loop after the current tick.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if(!isSeeking) {
                    currentPosition = videoView.getCurrentPosition();
                    elapsedTime+= 100;
                    currentTimeText.setText(TimeUtils.formatTime(videoView.getCurrentPosition()));
                    durationText.setText(TimeUtils.formatTime(videoView.getDuration()));
                    // Progress is set to a position in ms.
                    seekBar.setProgress(currentPosition);
                    handler.postDelayed(this, 100);
                }
            }
        };




        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        File file = new File(videoPath);
        // A missing file sends the user to StartPage with the task cleared.
        if(!file.exists()) {
            Intent i = new Intent(this, StartPage.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        videoView = (MyVideoView) findViewById(R.id.videoView);
        currentTimeText =(TextView)findViewById(R.id.tvDuration1);
        durationText =(TextView)findViewById(R.id.tvDuration);
        playPauseIcon =(ImageView)findViewById(R.id.ivPlayPause);
        seekBar = (SeekBar)findViewById(R.id.sbVideo);

        setSupportActionBar(this.toolbar);
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoFile = new File(videoPath);
        videoView.setVideoPath(videoPath);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("SHARE");

        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        AdManager.applyFont(this,title);


        videoView.setOnPlayPauseListener(this);

        // The prepared listener receives this activity.
        videoView.setOnPreparedListener(new PreparedListener(this));
        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        videoView.setOnClickListener(this);
        playPauseIcon.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // The completion listener receives this activity.
        videoView.setOnCompletionListener(new CompletionListener(this));
    }

    /**
     * Sends the video as an ACTION_SEND stream of type video/mp4 to a single package.
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that shows
     * a toast naming the app instead of sharing.
     */
    public void shareTo(String packageName, String name) {
        Intent videoIntent = new Intent(Intent.ACTION_SEND);

        videoIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
        videoIntent.setType("video/mp4");
        boolean installed = true;

        try {
            PackageManager localPackageManager = getPackageManager();
            localPackageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

    } catch (PackageManager.NameNotFoundException e) {
        installed = false;
        }

        if (installed) {
            // setPackage limits the chooser to that package's targets.
            videoIntent.setPackage(packageName);
            startActivity(Intent.createChooser(videoIntent, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + name, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Ticks stop while the thumb is dragged, so the runnable cannot pull it back.
        handler.removeCallbacks(progressRunnable);
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
        // Worked value: progress 50 with a duration of 125500 ms gives 50/100.0 * 125 = 62.5, cast
        // to 62, times 1000 = 62000. The integer division drops the partial second. The seek
        // itself uses the raw progress as ms.
        currentPosition = (int) (seekBar.getProgress()/100.0 * (videoView.getDuration()/1000)) * 1000;
        videoView.seekTo(seekBar.getProgress());
        // Ticks resume only if the video is still playing. When paused, the thumb stays where it
        // was dropped.
        if(videoView.isPlaying()) {
            startProgressUpdates();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.home_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The home item restarts StartPage with the back stack cleared.
        if (menuItem.getItemId() == R.id.menu_home) {
            Intent i = new Intent(this, StartPage.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(i);
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet attributeSet) {
        return super.onCreateView(s, context, attributeSet);
    }

    @Override
    public View onCreateView(View view, String s, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, s, context, attributeSet);
    }

    @Override
    public void onPause() {

        super.onPause();
        // Playback pauses whenever the screen leaves the foreground.
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        // Playback stops and pending ticks are removed before the superclass teardown, so no tick
        // runs after destroy.
        videoView.stopPlayback();
        handler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }

    /**
     * Back is swallowed: the body is empty and super is not called, so the screen stays. The home
     * menu item is the shown way out.
     */
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videoView:
            case R.id.list_item_video_clicker:
            case R.id.ivPlayPause:
            {

                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                    // Clearing isSeeking lets the runnable keep re-posting once updates start.
                    isSeeking = false;
                }
                break;
            }

            case R.id.imgFacebook: {
                shareTo("com.facebook.katana", "Facebook");
                break;
            }

            case R.id.imgInstagram: {
                shareTo("com.instagram.android", "Instagram");
                break;
            }

            case R.id.imgWhatsApp: {
                shareTo("com.whatsapp", "Whatsapp");
                break;
            }

            case R.id.imgShare: {
                // A generic share: the same video stream plus text naming the app and its store
                // page, shown through the system chooser.
                final Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/mp4");
                share.putExtra(Intent.EXTRA_STREAM,
                        Uri.fromFile(videoFile));
                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                        + " Create By : https://play.google.com/store/apps/details?id="
                        + getPackageName());
                startActivity(Intent.createChooser(share, "Share Video"));

                break;
            }
        }
    }

    public void startProgressUpdates() {
        try {
            // Removing first keeps a single chain. Without it, each call would add another chain,
            // and elapsedTime would grow by 100 per chain on every tick.
            handler.removeCallbacks(this.progressRunnable);

        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(progressRunnable, 100);

    }

    @Override
    public void onVideoPause() {
        // Guards against being called before onCreate has built the handler and runnable.
        if(handler != null && progressRunnable != null){
            handler.removeCallbacks(progressRunnable);
        }

        // The icon fades in over 500 ms, and fillAfter keeps it at full alpha afterwards.
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        fadeIn.setFillAfter(true);
        playPauseIcon.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Making the icon visible at the start undoes the INVISIBLE left by the last
                // fade-out, so the fade-in can be seen.
                playPauseIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

    }



    @Override
    public void onVideoPlay() {
        startProgressUpdates();
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(true);
        playPauseIcon.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                playPauseIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After fading, the icon is made invisible, not just transparent.
                playPauseIcon.setVisibility(View.INVISIBLE);
            }
        });
    }
}
