/*
 * Callbacks for user actions on a controller: playback, seeking, navigation, live or timeshift
 * switching, fullscreen, picture-in-picture, audio mode, sharing, settings, hide and back.
 */
package cz.calvotia.videoplayer.ui.overlay;

public interface ControllerListener {
    void onClose();

    void onFullScreenToggle();

    void onNext();

    void onPrev();

    void onSeek(int position);

    void onSeekProgress(int position);

    void onStart();

    void onPause();

    void onStop();

    void onShareRequest();

    void goLive();

    void goTimeshift();

    void onSettingsPressed();

    void onAudioModeRequest();

    void onPipRequest();

    void onHide();

    void onBack();
}
