/*
 * Drives the ad controller inside a ControllerOverlay from playback events. init registers this
 * object as a listener, stores the player and overlay, and disables the main controller. Each
 * playback event rebuilds an AdControllerState from the player's duration and offset, and progress
 * events patch that same state. visible is set by start or resume and cleared by interruption or
 * completion, and it is carried in every rebuilt state. destroy unregisters the listener and hides
 * the ad controller; init must run before any event because updateOverlayState dereferences player
 * and overlay.
 */
package cz.calvotia.videoplayer.ui.overlay;

import cz.calvotia.videoplayer.cast.CastDeviceInfo;
import cz.calvotia.videoplayer.cast.DeviceStatusType;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.player.PlayerInterface;
import cz.calvotia.videoplayer.player.event.PlaybackEvent;
import cz.calvotia.videoplayer.player.event.PlaybackEventEmitterInterface;
import cz.calvotia.videoplayer.player.event.PlaybackEventListener;
import cz.calvotia.videoplayer.player.event.PlaybackEventType;

public class AdOverlaySetup implements OverlaySetup, PlaybackEventListener{
    private ControllerOverlay overlay;
    /**
     * A null value means no skip delay is passed into the state.
     */
    private Integer canSkipAfter = null;
    private PlayerInterface player = null;
    private boolean visible = false;
    private AdControllerState state;

    public AdOverlaySetup(Integer canSkipAfter) {
        this.canSkipAfter = canSkipAfter;
    }

    @Override
    public void init(PlaybackEventEmitterInterface peei, PlayerInterface player, ControllerOverlay overlay) {
        peei.addPlaybackEventListner(this);
        this.overlay = overlay;
        this.player = player;

        overlay.getController().updateState(new ControllerState().withEnabled(false));
    }

    @Override
    public void destroy(PlaybackEventEmitterInterface peei) {
        peei.removePlaybackEventListener(this);
        visible = false;

        if (overlay != null) {
            overlay.getAdController().hide();
        }
    }

    @Override
    public void updateOverlayState() {
        // A fresh state is built on each event and kept in a field, so progress events can update
        // it between events.
        state = new AdControllerState()
                .withDuration(player.getDuration())
                .withCurrentPosition(player.getCurrentOffset())
                .withVisible(visible);

        // Set only when a skip delay was given to the constructor.
        if (canSkipAfter != null) {
            state.withCanSkipAfter(canSkipAfter);
        }

        overlay.getAdController().updateState(state);
    }

    @Override
    public void onPlaybackEvent(PlaybackEventType type, PlaybackEvent event) {
        // Any other event type leaves visible unchanged but still refreshes the state below.
        switch (type) {
            case STARTED:
            case RESUMED:
                visible = true;
                break;
            case INTERUPTED:
            case COMPLETED:
                visible = false;
                break;
        }

        updateOverlayState();
    }

    @Override
    public void onPlaybackProgressEvent(PlaybackJob playbackJob, int currentPosition, int duration) {
        // Progress that arrives before the first playback event is dropped, because there is no
        // state to patch yet.
        if(state != null) {
            state.withDuration(duration).withCurrentPosition(currentPosition);
            overlay.getAdController().updateState(state);
        }
    }

    @Override
    public void onDeviceStatusChangedEvent(DeviceStatusType deviceStatusType, PlaybackJob currentJob, CastDeviceInfo currentDevice) {

    }
}
