/*
 * Holds one chapter with getters only, since nothing in this class writes the fields. Boxed
 * Integers let an absent id or offset read as null rather than 0, so callers must check each
 * getter. toString lists all five values for logs.
 */
package cz.calvotia.ct.videoplayer.api.model;

/**
 * A chapter of a playlist entry: its title, image and where it starts and ends (seconds).
 */
public class CTPlaylistItemIndex {

    private Integer id;
    private String title;
    private String imageUrl;
    private Integer startOffset;
    private Integer endOffset;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getStartOffset() {
        return startOffset;
    }

    public Integer getEndOffset() {
        return endOffset;
    }

    @Override
    public String toString() {
        return "CTPlaylistItemIndex{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", startOffset=" + startOffset +
                ", endOffset=" + endOffset +
                '}';
    }
}
