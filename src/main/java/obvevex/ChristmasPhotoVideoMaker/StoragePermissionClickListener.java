/*
 * Opens the gallery picker from a click when read-storage permission is already granted. Otherwise
 * it asks for that permission at runtime. On versions without runtime permissions it opens the
 * picker directly.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;

public class StoragePermissionClickListener implements View.OnClickListener {
    public final vidslide_ImageSelectionActivity activity;

    public StoragePermissionClickListener(vidslide_ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
            vidslide_ImageSelectionActivity.openGalleryPicker(activity);
        }else{
            // requestPermissions exists on Activity only from API 23 (M). On older versions the
            // permission is decided at install time, so the picker opens regardless.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The grant result goes to the activity's permission-result callback with request
                // code 113. Any follow-up action there has to match this same code.
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 113);
            }else{
                vidslide_ImageSelectionActivity.openGalleryPicker(activity);
            }
        }
    }
}
