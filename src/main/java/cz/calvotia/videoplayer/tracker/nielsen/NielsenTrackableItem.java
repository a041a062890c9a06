/*
 * An item that may carry its own Nielsen metadata and that also holds a main content metadata, set
 * separately.
 */
package cz.calvotia.videoplayer.tracker.nielsen;

import cz.calvotia.videoplayer.tracker.NielsenContentMetadata;

public interface NielsenTrackableItem {

    NielsenMetadata getMetadata();

    boolean hasMetadata();

    void setMainMetadata(NielsenContentMetadata nielsenContentMetadata);

    NielsenContentMetadata getMainMetadata();

}
