package obvevex.ChristmasPhotoVideoMaker;

import jsn.vidslidemaker.js_helper.MyApplication;
import jsn.vidslidemaker.js_service.ImageCreatorService;

public class PreviewUtils {
    /** Before frames are made anew: none are complete and no cap applies. */
    public static void reset() {
        ImageCreatorService.isCompleted = false;
        // Integer.MAX_VALUE stands for no frame cap.
        MyApplication.frameLimit = Integer.MAX_VALUE;
    }
}
