/*
 * Declares playlist loading from a base URL and a request, with an optional audio-only flag, plus
 * constant labels for the playlist type and quality. Results come back through
 * PlaylistLoadListener, which receives either the playback playlist or an error, each with the
 * request that started it. The second listener follows the same pattern but delivers a parsed
 * generic playlist.
 */
package cz.calvotia.videoplayer;

import cz.calvotia.videoplayer.api.VideoPlaylistRequest;
import cz.calvotia.videoplayer.api.model.GenericPlaylist;
import cz.calvotia.videoplayer.playback.PlaybackPlaylist;

public interface VideoPlaylistApiServiceInterface {

    String PLAYLIST_TYPE_JSON = "json";
    String QUALITY_1080P      = "1080p";
    String QUALITY_720P       = "720p";
    String QUALITY_576P       = "576p";
    String QUALITY_404P       = "404p";
    String QUALITY_288P       = "288p";
    String QUALITY_AUDIO_ONLY = "audio";
    /**
     * CastControl uses this adaptive label to pick its casting source.
     */
    String QUALITY_ADAPTIVE_WEB = "max1080p";
    String QUALITY_ADAPTIVE_MOBILE ="max576p";

    String QUALITY = "quality";


    void loadBasicPlaylistsForRequest(String baseUrl,  boolean audioOnly, VideoPlaylistRequest request, PlaylistLoadListener listener);
    void loadBasicPlaylistsForRequest(String baseUrl, VideoPlaylistRequest request, PlaylistLoadListener listener);

    interface PlaylistLoadListener {
        void onSuccess(final PlaybackPlaylist playlist, VideoPlaylistRequest request);
        void onError(VideoPlaylistRequest request);
    }

    interface LaodAndParsePlaylistListener {
        void onSuccess(final GenericPlaylist playlist,  VideoPlaylistRequest request);
        void onError(VideoPlaylistRequest request);
    }


}
