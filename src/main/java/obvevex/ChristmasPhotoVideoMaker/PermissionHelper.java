package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The storage permissions the app asks for, with the context and preferences that ask.
 */
public class PermissionHelper {
    public static final String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public final Context context;
    public final SharedPreferences preferences;

    public PermissionHelper(Context context) {
        this.context = context;
        // A private preferences file named "permissions"; code that reads it must use the same
        // name.
        this.preferences = context.getSharedPreferences("permissions", Context.MODE_PRIVATE);
    }
}
