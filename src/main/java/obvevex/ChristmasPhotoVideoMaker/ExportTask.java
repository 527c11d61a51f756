/*
 * Copies files out of the app folder into a target folder on a background thread. Back on the main
 * thread it asks the media scanner to index the copies and passes the list to the callback.
 * Without a filter, only regular files whose names end in ".mp4" are taken.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies the videos made in the app folder (or the files the filter accepts) into the target
 * folder, off the main thread, and makes them known to the media store.
 */
public class ExportTask extends AsyncTask<Void, Void, List<File>> {
    public final Activity activity;
    public final boolean overwrite;
    public final File targetDir;
    public final FileFilter filter;
    public final ExportTaskCallback callback;

    public ExportTask(Activity activity, boolean overwrite, File targetDir, FileFilter filter, ExportTaskCallback callback) {
        this.activity = activity;
        this.overwrite = overwrite;
        this.targetDir = targetDir;
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    protected List<File> doInBackground(Void... voids) {
        List<File> exported = new ArrayList<>();
        File[] files = AppFolders.appDirectory.listFiles(filter != null ? filter : f -> f.isFile() && f.getName().endsWith(".mp4"));
        // A null listing, or a target folder that neither exists nor can be created, ends the
        // export with an empty list, which still reaches onPostExecute and the callback.
        if (files == null || !(targetDir.isDirectory() || targetDir.mkdirs())) {
            return exported;
        }
        for (File file : files) {
            File out = new File(targetDir, file.getName());
            // With overwrite off, a file already in the target is skipped and not reported; with
            // it on, REPLACE_EXISTING lets the copy replace it.
            if (out.exists() && !overwrite) {
                continue;
            }
            // A file whose copy throws is left out of the result, and the loop goes on with the
            // rest.
            try {
                Files.copy(file.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                exported.add(out);
            } catch (IOException ignored) {
            }
        }
        return exported;
    }

    @Override
    protected void onPostExecute(List<File> files) {
        String[] paths = new String[files.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = files.get(i).getAbsolutePath();
        }
        // Null MIME types let the scanner infer each type; the null listener means no notice comes
        // when scanning ends.
        MediaScannerConnection.scanFile(activity, paths, null, null);
        callback.onExported(files);
    }
}
