/*
 * Holds what a player controller displays: the enabled and playing flags, fullscreen, an ongoing
 * seek, which seek directions are allowed, whether the seek bar shows, the position and duration,
 * and the live and timeshift stream flags. Each with* method sets its field on this same instance
 * and returns it, so a chain such as new ControllerState().withPlaying(true).withPosition(5, 60)
 * fills one object. Nothing is copied, so chaining again on a state that was already passed on
 * changes it for every holder. Fields that are never set keep false or 0, except enabled.
 */
package cz.calvotia.videoplayer.ui.overlay;

/**
 * What a controller shows. Built with the with* methods, which change and return this state.
 */
public class ControllerState {
    /**
     * This is the only field that starts true, so a state built without withEnabled shows working
     * controls.
     */
    private boolean enabled = true;
    private boolean playing;
    private boolean fullscreen;
    private boolean seeking;
    private boolean seekBackwardEnabled;
    private boolean seekForwardEnabled;
    private boolean showSeekBar;
    private int currentPosition;
    private int duration;
    private boolean liveStream;
    private boolean timeshift;

    public ControllerState withEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ControllerState withPlaying(boolean playing) {
        this.playing = playing;
        return this;
    }

    public ControllerState withFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }

    public ControllerState withSeeking(boolean seeking) {
        this.seeking = seeking;
        return this;
    }

    /**
     * Both seek directions are set in one call, so changing one direction means passing the other
     * again.
     */
    public ControllerState withSeekEnabled(boolean backward, boolean forward) {
        this.seekBackwardEnabled = backward;
        this.seekForwardEnabled = forward;
        return this;
    }

    public ControllerState withShowSeekBar(boolean showSeekBar) {
        this.showSeekBar = showSeekBar;
        return this;
    }

    public ControllerState withPosition(int currentPosition, int duration) {
        this.currentPosition = currentPosition;
        this.duration = duration;
        return this;
    }

    public ControllerState withStream(boolean liveStream, boolean timeshift) {
        this.liveStream = liveStream;
        this.timeshift = timeshift;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isSeekBackwardEnabled() {
        return seekBackwardEnabled;
    }

    public boolean isSeekForwardEnabled() {
        return seekForwardEnabled;
    }

    public boolean showSeekBar() {
        return showSeekBar;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isLiveStream() {
        return liveStream;
    }

    public boolean isTimeshift() {
        return timeshift;
    }
}
