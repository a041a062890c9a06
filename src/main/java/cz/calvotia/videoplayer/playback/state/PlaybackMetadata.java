package cz.calvotia.videoplayer.playback.state;

/**
 * What the trackers know about the running playback: playlist title, duration and offset (ms).
 */
public class PlaybackMetadata {
    private String title;
    private int duration;
    private int currentOffset;

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCurrentOffseet(int currentOffset) {
        this.currentOffset = currentOffset;
    }

    @Override
    public String toString() {
        return "PlaybackMetadata{title=" + title + ", duration=" + duration + ", currentOffset=" + currentOffset + '}';
    }
}
