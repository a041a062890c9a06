package cz.calvotia.videoplayer.vast.model;

/**
 * One MediaFile of a VAST Linear creative. The original source is the url written in the VAST;
 * the source is where that url leads once its redirect is followed (the same url if none).
 */
public class MediaFile {

    private final String originalSource;
    private final String type;
    private final int bitrate;
    private String source;

    public MediaFile(String originalSource, String type, int bitrate) {
        this.originalSource = originalSource;
        this.source = originalSource;
        this.type = type;
        this.bitrate = bitrate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOriginalSource() {
        return originalSource;
    }

    public String getType() {
        return type;
    }

    public int getBitrate() {
        return bitrate;
    }

    @Override
    public String toString() {
        return "MediaFile{" +
                "source='" + source + '\'' +
                ", originalSource='" + originalSource + '\'' +
                ", type='" + type + '\'' +
                ", bitrate=" + bitrate +
                '}';
    }
}
