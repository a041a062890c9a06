package cz.calvotia.videoplayer.player;

/**
 * Read-only view of a player: position, duration and the mode it plays in.
 */
public interface PlayerInfoInterface {
    int getCurrentOffset();

    int getDuration();

    boolean isPlaying();

    boolean isSeekable();

    boolean isTimeshiftMode();

    boolean isLive();

    boolean isOnlyAudio();

    boolean isInFullscreen();
}
