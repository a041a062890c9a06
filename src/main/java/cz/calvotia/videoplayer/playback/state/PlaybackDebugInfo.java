/*
 * Gathers a snapshot of the controller's state through setters, plus a short history of player
 * events, and writes it all as text into a TextView when updateView is called. It keeps no
 * reference to the view, so the caller must call updateView again after each change.
 */
package cz.calvotia.videoplayer.playback.state;

import android.widget.TextView;

import cz.calvotia.videoplayer.player.event.PlaybackEvent;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * What the playback controller is doing, for the debug overlay: state, item, position and the
 * last player events.
 */
public class PlaybackDebugInfo {
    /**
     * Size of the event history.
     */
    private static final int EVENTS_KEPT = 5;

    private PlaybackState currentPlaybackState;
    private PlaybackIndex currentItem;
    private int itemCount;
    private int currentOffset;
    private int duration;
    private final Deque<PlaybackEvent> lastEvents = new ArrayDeque<>();

    public void setCurrentPlaybackState(PlaybackState currentPlaybackState) {
        this.currentPlaybackState = currentPlaybackState;
    }

    public void setCurrentItem(PlaybackIndex currentItem) {
        this.currentItem = currentItem;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setCurrentOffset(int currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void logPlayerEvent(PlaybackEvent event) {
        // Only this method adds to the deque, so the equality check caps it at five: the sixth
        // event evicts the first.
        if (lastEvents.size() == EVENTS_KEPT) {
            lastEvents.removeFirst();
        }
        lastEvents.addLast(event);
    }

    public void updateView(TextView view) {
        // Three lines: state, "item of count" and "offset / duration ms", then one line per event,
        // oldest first; a null state or item prints as "null".
        StringBuilder sb = new StringBuilder()
                .append(currentPlaybackState).append('\n')
                .append(currentItem).append(" of ").append(itemCount).append('\n')
                .append(currentOffset).append(" / ").append(duration).append(" ms");
        for (PlaybackEvent event : lastEvents) {
            sb.append('\n').append(event.getType()).append(" @").append(event.getLastOffset());
        }
        view.setText(sb);
    }
}
