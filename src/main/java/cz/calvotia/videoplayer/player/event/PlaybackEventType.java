/*
 * Kinds of playback event; StreamOverlaySetup reacts to SEEK_STARTED, SEEK_FINISHED, RESUMED and
 * VIDEO_CLICK.
 */
package cz.calvotia.videoplayer.player.event;

public enum PlaybackEventType {
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    INTERUPTED,
    COMPLETED,
    /**
     * Carried by PlaybackError and its subclasses.
     */
    PLAYBACK_FAILED,
    SEEK_STARTED,
    SEEK_FINISHED,
    VIDEO_CLICK,
    LOADED,
    FULLSCREEN_ON,
    FULLSCREEN_OFF,
    NEXT
}
