package cz.calvotia.videoplayer.vast.model;

/**
 * The video ad read from a VAST document: its title, length, the media file to play, where a
 * click leads and from when it may be skipped. A VAST without a playable ad gives an invalid one.
 */
public class VideoAdWrapper {

    private final String adTitle;
    private final Double durationSec;
    private final MediaFile mediaFile;
    private final String clickThroughUrl;
    private final Integer skipOffsetMs;

    public VideoAdWrapper(String adTitle, Double durationSec, MediaFile mediaFile, String clickThroughUrl, Integer skipOffsetMs) {
        this.adTitle = adTitle;
        this.durationSec = durationSec;
        this.mediaFile = mediaFile;
        this.clickThroughUrl = clickThroughUrl;
        this.skipOffsetMs = skipOffsetMs;
    }

    public boolean isValid() {
        return mediaFile != null && mediaFile.getSource() != null;
    }

    public String getAdTitle() {
        return adTitle;
    }

    /**
     * @return the Linear's Duration, 0 when the VAST gives none
     */
    public Double getDurationSec() {
        return durationSec;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    /**
     * @return position (ms) from which the ad may be skipped, null when it can't be skipped
     */
    public Integer getSkipOffsetMs() {
        return skipOffsetMs;
    }

    @Override
    public String toString() {
        return "VideoAdWrapper{" +
                "adTitle='" + adTitle + '\'' +
                ", durationSec=" + durationSec +
                ", mediaFile=" + mediaFile +
                ", clickThroughUrl='" + clickThroughUrl + '\'' +
                ", skipOffsetMs=" + skipOffsetMs +
                '}';
    }
}
