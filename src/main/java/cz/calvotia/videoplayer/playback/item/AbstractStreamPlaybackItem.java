/*
 * Default behaviour for programme and live-stream items: subclasses supply preparation, the
 * position key and the jobs. createOverlaySetup returns an inner setup that, once init gets the
 * emitter, player and overlay, registers itself as a listener. From then on every playback event
 * and progress tick rebuilds the controller's state from the player, until destroy unregisters it.
 * The liveStream flag decides both whether a remembered offset is resumed and whether rewind
 * buttons and the seek bar are offered.
 */
package cz.calvotia.videoplayer.playback.item;

import android.app.Activity;
import android.os.Handler;

import cz.calvotia.videoplayer.cast.CastDeviceInfo;
import cz.calvotia.videoplayer.cast.DeviceStatusType;
import cz.calvotia.videoplayer.playback.PlaybackPlaylist;
import cz.calvotia.videoplayer.playback.state.PlaybackIndex;
import cz.calvotia.videoplayer.playback.state.PlaybackState;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.player.PlayerInterface;
import cz.calvotia.videoplayer.player.event.PlaybackEvent;
import cz.calvotia.videoplayer.player.event.PlaybackEventEmitterInterface;
import cz.calvotia.videoplayer.player.event.PlaybackEventListener;
import cz.calvotia.videoplayer.player.event.PlaybackEventType;
import cz.calvotia.videoplayer.ui.overlay.ControllerInteface;
import cz.calvotia.videoplayer.ui.overlay.ControllerOverlay;
import cz.calvotia.videoplayer.ui.overlay.ControllerState;
import cz.calvotia.videoplayer.ui.overlay.OverlaySetup;

/**
 * A programme or live stream (not an ad). Its position is remembered under getId(), and while it
 * plays the regular controller shows the player's state.
 */
public abstract class AbstractStreamPlaybackItem implements PlaybackItemInterface {
    /**
     * Subclasses post their asynchronous callbacks on this handler, as UrlStreamPlaybackItem does
     * in prepare.
     */
    protected final Handler handler;
    protected final boolean liveStream;
    protected String title;
    protected final String aspect;

    /**
     * @param aspect aspect ratio of the video ("16:9"), or null for the default
     */
    public AbstractStreamPlaybackItem(String title, boolean liveStream, Handler handler, String aspect) {
        this.title = title;
        this.liveStream = liveStream;
        this.handler = handler;
        this.aspect = aspect;
    }

    /**
     * Key of the remembered position.
     */
    public abstract String getId();

    /**
     * true: the remembered position is removed once the item finishes; false: it is kept as -1.
     */
    public boolean removeWatchTimeWhenFinished() {
        return true;
    }

    @Override
    public boolean isInvalid() {
        // Stream items are valid by default; UrlStreamPlaybackItem overrides this with a null-url
        // check.
        return false;
    }

    @Override
    public boolean shouldSkipWhenInvalid() {
        // Unlike ads, a stream item that turns out invalid is not marked to be skipped.
        return false;
    }

    @Override
    public boolean shouldResumeFromLastOffset() {
        // Live streams never resume from a remembered offset; on-demand items do.
        return !liveStream;
    }

    @Override
    public OverlaySetup createOverlaySetup(PlaybackPlaylist playlist) {
        return new StreamOverlaySetup(playlist);
    }

    @Override
    public PlaybackEventListener getPlaybackEventListener() {
        // No item-specific listener is needed: the overlay setup registers itself with the emitter
        // instead.
        return null;
    }

    /**
     * A click on the video only toggles the controls (see StreamOverlaySetup), playback goes on.
     */
    @Override
    public boolean onVideoClick(Activity activity, PlaybackState state) {
        // Returning false tells the caller not to pause the player.
        return false;
    }

    @Override
    public boolean isLiveStream() {
        return liveStream;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTitleAnalytics() {
        return title;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{title=" + title + ", liveStream=" + liveStream + '}';
    }

    /**
     * Enables the regular controller, titles it with the item and keeps its state in step with
     * the player's events and progress.
     */
    private class StreamOverlaySetup implements OverlaySetup, PlaybackEventListener {
        private final PlaybackPlaylist playlist;
        /**
         * player and overlay stay null until init, so updateOverlayState must not run before init.
         */
        private PlayerInterface player;
        private ControllerOverlay overlay;
        /**
         * Set by SEEK_STARTED and cleared by SEEK_FINISHED or RESUMED; it is passed to the
         * controller on each refresh.
         */
        private boolean seeking;

        StreamOverlaySetup(PlaybackPlaylist playlist) {
            this.playlist = playlist;
        }

        @Override
        public void init(PlaybackEventEmitterInterface emitter, PlayerInterface player, ControllerOverlay overlay) {
            this.player = player;
            this.overlay = overlay;
            emitter.addPlaybackEventListner(this);

            ControllerInteface controller = overlay.getController();
            controller.setTitle(title);
            // Previous and next only make sense with more than one entry; a playlist of one item
            // hides both.
            boolean several = playlist.size() > 1;
            controller.setPrevVisibility(several);
            controller.setNextVisibility(several);
            // Rewind buttons are fixed at init from liveStream alone, so a live stream gets none
            // even if it later enters timeshift.
            controller.setRewBackVisibility(!liveStream);
            controller.setRewFrontVisibility(!liveStream);
            updateOverlayState();
        }

        @Override
        public void destroy(PlaybackEventEmitterInterface emitter) {
            emitter.removePlaybackEventListener(this);
        }

        @Override
        public void updateOverlayState() {
            boolean timeshift = player.isTimeshiftMode();
            // A live stream is seekable only while in timeshift, and never unless the player
            // allows it. For example, a live stream the player can seek gives false outside
            // timeshift and true inside; an on-demand item just takes player.isSeekable().
            boolean seekable = player.isSeekable() && (!liveStream || timeshift);
            overlay.getController().updateState(new ControllerState()
                    .withEnabled(true)
                    .withPlaying(player.isPlaying())
                    .withFullscreen(player.isInFullscreen())
                    .withSeeking(seeking)
                    .withSeekEnabled(seekable, seekable)
                    .withShowSeekBar(!liveStream || timeshift)
                    .withPosition(player.getCurrentOffset(), player.getDuration())
                    .withStream(liveStream, timeshift));
        }

        @Override
        public void onPlaybackEvent(PlaybackEventType type, PlaybackEvent event) {
            if (type == PlaybackEventType.SEEK_STARTED) {
                seeking = true;
            } else if (type == PlaybackEventType.SEEK_FINISHED || type == PlaybackEventType.RESUMED) {
                // RESUMED clears the flag too, so it does not stay on once playback carries on.
                seeking = false;
            } else if (type == PlaybackEventType.VIDEO_CLICK) {
                overlay.onVideoViewTouch();
            }
            // Every event type refreshes the controller, including those not matched above.
            updateOverlayState();
        }

        @Override
        public void onPlaybackProgressEvent(PlaybackJob job, int currentOffset, int duration) {
            // Progress ticks only refresh the controller, which picks up the new position from the
            // player.
            updateOverlayState();
        }

        @Override
        public void onDeviceStatusChangedEvent(DeviceStatusType type, PlaybackJob job, CastDeviceInfo deviceInfo) {
        }
    }
}
