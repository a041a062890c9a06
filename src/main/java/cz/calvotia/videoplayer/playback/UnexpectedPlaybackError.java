package cz.calvotia.videoplayer.playback;

/**
 * The playback controller met a state it should never reach.
 */
public class UnexpectedPlaybackError extends Exception {
    public UnexpectedPlaybackError(String message) {
        super(message);
    }
}
