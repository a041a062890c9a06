/*
 * Immutable record handed from the emitter to listeners: the event's type, the job it concerns and
 * the player's offset when it happened. Subclasses add detail such as an error or a seek target,
 * with PlaybackError fixing the type and PlaybackSeekEvent taking it from the caller.
 */
package cz.calvotia.videoplayer.player.event;

import cz.calvotia.videoplayer.player.PlaybackJob;

/**
 * Something that happened to a job, with the offset the player was at.
 */
public class PlaybackEvent {
    private final PlaybackEventType type;
    private final PlaybackJob currentJob;
    private final int lastOffset;

    public PlaybackEvent(PlaybackEventType type, PlaybackJob currentJob, int lastOffset) {
        this.type = type;
        // currentJob may be null, as PlaybackError's report allows.
        this.currentJob = currentJob;
        this.lastOffset = lastOffset;
    }

    public PlaybackEventType getType() {
        return type;
    }

    public PlaybackJob getCurrentJob() {
        return currentJob;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    @Override
    public String toString() {
        // getSimpleName makes subclasses show under their own name in logs.
        return getClass().getSimpleName() + "{type=" + type + ", lastOffset=" + lastOffset + ", job=" + currentJob + '}';
    }
}
