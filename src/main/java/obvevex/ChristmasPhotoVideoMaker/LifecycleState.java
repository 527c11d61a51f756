package obvevex.ChristmasPhotoVideoMaker;

/**
 * The lifecycle state of the whole app process.
 */
public class LifecycleState {
    /**
     * compareTo follows this declaration order, so a check of at least STARTED includes RESUMED.
     */
    public enum State { INITIALIZED, CREATED, STARTED, RESUMED }

    public State currentState = State.INITIALIZED;
}
