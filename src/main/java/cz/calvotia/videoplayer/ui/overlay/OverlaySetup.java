package cz.calvotia.videoplayer.ui.overlay;

import cz.calvotia.videoplayer.player.PlayerInterface;
import cz.calvotia.videoplayer.player.event.PlaybackEventEmitterInterface;

/**
 * Keeps the controls of a ControllerOverlay in step with the playback of one item, from init
 * until destroy.
 */
public interface OverlaySetup {
    void init(PlaybackEventEmitterInterface emitter, PlayerInterface player, ControllerOverlay overlay);

    void destroy(PlaybackEventEmitterInterface emitter);

    /**
     * Pushes the player's current state to the controls.
     */
    void updateOverlayState();
}
