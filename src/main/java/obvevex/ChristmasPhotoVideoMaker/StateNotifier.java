/*
 * A base class that holds an enabled flag and a list of Cancelable listeners.
 */
package obvevex.ChristmasPhotoVideoMaker;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class StateNotifier {

    public boolean enabled;
    /**
     * CopyOnWriteArrayList lets the listener list be walked while listeners are added or removed.
     */
    public CopyOnWriteArrayList<Cancelable> listeners = new CopyOnWriteArrayList<>();

    public StateNotifier(boolean enabled) {
        this.enabled = enabled;
    }
}
