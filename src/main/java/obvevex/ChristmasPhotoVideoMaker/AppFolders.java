package obvevex.ChristmasPhotoVideoMaker;

import android.os.Environment;

import java.io.File;

/**
 * The app folder: it holds the made .mp4 videos and, in hidden sub folders, the work files.
 */
public class AppFolders {
    /**
     * Resolved once, when the class loads, at the external storage root.
     */
    public static final File appDirectory = new File(Environment.getExternalStorageDirectory(), "PhotoVideoMaker");
    /** Where the default music track is copied while it is in use. */
    public static final File tempDir = new File(appDirectory, ".Temp");

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        // Null for a plain file or an unreadable folder, so only the file itself is deleted.
        // Children go first because only an empty folder can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The result reflects only this file or folder; a failed child is ignored.
        return file.delete();
    }
}
