/*
 * Playback item that holds one CTPlaylistItem per quality and turns a requested quality into a
 * PlaybackJob. prepare only marks the item resolved and does no network work. createJobInstance
 * picks the quality: an exact match, else the StreamResolverService's choice, or a max576p default
 * for non-quality criteria. It then reads the stored start position for non-live content and takes
 * the main or timeshift url of that entry. The Nielsen metadata given to the constructor also
 * supplies the id used for the position lookup.
 */
package cz.calvotia.ct.videoplayer.playback;

import android.app.Activity;
import android.os.Handler;

import cz.calvotia.ct.videoplayer.api.StreamResolverService;
import cz.calvotia.ct.videoplayer.api.model.CTPlaylistItem;
import cz.calvotia.videoplayer.playback.PlaybackSourceCriteria;
import cz.calvotia.videoplayer.playback.QualityPlaybackSourceCriteria;
import cz.calvotia.videoplayer.playback.item.AbstractStreamPlaybackItem;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.playback.state.PlaybackState;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.tracker.NielsenContentMetadata;
import cz.calvotia.videoplayer.tracker.gemius.GemiusTrackablePlaybackItem;
import cz.calvotia.videoplayer.tracker.gemius.GemiusTrackingSetup;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenMetadata;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenTrackableItem;
import cz.calvotia.videoplayer.util.PositionCachable;

import java.util.Map;
import java.util.Set;

public class CtMultiQualityUrlStreamPlaybackItem extends AbstractStreamPlaybackItem implements GemiusTrackablePlaybackItem, NielsenTrackableItem {

    /**
     * False until the first prepare call. isPrepared reports it, and prepare uses it to choose
     * between a synchronous and a posted reply.
     */
    private boolean resolved = false;
    private final NielsenMetadata nielsenMetadata;
    private StreamResolverService streamResolverService;
    /**
     * Keyed by quality; a lookup with a newly built criteria object only matches if
     * QualityPlaybackSourceCriteria compares by value.
     */
    private Map<QualityPlaybackSourceCriteria, CTPlaylistItem> streamUrls;
    private final GemiusTrackingSetup gemiusTrackingSetup;
    private final PositionCachable positionProvider;

    /**
     * @param title            Title of the item
     * @param liveStream       Indication of the live stream
     * @param streamUrls       map of available stream URLs
     * @param streamResolverService class which decides which quality to use
     */
    public CtMultiQualityUrlStreamPlaybackItem(String title, boolean liveStream, Map<QualityPlaybackSourceCriteria, CTPlaylistItem> streamUrls, Handler handler, StreamResolverService streamResolverService, GemiusTrackingSetup gemiusTrackingSetup, NielsenMetadata nielsenMetadata, PositionCachable positionProvider, String aspect) {
        super(title, liveStream, handler, aspect);
        this.gemiusTrackingSetup = gemiusTrackingSetup;
        this.streamResolverService = streamResolverService;
        this.streamUrls = streamUrls;
        this.nielsenMetadata = nielsenMetadata;
        this.positionProvider = positionProvider;
    }

