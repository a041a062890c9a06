package cz.calvotia.videoplayer.tracker;

/**
 * Google Analytics screens and events.
 */
public interface IGATracker {

    void trackScreen(String screen);

    void trackEvent(String eventCategory, String eventAction, String eventLabel);
}
