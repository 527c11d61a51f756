package obvevex.ChristmasPhotoVideoMaker;

import android.widget.Toast;

import java.io.File;
import java.util.List;

/**
 * Result of an ExportTask: tells the user and hands the exported files to the controller's listener.
 */
public class ExportTaskCallback {
    public final ExportController controller;

    public ExportTaskCallback(ExportController controller) {
        this.controller = controller;
    }

    public void onExported(List<File> files) {
        // The count can be 0, for example when every target already existed.
        Toast.makeText(controller.activity, files.size() + " video(s) exported to " + controller.targetDir, Toast.LENGTH_SHORT).show();
        // Throws if the controller's listener was never set.
        controller.listener.onExported(files);
    }
}
