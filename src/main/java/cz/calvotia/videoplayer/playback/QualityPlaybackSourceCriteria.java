package cz.calvotia.videoplayer.playback;

/**
 * Asks for a source of the given quality ("max576p", "audio", ...). Equal qualities make equal
 * criteria, so they can key a map of sources.
 */
public class QualityPlaybackSourceCriteria implements PlaybackSourceCriteria {
    private final String quality;

    public QualityPlaybackSourceCriteria(String quality) {
        this.quality = quality;
    }

    public String getQuality() {
        return quality;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        String other = ((QualityPlaybackSourceCriteria) o).quality;
        return quality != null ? quality.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        return quality != null ? quality.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "QualityPlaybackSourceCriteria{" + quality + '}';
    }
}
