package cz.calvotia.videoplayer.player;

import cz.calvotia.videoplayer.cast.CastDeviceInfo;
import cz.calvotia.videoplayer.ui.overlay.ControllerOverlay;

/**
 * A player that plays PlaybackJobs and shows its state in a controller overlay.
 */
public interface PlayerInterface extends PlayerInfoInterface {
    void play(PlaybackJob job);

    void start();

    void pause();

    void stop();

    void interrupt();

    /**
     * Ends the current job as completed.
     */
    void skip();

    void seekTo(int offset);

    /**
     * @return the new fullscreen state
     */
    boolean toggleFullscreen();

    void onPipRequest();

    void showQualityPicker();

    void showLoader();

    void hideLoader();

    void showThumbnail(String url);

    void hideThumbnail();

    void showOverlayMessage(CharSequence message);

    void hideOverlayMessage();

    ControllerOverlay getControllerOverlay();

    void notifyStartedCast(CastDeviceInfo deviceInfo);

    void notifyDisconnectedCast();

    void setFullscreenListener(FullscreenListener listener);

    void setPlayPauseListener(PlayPauseListener listener);

    interface FullscreenListener {
        void onFullscreenToggle(boolean fullscreenOn);
    }

    interface PlayPauseListener {
        void onChanged(boolean isPlaying);

        void onCloseRequest();

        /**
         * A live stream was paused too long and should continue in timeshift.
         */
        void onTimeshiftRequest();

        /**
         * A timeshift session left its window and should return to live.
         */
        void onLiveRequest();
    }
}
