package cz.calvotia.videoplayer.tracker.nielsen;

/**
 * Values for the Nielsen content metadata that the caller knows better than the playlist: the
 * fallbacks are used where the playlist has no value, the overrides (when not null) replace what
 * the playlist says.
 */
public class NielsenMetadataFallbacksAndOverrides {

    private final String titleFallback;
    private final String programFallback;
    private final Boolean fullEpisodeOverride;
    private final String programOverride;

    public NielsenMetadataFallbacksAndOverrides(String titleFallback, String programFallback) {
        this(titleFallback, programFallback, null, null);
    }

    public NielsenMetadataFallbacksAndOverrides(String titleFallback, String programFallback, Boolean fullEpisodeOverride, String programOverride) {
        this.titleFallback = titleFallback;
        this.programFallback = programFallback;
        this.fullEpisodeOverride = fullEpisodeOverride;
        this.programOverride = programOverride;
    }

    public String title(String fromPlaylist) {
        return fromPlaylist != null ? fromPlaylist : titleFallback;
    }

    public String program(String fromPlaylist) {
        if (programOverride != null) {
            return programOverride;
        }
        return fromPlaylist != null ? fromPlaylist : programFallback;
    }

    public boolean fullEpisode(boolean fromPlaylist) {
        return fullEpisodeOverride != null ? fullEpisodeOverride : fromPlaylist;
    }

    @Override
    public String toString() {
        return "NielsenMetadataFallbacksAndOverrides{" +
                "titleFallback='" + titleFallback + '\'' +
                ", programFallback='" + programFallback + '\'' +
                ", fullEpisodeOverride=" + fullEpisodeOverride +
                ", programOverride='" + programOverride + '\'' +
                '}';
    }
}
