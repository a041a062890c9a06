package cz.calvotia.videoplayer.playback.item;

import android.app.Activity;

import cz.calvotia.videoplayer.playback.PlaybackItemError;
import cz.calvotia.videoplayer.playback.PlaybackPlaylist;
import cz.calvotia.videoplayer.playback.PlaybackSourceCriteria;
import cz.calvotia.videoplayer.playback.state.PlaybackState;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.player.event.PlaybackEventListener;
import cz.calvotia.videoplayer.ui.overlay.OverlaySetup;

/**
 * One entry of a playlist (programme, live channel, ad). It is prepared before playback and then
 * creates the jobs the player plays.
 */
public interface PlaybackItemInterface {

    /**
     * @param criteria source wanted by the caller (quality, ...)
     * @param mainJob  true for the main (live) stream, false for its timeshift
     * @return the job, or null when the item has nothing to play for these criteria
     */
    PlaybackJob createJobInstance(PlaybackSourceCriteria criteria, boolean mainJob);

    /**
     * Resolves what the item needs; the listener is told the result.
     */
    void prepare(PrepareListener listener);

    boolean isPrepared();

    boolean isInvalid();

    boolean shouldSkipWhenInvalid();

    boolean shouldResumeFromLastOffset();

    /**
     * @return the overlay setup driving the controls while this item plays, or null
     */
    OverlaySetup createOverlaySetup(PlaybackPlaylist playlist);

    /**
     * @return a listener the controller forwards this item's events to, or null
     */
    PlaybackEventListener getPlaybackEventListener();

    /**
     * @return true when the player should pause because the click was handled by the item
     */
    boolean onVideoClick(Activity activity, PlaybackState state);

    boolean isLiveStream();

    String getTitle();

    String getTitleAnalytics();

    interface PrepareListener {
        void onPlaybackItemPrepareComplete(PlaybackItemInterface item);

        void onPlaybackItemPrepareError(PlaybackItemInterface item, PlaybackItemError error);
    }
}
