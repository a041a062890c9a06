package cz.calvotia.videoplayer.ui.overlay;

/**
 * Controls shown while an ad plays. Implementations must also be Views, because
 * ControllerOverlay casts them to View when adding and removing them.
 */
public interface AdControllerInterface {
    void hide();

    void updateState(AdControllerState state);
}
