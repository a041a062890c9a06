package cz.calvotia.videoplayer.tracker.gemius;

/**
 * A playback item measured by Gemius.
 */
public interface GemiusTrackablePlaybackItem {

    /**
     * @return what the hits of this item carry, or null when the item is not to be measured
     */
    GemiusTrackingSetup getGemiusTrackingSetup();
}
