package cz.calvotia.videoplayer.playback;

import cz.calvotia.videoplayer.playback.item.AbstractStreamPlaybackItem;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.playback.state.PlaybackIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * Items played one after another (ads around the programme, ...). Invalid items that may be
 * skipped are passed over when the next or previous item is looked up.
 */
public class PlaybackPlaylist {
    private final List<PlaybackItemInterface> items;
    private final String thumbnailImageUrl;
    private final boolean loop;

    /**
     * @param items             items in playback order
     * @param thumbnailImageUrl image shown before and after playback, or null
     * @param loop              start again with the first item after the last one
     */
    public PlaybackPlaylist(List<PlaybackItemInterface> items, String thumbnailImageUrl, boolean loop) {
        this.items = new ArrayList<>(items);
        this.thumbnailImageUrl = thumbnailImageUrl;
        this.loop = loop;
    }

    public int size() {
        return items.size();
    }

    public PlaybackItemInterface getItem(int index) {
        return items.get(index);
    }

    /**
     * @return the item on the index, or null for no index or one past the end
     */
    public PlaybackItemInterface getItem(PlaybackIndex index) {
        return hasItem(index) ? items.get(index.getItemIndex()) : null;
    }

    public boolean hasItem(PlaybackIndex index) {
        return !index.isNone() && index.getItemIndex() < items.size();
    }

    /**
     * Title of the programme: that of the first stream item, else of the first item.
     */
    public String getTitle() {
        for (PlaybackItemInterface item : items) {
            if (item instanceof AbstractStreamPlaybackItem) {
                return item.getTitle();
            }
        }
        return items.isEmpty() ? null : items.get(0).getTitle();
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public void prepareItem(PlaybackIndex index, PlaybackItemInterface.PrepareListener listener) {
        getItem(index).prepare(listener);
    }

    /**
     * @return index of the item to play after the given one (the first for no index), or null
     * when the playlist is at its end
     */
    public PlaybackIndex getNextIndexToPlay(PlaybackIndex index) {
        PlaybackIndex next = index.isNone() ? new PlaybackIndex(0) : index.next();
        while (hasItem(next) && isSkipped(getItem(next))) {
            next = next.next();
        }
        if (hasItem(next)) {
            return next;
        }
        return loop && !index.isNone() ? getNextIndexToPlay(index.reset()) : null;
    }

    /**
     * @return index of the item to play before the given one, or null when there is none
     */
    public PlaybackIndex getPrevIndexToPlay(PlaybackIndex index) {
        int prev = index.getItemIndex() - 1;
        while (prev >= 0 && isSkipped(items.get(prev))) {
            prev--;
        }
        return prev >= 0 ? new PlaybackIndex(prev) : null;
    }

    private boolean isSkipped(PlaybackItemInterface item) {
        return item.isInvalid() && item.shouldSkipWhenInvalid();
    }

    @Override
    public String toString() {
        return "PlaybackPlaylist{items=" + items + ", loop=" + loop + '}';
    }
}
