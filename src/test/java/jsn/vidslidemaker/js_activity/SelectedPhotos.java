package jsn.vidslidemaker.js_activity;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jsn.vidslidemaker.js_helper.MyApplication;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;

/** The editors' tests start from a selection of one-colour JPEG photos. */
final class SelectedPhotos {
    private SelectedPhotos() {
    }

    /** Makes the selection one photo of width x height per colour, in order; returns their paths. */
    static String[] select(int width, int height, int... colors) throws IOException {
        MyApplication.selectedImages.clear();
        String[] paths = new String[colors.length];
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            File file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            SavedImage image = new SavedImage();
            image.imagePath = paths[i] = file.getPath();
            MyApplication.selectedImages.add(image);
        }
        return paths;
    }
}
