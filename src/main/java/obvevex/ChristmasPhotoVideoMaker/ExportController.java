package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * One export of the app's videos for an activity: the folder they go to, the task doing it and
 * the listener told of the result.
 */
public class ExportController {
    public final Activity activity;
    /**
     * The shared Movies folder is the default. Set any other folder before the task is made.
     */
    public File targetDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    /**
     * This must be set before an export finishes, because ExportTaskCallback calls it without a
     * null check.
     */
    public ExportListener listener;
    public ExportTask task;

    public ExportController(Activity activity) {
        this.activity = activity;
    }

    public interface ExportListener {
        /**
         * The default does nothing, so a listener overrides only what it needs.
         */
        default void onExported(List<File> files) {
        }
    }
}
