/*
 * Holds the alternative stream urls of one playlist item: a main url and a timeshift url, each
 * also in an audio-description and an audio-only variant. Every field is a nullable String that is
 * read only through its getter or toString.
 */
package cz.calvotia.ct.videoplayer.api.model;

public class CTPlaylistItemStreamUrls {

    /**
     * Read by CTPlaylistItem.getMainStreamUrl.
     */
    private String main;

    /**
     * Read by CTPlaylistItem.getTimeshiftUrl.
     */
    private String timeshift;

    private String audioDescription;

    private String audioDescriptionTimeshift;

    private String audioOnlyTimeshift;

    private String audioOnly;

    public String getMain() {
        return main;
    }

    public String getTimeshift() {
        return timeshift;
    }

    public String getAudioDescription() {
        return audioDescription;
    }

    public String getAudioDescriptionTimeshift() {
        return audioDescriptionTimeshift;
    }

    public String getAudioOnlyTimeshift() {
        return audioOnlyTimeshift;
    }

    public String getAudioOnly() {
        return audioOnly;
    }

    @Override
    public String toString() {
        return "CTPlaylistItemStreamUrls{" +
                "main='" + main + '\'' +
                ", timeshift='" + timeshift + '\'' +
                ", audioDescription='" + audioDescription + '\'' +
                ", audioDescriptionTimeshift='" + audioDescriptionTimeshift + '\'' +
                ", audioOnlyTimeshift='" + audioOnlyTimeshift + '\'' +
                ", audioOnly='" + audioOnly + '\'' +
                '}';
    }
}
