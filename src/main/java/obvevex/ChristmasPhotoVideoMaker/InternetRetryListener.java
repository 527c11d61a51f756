package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import jsn.vidslidemaker.js_NewSplash.StartPage;

/**
 * Retry on the offline dialog: checks the connection again; once online the dialog closes and the
 * native ad loads, else the dialog stays with a notice.
 */
public class InternetRetryListener implements View.OnClickListener {
    public final StartPage startPage;
    public final Activity activity;

    public InternetRetryListener(StartPage startPage, Activity activity) {
        this.startPage = startPage;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (InternetChecker.isConnected(activity)) {
            // Only a check that finds a connection closes the dialog; each offline tap leaves it
            // open.
            startPage.internetDialog.dismiss();
            startPage.countDownTimer.start();
        } else {
            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
