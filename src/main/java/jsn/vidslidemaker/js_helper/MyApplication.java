package jsn.vidslidemaker.js_helper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import obvevex.ChristmasPhotoVideoMaker.AppContainer;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.AudioItem;
import obvevex.ChristmasPhotoVideoMaker.MusicTrack;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;

/**
 * The application (named in the manifest) and the state all screens share for the one project
 * being made: the selected photos, the generated preview frames, the theme and the music.
 */
public class MyApplication extends Application {
    /**
     * This is set in onCreate before any screen or service runs, and the others reach the shared
     * state through it.
     */
    public static MyApplication instance;

    /** The photos picked for the video, in order. Every screen reads and edits this one list. */
    public static final ArrayList<SavedImage> selectedImages = new ArrayList<>();
    /** The second image list of a project; emptied with the selection when a project ends. */
    public static final ArrayList<SavedImage> editedImages = new ArrayList<>();
    /** Paths of the preview frames, appended by the frame generator while the preview reads them. */
    public static final List<String> frameList = new CopyOnWriteArrayList<>();
    /**
     * With no limit, ImageCreatorService renders every frame. A lower value stops it once
     * frameList holds that many paths.
     */
    public static int frameLimit = Integer.MAX_VALUE;
    /**
     * ImageCreatorService stops rendering as soon as this is set.
     */
    public static boolean imagesChanged;
    /**
     * create_VideoService clears this when it starts and stops writing the video once it is set.
     */
    public static boolean isCancelled;
    public static boolean isProcessing;
    public static boolean isEditMode;
    public static boolean musicSelected;
    /** Seconds each photo shows. */
    public static float imageDuration = 2.0F;
    /** The theme of the video; its music is the default track. */
    public static MusicTrack currentTheme = MusicTrack.Shine;

    /** The music of the video: the picked song or a copy of the theme's track. */
    public AudioItem musicData;
    /** Receives the progress of the video being made. */
    public ProgressListener listener;

    public interface ProgressListener {
        void onProgress(int percent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The container is made before it is registered, so it receives the lifecycle events of
        // every activity.
        AppContainer.instance = new AppContainer();
        registerActivityLifecycleCallbacks(AppContainer.instance);
    }

    /** Runs once storage may be used: makes the app folder. */
    public void initialize() {
        AppFolders.appDirectory.mkdirs();
    }

    public void addImage(SavedImage image) {
        selectedImages.add(image);
    }

    public void removeImage(int index) {
        selectedImages.remove(index);
    }

    public void clearData() {
        selectedImages.clear();
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setMusicData(AudioItem musicData) {
        // While this is null, create_VideoService uses the current theme's track.
        this.musicData = musicData;
    }

    /**
     * The name of the current theme, the one the theme list marks and the start page resets. Its
     * copy in the "theme" preferences may still hold the last project's theme.
     */
    public String getSelectedTheme(Context context) {
        return currentTheme.toString();
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A service counts as running when its full class name matches.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
