package cz.calvotia.videoplayer.playback.state;

import java.io.Serializable;

/**
 * State of the playback of one item as the controller sees it, with the offset it was left at
 * and whether it runs in timeshift. Saved in the activity's instance state.
 */
public class PlaybackState implements Serializable {

    public enum State {
        NONE,
        PREPARING,
        IDLE,
        PLAYING,
        PAUSED,
        INTERUPTED,
        FINISHED
    }

    private State state;
    private State previousState;
    private int offset;
    private boolean timeshift;

    private PlaybackState(State state) {
        this.state = state;
        this.previousState = state;
    }

    public static PlaybackState noPlayback() {
        return new PlaybackState(State.NONE);
    }

    public static PlaybackState preparingPlayback() {
        return new PlaybackState(State.PREPARING);
    }

    public boolean is(State state) {
        return this.state == state;
    }

    private void moveTo(State state) {
        this.previousState = this.state;
        this.state = state;
    }

    /**
     * The item is prepared and handed to the player.
     */
    public void idle() {
        moveTo(State.IDLE);
    }

    public void preparing() {
        moveTo(State.PREPARING);
    }

    /**
     * Back to the state before the last change, e.g. after a prepare for resuming.
     */
    public void returnToPreviousState() {
        State current = state;
        state = previousState;
        previousState = current;
    }

    public void start() {
        moveTo(State.PLAYING);
    }

    public void resume() {
        moveTo(State.PLAYING);
    }

    public void pause(int offset) {
        this.offset = offset;
        moveTo(State.PAUSED);
    }

    public void interrupt(int offset, boolean timeshift) {
        this.offset = offset;
        this.timeshift = timeshift;
        moveTo(State.INTERUPTED);
    }

    public void finish() {
        moveTo(State.FINISHED);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isTimeshift() {
        return timeshift;
    }

    public void setTimeshift(boolean timeshift) {
        this.timeshift = timeshift;
    }

    @Override
    public String toString() {
        return "PlaybackState{" + state + " (previous " + previousState + "), offset=" + offset + ", timeshift=" + timeshift + '}';
    }
}
