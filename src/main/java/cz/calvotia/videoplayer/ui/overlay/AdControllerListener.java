/*
 * Receives the skip-button click from the controls shown during an ad.
 */
package cz.calvotia.videoplayer.ui.overlay;

public interface AdControllerListener {
    void onSkipClick();
}
