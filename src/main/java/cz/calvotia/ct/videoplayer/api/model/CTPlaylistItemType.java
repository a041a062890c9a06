package cz.calvotia.ct.videoplayer.api.model;

/**
 * What a playlist entry is: a programme on demand, a live stream, or an ad (given by its VAST url)
 * played before or after the programme.
 */
public enum CTPlaylistItemType {
    VOD, LIVE, PREROLL, POSTROLL;

    public boolean isAd() {
        return this == PREROLL || this == POSTROLL;
    }
}