    /**
     * Just flips resolved flag and notifies the listener
     * (through the handler when already resolved).
     */
    @Override
    public void prepare(final PlaybackItemInterface.PrepareListener listener) {

        // The first call answers before prepare returns, so the listener must cope with being
        // called while its own prepare call is still on the stack.
        if (resolved) {
            // send back prepared item
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlaybackItemPrepareComplete(CtMultiQualityUrlStreamPlaybackItem.this);
                }
            });
        } else {
            // reaction for new item
            resolved = true;
            listener.onPlaybackItemPrepareComplete(this);
        }

    }

    @Override
    public GemiusTrackingSetup getGemiusTrackingSetup() {
        return gemiusTrackingSetup;
    }

    @Override
    public boolean onVideoClick(Activity activity, PlaybackState state) {
        return super.onVideoClick(activity, state);
    }

    @Override
    public String getId() {
        // getMainMetadata casts nielsenMetadata, so this throws if that metadata is null or is not
        // NielsenContentMetadata. createJobInstance calls it inside its try block, so there the
        // start position simply stays 0.
        return getMainMetadata().getAssetid();
    }

    @Override
    public PlaybackJob createJobInstance(PlaybackSourceCriteria sourceCriteria, boolean isAudioDescription) {
        int startPosition = 0;
        // Live streams always start at 0. For other streams, any failure of the lookup is printed
        // and the job starts at 0.
        if (!liveStream) {
            try {
                startPosition = positionProvider.getTimeForMovie(getId());
            }  catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The audio flag is true only for the exact quality "audio". The criteria handed on can
        // differ from the requested ones when the resolver had to choose.
        return new PlaybackJob(pickSourceUrl(sourceCriteria, isAudioDescription), startPosition, checkQualityInCriteriaEquals(sourceCriteria, "audio"), pickRealSourceCriteria(sourceCriteria), liveStream, !isAudioDescription, aspect);
    }

    private String pickSourceUrl(PlaybackSourceCriteria criteria, boolean isAudioDescription) {
        CTPlaylistItem playlistItem = null;
        // Non-quality criteria skip the resolver and go to the max576p entry; if that key is
        // absent the method returns null.
        if (criteria instanceof  QualityPlaybackSourceCriteria) {
            playlistItem = streamUrls.get(pickRealSourceCriteria(criteria));
        } else {
            // not asked for quality, fall back to default quality
            playlistItem = streamUrls.get(new QualityPlaybackSourceCriteria("max576p"));
        }
        if (playlistItem != null) {
            // resulting url is selected by isAudioDescription flag
            if (isAudioDescription) {
                return playlistItem.getMainStreamUrl();
            }
            return playlistItem.getTimeshiftUrl();
        }
        return null;
    }

    /**
     * Function trying to match asked quality to available qualities
     * If asked quality is not available, fallback to resolver class
     */
    private PlaybackSourceCriteria pickRealSourceCriteria(PlaybackSourceCriteria criteria) {
        // Example: with keys {max576p, audio}, asking for max576p returns it unchanged, while
        // asking for max720p returns the resolver's pick from the key set. Criteria of any other
        // type come back unchanged.
        if (criteria instanceof  QualityPlaybackSourceCriteria) {
            // so it was quality asked
            if (streamUrls.containsKey(criteria)) {
                return criteria;
            }
            criteria = streamResolverService.findBestNonadaptiveQiality(streamUrls.keySet());
        }
        return criteria;
    }

    /**
     * Helper method to compare if PlaybackSourceCriteria is in essence of type QualityPlaybackSourceCriteria
     * ...and if it is, it will compare it to string given
     */
    private boolean checkQualityInCriteriaEquals(PlaybackSourceCriteria criteria, String quality) {
        if (criteria instanceof QualityPlaybackSourceCriteria) {
            // Compares the requested quality, not the one pickRealSourceCriteria would substitute.
            return quality.equals(((QualityPlaybackSourceCriteria) criteria).getQuality());
        }
        return false;
    }

    public Set<QualityPlaybackSourceCriteria> getAvailableQualities() {
        // Returns the map's key view, so removing an element here also removes the entry from
        // streamUrls.
        return streamUrls.keySet();
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("CtMultiQualityUrlStreamPlaybackItem{");
        sb.append("streamUrls=").append(streamUrls);
        return sb.append('}').toString();
    }

    @Override
    public NielsenMetadata getMetadata() {
        return nielsenMetadata;
    }

    @Override
    public NielsenContentMetadata getMainMetadata() {
        // Casts the constructor's metadata; a null value passes through as null.
        return (NielsenContentMetadata) nielsenMetadata;
    }

    /**
     * The value is dropped, so getMainMetadata keeps returning the constructor's metadata.
     */
    @Override
    public void setMainMetadata(NielsenContentMetadata mainMetadata) {
        // no need to override it now
    }

    @Override
    public boolean hasMetadata() {
        return nielsenMetadata != null;
    }

    @Override
    public boolean isPrepared() {
        return resolved;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
