/*
 * Operations the overlay uses on the main controller view: button visibility, title and info text,
 * show, hide and toggle, state updates, and a listener.
 */
package cz.calvotia.videoplayer.ui.overlay;

public interface ControllerInteface {
    void setNextVisibility(boolean b);

    void setPrevVisibility(boolean b);

    void setTitle(CharSequence name);

    void setInfo(CharSequence s);

    void setRewFrontVisibility(boolean b);

    void setRewBackVisibility(boolean b);

    void hide();

    void toggle();

    void setFullscreenVisibility(boolean visible);

    void updateState(ControllerState state);

    void setListener(ControllerListener controllerListener);

    void show();
}
