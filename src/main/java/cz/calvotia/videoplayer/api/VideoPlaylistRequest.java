/*
 * Mutable parameter object for one playlist load, assembled through its Builder. All fields are
 * public, so code can also set them directly; emergencyJson can only be set that way, since it has
 * no builder method. Unset fields stay null, with these exceptions: audioOnly is false,
 * playlistType defaults to the JSON type, and the metadata fallbacks start as an object built with
 * two nulls.
 */
package cz.calvotia.videoplayer.api;

import static cz.calvotia.videoplayer.VideoPlaylistApiServiceInterface.PLAYLIST_TYPE_JSON;

import cz.calvotia.videoplayer.tracker.nielsen.NielsenMetadataFallbacksAndOverrides;

public class VideoPlaylistRequest {

    public String videoId;
    public String playerType;
    public boolean audioOnly;
    public String quality;
    public String playlistType = PLAYLIST_TYPE_JSON;
    public Integer indexId;
    public Integer startOffset;
    public Integer endOffset;
    public String customTitle;
    public String vastParams;
    public String emergencyJson;

    public NielsenMetadataFallbacksAndOverrides nielsenMetadataFallbacks = new NielsenMetadataFallbacksAndOverrides(null, null);

    protected VideoPlaylistRequest() {
    }


    /**
     * Holds a single request object from the start, and build returns that same object. So with
     * calls made after build still change it, and one builder yields only one request.
     */
    public static class Builder {

        private VideoPlaylistRequest instance = new VideoPlaylistRequest();

        /**
         * Sets three fields at once; a later withPlayerType or withQuality overwrites the matching
         * value, so call order decides the result.
         */
        public Builder withSetup(String playerType, String quality, String playlistType) {
            instance.playerType = playerType;
            instance.quality = quality;
            instance.playlistType = playlistType;

            return this;
        }

        public Builder withCustomTitle(String customTitle) {
            instance.customTitle = customTitle;
            return this;
        }

        public Builder withVideoId(String videoId) {
            instance.videoId = videoId;
            return this;
        }

        public Builder withPlayerType(String playerType) {
            instance.playerType = playerType;
            return this;
        }

        /**
         * The builder has no way to set the flag back to false.
         */
        public Builder withAudioOnly() {
            instance.audioOnly = true;


            return this;
        }

        public Builder withIndex(Integer indexId) {
            instance.indexId = indexId;
            return this;
        }

        /**
         * Applies both offsets only when endOffset is positive: (30, 90) stores 30 and 90, while
         * (30, 0) leaves both null.
         */
        public Builder withSegment(int startOffset, int endOffset) {
            if (endOffset > 0) {
                instance.startOffset = startOffset;
                instance.endOffset = endOffset;
            }
            return this;
        }


        public VideoPlaylistRequest build() {
            return instance;
        }

        public Builder withQuality(String quality) {
            instance.quality = quality;
            return this;
        }


        public Builder withNielsenMetadataFallbacks(NielsenMetadataFallbacksAndOverrides nielsenMetadataFallbacks) {
            instance.nielsenMetadataFallbacks = nielsenMetadataFallbacks;
            return this;
        }

        public Builder withVastParams(String vastParams) {
            instance.vastParams = vastParams;
            return this;
        }

    }

    /**
     * audioOnly, customTitle and emergencyJson are not included in this text.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("PlaylistRequest{");
        sb.append("videoId='").append(videoId).append('\'');
        sb.append(", playerType='").append(playerType).append('\'');
        sb.append(", quality='").append(quality).append('\'');
        sb.append(", playlistType='").append(playlistType).append('\'');
        sb.append(", indexId=").append(indexId);
        sb.append(", startOffset=").append(startOffset);
        sb.append(", endOffset=").append(endOffset);
        sb.append(", vastPrams=").append(vastParams);
        sb.append(", nielsenMetadataFallbacks=").append(nielsenMetadataFallbacks);
        sb.append('}');
        return sb.toString();
    }
}
