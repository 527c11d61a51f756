/*
 * Starts an export on behalf of a given activity, with an export controller wiring the task to its
 * callback.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;

public class TaskLauncherActivity extends Activity {

    /**
     * This builds a controller for the owner and gives it an empty listener. It then creates an
     * ExportTask from the controller's activity and target directory with a callback bound to the
     * same controller, and runs it.
     */
    public static void runExport(Activity owner, int requestCode) {
        ExportController exportController = new ExportController(owner);
        exportController.listener = new ExportController.ExportListener() { };
        exportController.task = new ExportTask(exportController.activity,
                true, exportController.targetDir, null,
                new ExportTaskCallback(exportController));
        exportController.task.execute();
    }
}
