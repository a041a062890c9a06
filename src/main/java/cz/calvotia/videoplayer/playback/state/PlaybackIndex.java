package cz.calvotia.videoplayer.playback.state;

import java.io.Serializable;

/**
 * Position in a playlist (none before the first item) and how the item there ended.
 * Saved in the activity's instance state.
 */
public class PlaybackIndex implements Serializable {
    private static final int NONE = -1;

    private final int itemIndex;
    private boolean completed;
    private boolean failed;

    public PlaybackIndex() {
        this(NONE);
    }

    public PlaybackIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public boolean isNone() {
        return itemIndex == NONE;
    }

    public void currentCompleted() {
        completed = true;
        failed = false;
    }

    public void currentFailed() {
        failed = true;
        completed = false;
    }

    /**
     * Index of the following item.
     */
    public PlaybackIndex next() {
        return new PlaybackIndex(itemIndex + 1);
    }

    /**
     * Index before the first item.
     */
    public PlaybackIndex reset() {
        return new PlaybackIndex();
    }

    @Override
    public String toString() {
        return "PlaybackIndex{" + (isNone() ? "none" : itemIndex) + (completed ? ", completed" : "") + (failed ? ", failed" : "") + '}';
    }
}
