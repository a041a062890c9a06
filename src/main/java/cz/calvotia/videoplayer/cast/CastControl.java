/*
 * Wraps the Cast framework as one process-wide object: initialize creates it once, and getInstance
 * returns it, or null before that. It keeps the current CastSession, passes connect and disconnect
 * transitions to an ICastStateListener, and loads media on the receiver through startStream, which
 * builds metadata, the stream URL, the content type and the load options. Player status from the
 * receiver is mapped onto the shared ctPlaybackState by one RemoteMediaClient listener, which each
 * load replaces. setCurrentListener must run before refreshCastState or unsubscribe has any
 * effect.
 */
package cz.calvotia.videoplayer.cast;

import static cz.calvotia.videoplayer.VideoPlaylistApiServiceInterface.QUALITY_ADAPTIVE_WEB;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.WebImage;

import cz.calvotia.videoplayer.playback.QualityPlaybackSourceCriteria;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.playback.state.PlaybackState;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenTrackableItem;
import cz.calvotia.videoplayer.util.PositionCachable;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CastControl {

    /**
     * Custom metadata keys under which the device info string and the opt-out flag are sent to the
     * receiver.
     */
    private static final String MEDIA_METADATA_KEY_DEVICE_ID = "kGCKMetadataNlsKeyDeviceID";
    private static final String MEDIA_METADATA_KEY_OPTOUT_STATE = "kGCKMetadataNlsKeyOptout";


    /**
     * Swapped by refreshCastState when the shared context returned for the stored Context differs
     * from this one.
     */
    private CastContext mCastContext;
    /**
     * Set by every startStream and by refreshCastState when empty; the status and disconnect
     * listeners read it at callback time, not at creation.
     */
    private CastSession mCastSession;
    /**
     * Null until setCurrentListener runs.
     */
    private CastStateListener mCastStateListener;
    private SessionManagerListenerImpl mSessionManagerListener;
    private static CastControl instance = null;
    /**
     * Starts as preparing playback; reset to idle before each load and then driven by receiver
     * status and disconnects.
     */
    private PlaybackState ctPlaybackState;
    /**
     * Last cast state seen by the state listener; it starts at 0, and a repeated value is ignored.
     */
    private int prevState;
    private Context context;
    /**
     * The client and listener attached last, kept so the next replacement can detach the listener
     * from the client it was added to, even if the session has changed since.
     */
    private RemoteMediaClient mListenedClient;
    private RemoteMediaClient.Listener mRemoteListener;


    /**
     * Registers the session manager listener for CastSession events straight away; the
     * ICastStateListener it forwards to is supplied later by setCurrentListener.
     */
    private CastControl(Context context, PositionCachable positionCachable) {
        ctPlaybackState= PlaybackState.preparingPlayback();
        this.context = context;
        mCastContext = CastContext.getSharedInstance(context);
        mSessionManagerListener = new SessionManagerListenerImpl(positionCachable);
        mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);


    }


    /**
     * Only the first call has any effect; a later call with another context or cache is ignored.
     */
    public static void initialize(Context context, PositionCachable positionCachable) {
        if (instance == null) {
            instance = new CastControl(context, positionCachable);
        }
    }

    public static CastControl getInstance() {
        return instance;
    }

    /**
     * Needs a current session that has a remote client, otherwise it throws; startStream catches
     * that throw.
     */
    private void replaceRemoteListener(RemoteMediaClient.Listener listener) {
        if (mListenedClient != null && mRemoteListener != null) {
            mListenedClient.removeListener(mRemoteListener);
        }
        RemoteMediaClient client = mCastSession.getRemoteMediaClient();
        client.addListener(listener);
        mListenedClient = client;
        mRemoteListener = listener;
    }


    /**
     * True only when Google Play services report SUCCESS; it does not check whether a receiver
     * device exists.
     */
    public static boolean isCastAvailalbe(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public void refreshCastState() {
        if (mCastStateListener == null) {
            return;
        }

        // Moves the state listener to the current shared context, removing it from the old context
        // when the two differ.
        if (mCastContext != CastContext.getSharedInstance(context)) {
            mCastContext.removeCastStateListener(mCastStateListener);
        }
        mCastContext = CastContext.getSharedInstance(context);
        mCastContext.addCastStateListener(mCastStateListener);

        // Adopts a session that is already running when none is known yet, so getDeviceInfo and
        // the listeners can see it.
        if (mCastSession == null) {
            CastSession session = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            mCastSession = session;
        }

    }

    /**
     * Removes the state listener but keeps it in the field, so a later refreshCastState adds it
     * back.
     */
    public void unsubscribe() {
        if (mCastContext != null && mCastStateListener != null) {
            mCastContext.removeCastStateListener(mCastStateListener);
        }
    }

    /**
     * Stops playback on the receiver if there is a client, then ends the session with stopCasting
     * set to true; does nothing when no session is known.
     */
    public void tryForceStopCast() {
        if (mCastSession != null) {
            RemoteMediaClient client = mCastSession.getRemoteMediaClient();
            if (client != null) {
                client.stop();
            }
            mCastContext.getSessionManager().endCurrentSession(true);
        }
    }


    /**
     * Returns null without a session or device; otherwise it fills fixed type, device and
     * manufacturer strings, plus the name, id, model and version the device reports.
     */
    public CastDeviceInfo getDeviceInfo() {
        CastDeviceInfo currentDeviceStats = null;

        if (mCastSession != null && mCastSession.getCastDevice() != null) {
            CastDevice currentDev = mCastSession.getCastDevice();

            currentDeviceStats = new CastDeviceInfo();
            currentDeviceStats.setType("casting");
            currentDeviceStats.setDevice("chromecast");
            currentDeviceStats.setDeviceName(currentDev.getFriendlyName());
            currentDeviceStats.setDeviceId(currentDev.getDeviceId());
            currentDeviceStats.setDeviceManufacturer("google");
            currentDeviceStats.setDeviceModel(currentDev.getModelName());
            currentDeviceStats.setDeviceVersion(currentDev.getDeviceVersion());
        }

        return currentDeviceStats;
    }

    /**
     * Returns an already-prefixed name unchanged and maps known numbers, with both "24" and "3"
     * giving the same name. Any other value gets the prefix and a space, so "7" becomes the prefix
     * followed by " 7". A null argument throws.
     */
    public String getNameForChannel(String chanelNumber) {
        if (chanelNumber.startsWith("ČT")) return chanelNumber;

        switch (chanelNumber) {
            case "1":
                return "ČT 1";
            case "2":
                return "ČT 2";
            case "24":
            case "3":
                return "ČT 24";
            case "5":
                return "ČT :D";
            case "6":
                return "ČT art";
            case "4":
                return "ČT sport";
            default:
                return "ČT " + chanelNumber;

        }
    }

    /**
     * Passes the listener to the session manager listener as well, and replaces any previous state
     * listener so that only one stays registered.
     */
    public void setCurrentListener(final ICastStateListener listener) {
        mSessionManagerListener.setListener(listener);

        if (mCastStateListener != null) {
            mCastContext.removeCastStateListener(mCastStateListener);
        }
        mCastStateListener = new CastStateListener() {

            @Override
            public void onCastStateChanged(int i) {
                // prevState is updated for every new state, including states with no branch, such
                // as connecting; so connected, then connecting, then connected again calls
                // onConnected twice.
                if (i == prevState) return;
                prevState = i;
                if (i == CastState.CONNECTED) {
                    listener.onConnected();
                } else if (i == CastState.NOT_CONNECTED) {
                    if (mCastSession != null && mCastSession.getRemoteMediaClient() != null){
                        // Records the interruption at the receiver position in whole seconds, for
                        // example 125400 ms becomes 125.
                        ctPlaybackState.interrupt((int)(mCastSession.getRemoteMediaClient().getApproximateStreamPosition() / 1000), false);
                    }
                    listener.onDisconnected();
                }
            }
        };

        mCastContext.addCastStateListener(mCastStateListener);
    }

    /**
     * Loads a video item, reading the current session again first, so a session started since the
     * last call is used.
     */
    public void startStream(PlaybackItemInterface item, long position, String pictureUrl, boolean toOptOut, String deviceInfo, boolean isEdge) {
        String output = String.valueOf(toOptOut);
        try {
            mCastSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();

            MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            // For live items the title is the channel name: "CT" is removed from the item title,
            // so "CT24" becomes "24", which is then looked up.
            movieMetadata.putString(MediaMetadata.KEY_TITLE, item.isLiveStream() ? getNameForChannel(item.getTitle().replace("CT", "")) : item.getTitle());
            movieMetadata.putString("mediaType", "video");

            // Copies each value of the item's tracking metadata as a string. The key "title" is
            // stored under a renamed key and every other key is kept as is; a value that cannot be
            // read as a string is printed and skipped.
            if (item instanceof NielsenTrackableItem) {
                JSONObject mData = ((NielsenTrackableItem) item).getMetadata().toJSONObjectWithLength();


                Iterator<String> iterator = mData.keys();
                while (iterator.hasNext()) {
                    final String key = iterator.next();
                    try {
                        if (key.equals("title"))
                            movieMetadata.putString("nielsenTitle", mData.getString(key));
                        else
                            movieMetadata.putString(key, mData.getString(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Sent for every item, tracked or not; the opt-out flag goes as the text "true" or
            // "false".
            movieMetadata.putString(MEDIA_METADATA_KEY_DEVICE_ID, deviceInfo);
            movieMetadata.putString(MEDIA_METADATA_KEY_OPTOUT_STATE, output);

            if (pictureUrl != null) {
                movieMetadata.addImage(new WebImage(Uri.parse(pictureUrl)));
            }

            // Always asks the item for the adaptive web quality source and passes isEdge through.
            PlaybackJob playbackJob = item.createJobInstance(new QualityPlaybackSourceCriteria(QUALITY_ADAPTIVE_WEB), isEdge);


            String streamUrl = playbackJob.url;

            // The content type comes from substrings of the URL: one containing "dash" or "mpd",
            // such as ".../manifest.mpd", is sent as DASH, and anything else as HLS.
            MediaInfo mediaInfo = new MediaInfo.Builder(streamUrl)
                    .setMetadata(movieMetadata)
                    .setStreamType(item.isLiveStream() ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType(streamUrl.contains("dash") || streamUrl.contains("mpd") ? "application/dash+xml" : "application/x-mpegURL")
                    .build();

            // Maps the receiver player state onto ctPlaybackState. PLAYING calls start when the
            // state is IDLE and resume otherwise; PAUSED calls pause at the current second;
            // BUFFERING changes nothing. IDLE with no media status calls idle. With a status, a
            // finished reason calls finish, while canceled, interrupted and error call interrupt
            // at the current second; other idle reasons change nothing.
            replaceRemoteListener(new RemoteMediaClient.Listener() {
                @Override
                public void onStatusUpdated() {

                    RemoteMediaClient rmc = mCastSession.getRemoteMediaClient();
                    switch (rmc.getPlayerState()) {
                        case MediaStatus.PLAYER_STATE_PLAYING:
                            if (ctPlaybackState.is(PlaybackState.State.IDLE)) {
                                ctPlaybackState.start();
                            } else {
                                ctPlaybackState.resume();
                            }
                            break;
                        case MediaStatus.PLAYER_STATE_PAUSED:
                            ctPlaybackState.pause((int) (rmc.getApproximateStreamPosition() / 1000));
                            break;
                        case MediaStatus.PLAYER_STATE_BUFFERING:
                            // ignore
                            break;
                        case MediaStatus.PLAYER_STATE_IDLE:
                            if (rmc.getMediaStatus() == null) {
                                ctPlaybackState.idle();
                            } else {
                                switch (rmc.getMediaStatus().getIdleReason()) {
                                    case MediaStatus.IDLE_REASON_FINISHED:
                                        ctPlaybackState.finish();
                                        break;
                                    case MediaStatus.IDLE_REASON_CANCELED:
                                    case MediaStatus.IDLE_REASON_INTERRUPTED:
                                    case MediaStatus.IDLE_REASON_ERROR:
                                        ctPlaybackState.interrupt((int) (rmc.getApproximateStreamPosition() / 1000), false);
                                        break;
                                }

                            }
                            break;
                        default: // ignore
                    }
                    Log.d("CAST", ctPlaybackState.toString());
                }

                @Override
                public void onMetadataUpdated() {

                }

                @Override
                public void onQueueStatusUpdated() {

                }

                @Override
                public void onPreloadStatusUpdated() {

                }

                @Override
                public void onSendingRemoteMediaRequest() {

                }

                @Override
                public void onAdBreakStatusUpdated() {

                }
            });
            // Resetting to idle before the load makes the first PLAYING update count as a start,
            // not a resume.
            ctPlaybackState.idle();
            MediaLoadOptions.Builder builder = new MediaLoadOptions.Builder().setAutoplay(true);

            // A live stream in timeshift sends only a timeshift flag in the custom data and no
            // position. A plain live stream uses the current wall-clock time in milliseconds, and
            // any other item uses the caller's position.
            if (item.isLiveStream()) {
                if (playbackJob.timeshift) { // play from archive
                    builder.setCustomData(new JSONObject("{\"timeshift\":true}"));
                } else { // play from live
                    builder.setPlayPosition(System.currentTimeMillis());

                }
            } else { // start from position
                builder.setPlayPosition(position);

            }
            MediaLoadOptions options = builder.build();

            // Any failure in this method, such as no session, no client or bad JSON, is printed
            // and swallowed, so the caller gets no signal.
            mCastSession.getRemoteMediaClient().load(mediaInfo, options);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Audio variant: the caller supplies the URL, no content type is set, the stream type is
     * always buffered, and the metadata holds only the title, media type and picture.
     */
    public void startStream(String streamUrl, String title, long position, String pictureUrl, boolean toOptOut, String deviceInfo) {
        String output = String.valueOf(toOptOut);
        try {
            mCastSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();

            MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
            movieMetadata.putString("mediaType", "audio");


            if (pictureUrl != null) {
                movieMetadata.addImage(new WebImage(Uri.parse(pictureUrl)));
            }

            MediaInfo mediaInfo = new MediaInfo.Builder(streamUrl)
                    .setMetadata(movieMetadata)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .build();


            // Same state mapping as in the video overload.
            replaceRemoteListener(new RemoteMediaClient.Listener() {
                @Override
                public void onStatusUpdated() {

                    RemoteMediaClient rmc = mCastSession.getRemoteMediaClient();
                    switch (rmc.getPlayerState()) {
                        case MediaStatus.PLAYER_STATE_PLAYING:
                            if (ctPlaybackState.is(PlaybackState.State.IDLE)) {
                                ctPlaybackState.start();
                            } else {
                                ctPlaybackState.resume();
                            }
                            break;
                        case MediaStatus.PLAYER_STATE_PAUSED:
                            ctPlaybackState.pause((int) (rmc.getApproximateStreamPosition() / 1000));
                            break;
                        case MediaStatus.PLAYER_STATE_BUFFERING:
                            // ignore
                            break;
                        case MediaStatus.PLAYER_STATE_IDLE:
                            if (rmc.getMediaStatus() == null) {
                                ctPlaybackState.idle();
                            } else {
                                switch (rmc.getMediaStatus().getIdleReason()) {
                                    case MediaStatus.IDLE_REASON_FINISHED:
                                        ctPlaybackState.finish();
                                        break;
                                    case MediaStatus.IDLE_REASON_CANCELED:
                                    case MediaStatus.IDLE_REASON_INTERRUPTED:
                                    case MediaStatus.IDLE_REASON_ERROR:
                                        ctPlaybackState.interrupt((int) (rmc.getApproximateStreamPosition() / 1000), false);
                                        break;
                                }

                            }
                            break;
                        default: // ignore
                    }
                    Log.d("CAST", ctPlaybackState.toString());
                }

                @Override
                public void onMetadataUpdated() {

                }

                @Override
                public void onQueueStatusUpdated() {

                }

                @Override
                public void onPreloadStatusUpdated() {

                }

                @Override
                public void onSendingRemoteMediaRequest() {

                }

                @Override
                public void onAdBreakStatusUpdated() {

                }
            });
            ctPlaybackState.idle();
            // Always autoplays from the given position, with no live or timeshift handling.
            MediaLoadOptions options = new MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(position).build();


            mCastSession.getRemoteMediaClient().load(mediaInfo, options);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Unlike the no-argument overload, it only stops playback on the session found through the
     * given context and leaves that session open; errors such as having no session are printed and
     * ignored.
     */
    public void tryForceStopCast(Context context) {
        try {
            CastSession castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            castSession.getRemoteMediaClient().stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks the framework's current session through the given context, separately from the stored
     * mCastSession.
     */
    public boolean hasAnySession(Context context) {
        return CastContext.getSharedInstance(context).getSessionManager() != null && CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession() != null;
    }
}
