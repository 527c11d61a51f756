package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Made and registered by MyApplication when the process starts: follows the app's activities and
 * keeps the process lifecycle state: STARTED while an activity is started, RESUMED while one is
 * resumed, CREATED otherwise. Interstitials show only while it is at least STARTED.
 */
public class AppContainer implements Application.ActivityLifecycleCallbacks {
    public static AppContainer instance;

    public final LifecycleState lifecycleRegistry = new LifecycleState();
    public int startedCount;
    public int resumedCount;

    public void update() {
        // Counts are used rather than flags: the next activity starts and resumes before the one
        // it replaces pauses and stops, so a flag would drop to CREATED during a switch.
        lifecycleRegistry.currentState = resumedCount > 0 ? LifecycleState.State.RESUMED
                : startedCount > 0 ? LifecycleState.State.STARTED : LifecycleState.State.CREATED;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Creation changes no count; it only refreshes the state.
        update();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        update();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
        update();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount--;
        update();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        update();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * The count was already lowered at stop.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
