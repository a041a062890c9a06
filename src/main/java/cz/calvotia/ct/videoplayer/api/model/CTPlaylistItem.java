/*
 * Read-only model of one playlist entry: identity, text, timing offsets, preview links, stream
 * urls, subtitles, indexes and a string map for Gemius tracking. It declares no setters and no
 * constructor, so nothing in it assigns the fields. The two stream-url getters at the end take
 * their result from the nested CTPlaylistItemStreamUrls rather than from a field of their own.
 */
package cz.calvotia.ct.videoplayer.api.model;

import cz.calvotia.videoplayer.api.model.GenericPlaylistItem;

import java.util.List;
import java.util.Map;

public class CTPlaylistItem implements GenericPlaylistItem {

    public static final String GEMIUS_NAME = "NAZEV";
    public static final String GEMIUS_TYPE = "TYP";

    private String aspect;
    private CTPlaylistItemType type;
    private String id;
    private String assetId;
    private String title;
    private String description;
    private String skipDelay;
    /**
     * Boxed, so the value may be null; callers must check it before unboxing.
     */
    private Double duration;
    /**
     * Boxed like duration, so it may be null.
     */
    private Integer startOffset;
    private Integer endOffset;
    private String previewImageUrl;
    private String previewTrackBaseUrl;
    private String mainStreamUrl;
    /**
     * Source for getMainStreamUrl and getTimeshiftUrl; when it is null both of them return null.
     */
    private CTPlaylistItemStreamUrls streamUrls;
    private List<CTPlaylistSubtitle> subtitles;
    private List<CTPlaylistItemIndex> indexes;
    /**
     * The getter returns this map object itself, so a caller's changes to it show up in this item.
     */
    private Map<String, String> gemius;

    public String getAspect() {
        return aspect;
    }

    public CTPlaylistItemType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSkipDelay() {
        return skipDelay;
    }

    public Double getDuration() {
        return duration;
    }

    public Integer getStartOffset() {
        return startOffset;
    }

    public Integer getEndOffset() {
        return endOffset;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public String getPreviewTrackBaseUrl() {
        return previewTrackBaseUrl;
    }

    public CTPlaylistItemStreamUrls getStreamUrls() {
        return streamUrls;
    }

    public List<CTPlaylistSubtitle> getSubtitles() {
        return subtitles;
    }

    public List<CTPlaylistItemIndex> getIndexes() {
        return indexes;
    }

    public Map<String, String> getGemius() {
        return gemius;
    }

    @Override
    public String toString() {
        return "CTPlaylistItem{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", assetId='" + assetId + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", skipDelay='" + skipDelay + '\'' +
                ", duration=" + duration +
                ", startOffset=" + startOffset +
                ", endOffset=" + endOffset +
                ", previewImageUrl='" + previewImageUrl + '\'' +
                ", previewTrackBaseUrl='" + previewTrackBaseUrl + '\'' +
                ", streamUrls=" + streamUrls +
                ", subtitles=" + subtitles +
                ", indexes=" + indexes +
                ", gemius=" + gemius +
                '}';
    }

    /**
     * Reads main from streamUrls, not from the mainStreamUrl field, and returns null when
     * streamUrls is null.
     */
    public String getMainStreamUrl() {
        return streamUrls != null ? streamUrls.getMain() : null;
    }

    /**
     * Uses the same null-guarded lookup as getMainStreamUrl but reads the timeshift variant.
     */
    public String getTimeshiftUrl() {
        return streamUrls != null ? streamUrls.getTimeshift() : null;
    }
}
