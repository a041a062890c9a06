package cz.calvotia.ct.videoplayer.api;

import com.squareup.okhttp.OkHttpClient;

import cz.calvotia.videoplayer.VideoPlaylistApiServiceInterface;
import cz.calvotia.videoplayer.playback.QualityPlaybackSourceCriteria;

import java.util.Set;

/**
 * Picks the quality to play when the one asked for is not among those an item has: the highest
 * fixed (non-adaptive) quality there is, else the highest adaptive one.
 */
public class StreamResolverService {

    private static final String[] NONADAPTIVE_BEST_FIRST = {
            VideoPlaylistApiServiceInterface.QUALITY_1080P,
            VideoPlaylistApiServiceInterface.QUALITY_720P,
            VideoPlaylistApiServiceInterface.QUALITY_576P,
            VideoPlaylistApiServiceInterface.QUALITY_404P,
            VideoPlaylistApiServiceInterface.QUALITY_288P,
    };
    private static final String[] ADAPTIVE_BEST_FIRST = {
            VideoPlaylistApiServiceInterface.QUALITY_ADAPTIVE_WEB,
            VideoPlaylistApiServiceInterface.QUALITY_ADAPTIVE_MOBILE,
    };

    /**
     * The choice is made from the qualities alone; the client is not needed for it.
     */
    public StreamResolverService(OkHttpClient okHttpClient) {
    }

    /**
     * @return the best of the available qualities, any of them when none is known, or null for none
     */
    public QualityPlaybackSourceCriteria findBestNonadaptiveQiality(Set<QualityPlaybackSourceCriteria> available) {
        for (String[] qualities : new String[][]{NONADAPTIVE_BEST_FIRST, ADAPTIVE_BEST_FIRST}) {
            for (String quality : qualities) {
                QualityPlaybackSourceCriteria criteria = new QualityPlaybackSourceCriteria(quality);
                if (available.contains(criteria)) {
                    return criteria;
                }
            }
        }
        return available.isEmpty() ? null : available.iterator().next();
    }
}
