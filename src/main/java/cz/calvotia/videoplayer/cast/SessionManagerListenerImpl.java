package cz.calvotia.videoplayer.cast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import cz.calvotia.videoplayer.util.PositionCachable;

import timber.log.Timber;

/**
 * Follows the cast sessions. When a session ends, the position reached on the receiver is saved
 * for the cast video (keyed by the "assetid" that CastControl puts into the media metadata), so the
 * local player can go on from there, and the listener hears of the disconnect: the cast state
 * listener is usually unsubscribed by then.
 */
public class SessionManagerListenerImpl implements SessionManagerListener<CastSession> {

    private static final String METADATA_KEY_ASSET_ID = "assetid";

    private final PositionCachable positionCachable;
    private ICastStateListener listener;

    public SessionManagerListenerImpl(PositionCachable positionCachable) {
        this.positionCachable = positionCachable;
    }

    public void setListener(ICastStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSessionEnding(CastSession session) {
        RemoteMediaClient client = session.getRemoteMediaClient();
        if (client == null || client.getMediaInfo() == null) {
            return;
        }
        MediaInfo mediaInfo = client.getMediaInfo();
        // Live streams have no position worth keeping.
        if (mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_BUFFERED && mediaInfo.getMetadata() != null) {
            String id = mediaInfo.getMetadata().getString(METADATA_KEY_ASSET_ID);
            if (id != null) {
                Timber.d("Cast session ending, saving position %s for %s", client.getApproximateStreamPosition(), id);
                positionCachable.saveTimeForMovie(id, (int) client.getApproximateStreamPosition());
            }
        }
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        Timber.d("Cast session ended (%s)", error);
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    @Override
    public void onSessionStarting(CastSession session) {
        Timber.d("Cast session starting");
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        Timber.d("Cast session started %s", sessionId);
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
        Timber.w("Cast session failed to start (%s)", error);
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
        Timber.d("Cast session resuming %s", sessionId);
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        Timber.d("Cast session resumed, was suspended %s", wasSuspended);
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
        Timber.w("Cast session failed to resume (%s)", error);
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
        Timber.d("Cast session suspended (%s)", reason);
    }
}
