package cz.calvotia.videoplayer.ui.overlay;

/**
 * What the ad controller shows. Built with the with* methods, which change and return this state.
 */
public class AdControllerState {
    private int duration;
    private int currentPosition;
    private boolean visible;
    private Integer canSkipAfter;

    public AdControllerState withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public AdControllerState withCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public AdControllerState withVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * @param canSkipAfter position (ms) from which the ad may be skipped
     */
    public AdControllerState withCanSkipAfter(int canSkipAfter) {
        this.canSkipAfter = canSkipAfter;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * @return null when the ad can't be skipped
     */
    public Integer getCanSkipAfter() {
        return canSkipAfter;
    }
}
