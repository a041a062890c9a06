package cz.alvivel.ivysilani.activity;

/**
 * Common interface for activities that wish to be notified when the cast session is no longer available.
 */
public interface CastAwareActivity {
    /**
     * Called once casting has ended. Each implementer decides how local playback continues.
     */
    void handleGoneCasting();

}
