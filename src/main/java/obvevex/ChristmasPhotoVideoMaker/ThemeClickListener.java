/*
 * Switches the slideshow preview to the theme at a list position when that theme is not already
 * current. The theme is saved under "current_theme" in the "theme" preferences, cached frames and
 * images are dropped, and the preview is stopped and started again. ImageCreatorService is then
 * started with the selected theme, and the list is redrawn.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_VideoPreviewActivity;
import jsn.vidslidemaker.js_helper.MyApplication;
import jsn.vidslidemaker.js_service.ImageCreatorService;

public class ThemeClickListener implements View.OnClickListener {
    public final AnimationAdapter adapter;
    public final int position;

    public ThemeClickListener(final AnimationAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The themes are compared by reference, so clicking the current theme does nothing.
        if (adapter.themes.get(position) != MyApplication.currentTheme) {
            // The old theme's name is taken before currentTheme is replaced below.
            new OldThemeThread(adapter, MyApplication.currentTheme.toString()).start();
            MyApplication.frameList.clear();
            final MusicTrack selectedTheme = adapter.themes.get(position);
            MyApplication.currentTheme = selectedTheme;
            SharedPreferences.Editor editor = adapter.activity.getSharedPreferences("theme", Context.MODE_PRIVATE).edit();
            editor.putString("current_theme", selectedTheme.toString());
            // commit writes the preference before it returns.
            editor.commit();
            // Restart the preview with the new theme
            final vidslide_VideoPreviewActivity activity = adapter.activity;
            MyApplication.imagesChanged = false;
            MyApplication.frameList.clear();
            // Pending playback callbacks are removed before the pause, so no queued step runs
            // against the cleared frames.
            activity.handler.removeCallbacks(activity.playbackController);
            activity.playbackController.pause();
            final ImageLoader imageLoader = ImageLoader.get(activity);
            // The cache trim below must run on the main thread; trimming to 0 empties the
            // in-memory cache before the bitmap pool is cleared.
            ImageLoaderUtil.assertMainThread();
            ((LruMemoryCache) imageLoader.memoryCache).trimToSize(0);
            imageLoader.bitmapPool.clearMemory();
            new PreviewRefreshThread(activity).start();
            PreviewUtils.reset();
            activity.imageLoader = ImageLoader.with(activity);
            activity.loaderView.setVisibility(View.VISIBLE);
            // With a chosen song, the preview restarts now. Otherwise PreviewStartThread loads the
            // new theme's music and starts it.
            if (MyApplication.musicSelected) {
                activity.playbackController.play();
            } else {
                new PreviewStartThread(activity).start();
            }
            final Intent intent = new Intent(adapter.activity, ImageCreatorService.class);
            intent.putExtra("selected_theme", adapter.app.getSelectedTheme(adapter.activity));
            adapter.activity.startService(intent);
            // Every row is bound again so that each one reflects the new current theme.
            adapter.notifyDataSetChanged();
        }
    }
}
