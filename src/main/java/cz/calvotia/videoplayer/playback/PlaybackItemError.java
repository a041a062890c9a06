package cz.calvotia.videoplayer.playback;

/**
 * Why a playback item could not be prepared.
 */
public class PlaybackItemError {
    private final boolean connectionError;
    private final boolean invalidItem;
    private final String message;

    /**
     * @param connectionError the item's server could not be reached
     * @param invalidItem     the item itself is unusable (no playable source)
     * @param message         description for logs and reports
     */
    public PlaybackItemError(boolean connectionError, boolean invalidItem, String message) {
        this.connectionError = connectionError;
        this.invalidItem = invalidItem;
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{connectionError=" + connectionError + ", invalidItem=" + invalidItem
                + ", message=" + message + '}';
    }

    /**
     * The VAST document of an ad item could not be loaded or read.
     */
    public static class VastError extends PlaybackItemError {
        private final Throwable cause;

        public VastError(boolean connectionError, boolean invalidItem, String message, Throwable cause) {
            super(connectionError, invalidItem, message);
            this.cause = cause;
        }

        public Throwable getCause() {
            return cause;
        }

        @Override
        public String toString() {
            return super.toString() + "{cause=" + cause + '}';
        }
    }
}
