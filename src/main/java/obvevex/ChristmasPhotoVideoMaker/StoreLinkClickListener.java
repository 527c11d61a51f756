/*
 * Opens the link held in AdManager.appLink with any app that accepts a VIEW intent. It first asks
 * for a no-history new document in a separate task. If no activity accepts that, it retries with a
 * plain VIEW intent for the same link.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class StoreLinkClickListener implements View.OnClickListener {
    public final Activity activity;

    public StoreLinkClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("" + AdManager.appLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback drops all three flags but keeps the same parsed link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("" + AdManager.appLink)));
        }
    }
}
