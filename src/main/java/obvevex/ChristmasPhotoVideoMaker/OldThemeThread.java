/*
 * Runs on its own thread and deletes every file in the image service's work directory whose name
 * starts with the theme name and an underscore.
 */
package obvevex.ChristmasPhotoVideoMaker;

import java.io.File;

import jsn.vidslidemaker.js_service.ImageCreatorService;

/**
 * Deletes the frame files of a theme that is no longer used.
 */
public class OldThemeThread extends Thread {
    public final String themeName;

    public OldThemeThread(AnimationAdapter adapter, String themeName) {
        this.themeName = themeName;
    }

    @Override
    public void run() {
        File[] files = ImageCreatorService.workDir.listFiles();
        // listFiles gives null for a missing or unreadable directory; nothing is deleted then.
        if (files != null) {
            for (File file : files) {
                // The underscore keeps theme Snow from matching SnowFall_1.
                if (file.getName().startsWith(themeName + "_")) {
                    file.delete();
                }
            }
        }
    }
}
