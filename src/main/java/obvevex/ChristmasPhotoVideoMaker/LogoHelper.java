/*
 * Shows a drawable resource briefly as a toast whose only content is an image view.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.Toast;

public class LogoHelper {
    /** Shows the logo drawable briefly over the screen. */
    public static void show(Activity activity, int drawableRes) {
        ImageView logo = new ImageView(activity);
        logo.setImageResource(drawableRes);
        // The image view replaces the toast's usual text, so no message appears.
        Toast toast = new Toast(activity);
        toast.setView(logo);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
