/*
 * Holds one subtitle track with getters only, since nothing in this class writes the fields, so
 * any of them may be null. toString quotes all three values for logs.
 */
package cz.calvotia.ct.videoplayer.api.model;

/**
 * Subtitles of a playlist entry in one language.
 */
public class CTPlaylistSubtitle {

    private String language;
    private String title;
    private String url;

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "CTPlaylistSubtitle{" +
                "language='" + language + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
