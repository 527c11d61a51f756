package jsn.vidslidemaker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The screen Back on the start page leads to: Yes closes the app, No goes back.
 */
public class ExitActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // finishAffinity closes this screen and every screen below it in the task, so the
                // app leaves instead of going back to the start page.
                finishAffinity();
            }
        });
        findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only this screen closes, so the start page under it shows again.
                finish();
            }
        });
    }
}
