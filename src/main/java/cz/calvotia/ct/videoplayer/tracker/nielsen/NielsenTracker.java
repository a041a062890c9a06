/*
 * Forwards playback, progress and cast-status callbacks to the Nielsen AppSdk that the service
 * holds. A STARTED event builds the item's metadata JSON and channel info through refreshMetadata.
 * It calls play once per tracker instance and then loadMetadata. Pause-like events call stop or
 * end, and playhead positions in seconds go out through updatePlayheadPosition, which skips
 * repeated values. A three-value state decides whether progress callbacks move the playhead. Cast
 * status changes are stored for the interruption branch and sent as updateOTT JSON. The opt-out
 * status and demographic id are fetched on a background thread into static fields.
 */
package cz.calvotia.ct.videoplayer.tracker.nielsen;

import com.nielsen.app.sdk.AppSdk;

import cz.calvotia.ct.videoplayer.playback.CtVastPlaybackItem;
import cz.calvotia.videoplayer.cast.CastDeviceInfo;
import cz.calvotia.videoplayer.cast.DeviceStatusType;
import cz.calvotia.videoplayer.playback.PlaybackPlaylist;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.playback.state.PlaybackIndex;
import cz.calvotia.videoplayer.playback.state.PlaybackMetadata;
import cz.calvotia.videoplayer.playback.state.PlaybackState;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.player.PlayerInfoInterface;
import cz.calvotia.videoplayer.player.event.PlaybackEvent;
import cz.calvotia.videoplayer.player.event.PlaybackEventType;
import cz.calvotia.videoplayer.tracker.NielsenContentMetadata;
import cz.calvotia.videoplayer.tracker.Tracker;
import cz.calvotia.videoplayer.tracker.TrackerListener;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenMetadata;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenTrackableItem;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class NielsenTracker implements Tracker, TrackerListener {

    /**
     * TRACKING is the only state in which onPlaybackProgressEvent sends playhead updates. STARTED
     * logs an error unless the state is NOT_TRACKING.
     */
    private enum State {
        NOT_TRACKING, TRACKING, PAUSED
    }

    /**
     * The SDK is fetched from the service on each callback instead of being cached here. The
     * service's config also supplies the channel name.
     */
    private final NielsenTrackingService nielsenTrackingService;

    // internal state
    private State state = State.NOT_TRACKING;


    /**
     * These static fields are shared by all instances. They are written by the fetcher thread and
     * read through provideDemographicId and provideOptOutStatus; volatile makes those writes
     * visible to the reading threads.
     */
    public static volatile String demoId;
    public static volatile boolean optout;

    // cached values
    private NielsenContentMetadata currentMainMetadata;
    /**
     * STOPPED clears this field, so a later RESUMED rebuilds both metadata objects through
     * refreshMetadata.
     */
    private NielsenMetadata currentMetadata;
    /**
     * This is the last status given to onDeviceStatusChangedEvent. The INTERUPTED branch reads it
     * to choose between end and stop.
     */
    private DeviceStatusType currentDeviceStatus = DeviceStatusType.UNKNOWN;
    /**
     * refreshMetadata builds this and STARTED passes it to play.
     */
    private JSONObject channelInfo;

    //cached values for exact state and resending required
    private long lastPlayheeadPosition = -1;

    //cached metadata for nielsent tracker
    private JSONObject currentMetadataJSONObject;
    /**
     * The JSON forms are replaced only when refreshMetadata finds both metadata objects; otherwise
     * the previous values, or null, are kept.
     */
    private JSONObject currentMainMetadataJSONObject;

    /**
     * Set on the first STARTED and never cleared in this class, so play is called only once for
     * each tracker instance.
     */
    private boolean calledIntroContentMetadataLoad = false;

    /**
     * The SDK gets an OTT status as soon as the tracker exists: FINISHED_CAST maps to ottStatus
     * "0", and the null device adds no device fields.
     */
    public NielsenTracker(NielsenTrackingService nielsenTrackingService, PlayerInfoInterface playerInfoInterface) {
        this.nielsenTrackingService = nielsenTrackingService;
        Timber.d("NielsenTracker creating new tracker instance %s", this);

        onDeviceStatusChangedEvent(DeviceStatusType.FINISHED_CAST, null, null);
    }

    @Override
    public boolean tracksPlaybackItem(PlaybackItemInterface playbackItem) {
        // An item is tracked only when the service holds an SDK and the item is a
        // NielsenTrackableItem that reports metadata.
        return nielsenTrackingService.isValid()
            && playbackItem instanceof NielsenTrackableItem
            && ((NielsenTrackableItem) playbackItem).hasMetadata();
    }

    @Override
    public void onTrackerEvent(PlaybackEvent event, PlaybackState playbackState,
                               PlaybackItemInterface playbackItem, PlaybackIndex playbackIndex,
                               PlaybackMetadata playbackMetadata, PlaybackPlaylist playbackPlaylist) {
        Timber.i("onTrackerEvent: %s %s %s (tracker instance %s)", event.getType(),
            playbackState, playbackMetadata, this);

        final AppSdk appsdk = nielsenTrackingService.getAppsdk();

        // The playhead is computed once, from the state as it arrives, so every branch below sends
        // the same value.
        long currentPlayheadPosition = getPlayheadPosition(playbackState, playbackItem);

        switch (event.getType()) {
            case STARTED:
                // Resetting to -1 makes the first playhead of the new item go out even when it
                // equals the last one sent for the previous item.
                lastPlayheeadPosition = (-1);
                // A wrong prior state is only logged; the start still runs.
                if (this.state != State.NOT_TRACKING) {
                    Timber.e("onTrackerEvent: invalid state when trackind started %s", this.state);
                }
                //video content, refresh the metadata based on it (used also for pause/resume)
                refreshMetadata((NielsenTrackableItem) playbackItem, playbackMetadata);
                state = State.TRACKING;

                // When the first item is an ad, play is followed by the main content's metadata
                // and then, below, by the ad's own metadata. That way the SDK sees the main
                // content before the preroll.
                if(playbackItem instanceof CtVastPlaybackItem && !calledIntroContentMetadataLoad) {
                    // new content
                    appsdk.play(channelInfo);
                    calledIntroContentMetadataLoad = true;
                    Timber.d("onTrackerEvent/START : track main content first (before preroll)");
                    appsdk.loadMetadata(currentMainMetadataJSONObject);
                }
                else if(!calledIntroContentMetadataLoad) {
                    appsdk.play(channelInfo);
                    calledIntroContentMetadataLoad = true;
                }

                Timber.d("onTrackerEvent/START : track current content");
                //load new metadata info
                appsdk.loadMetadata(currentMetadataJSONObject);
                updatePlayheadPosition(appsdk, currentPlayheadPosition);
                break;

            case COMPLETED:
                // At completion an ad only stops, while main content ends.
                if(playbackItem instanceof CtVastPlaybackItem) appsdk.stop();
                else appsdk.end();
                state = State.NOT_TRACKING;
                lastPlayheeadPosition = (-1);
                break;

            case PLAYBACK_FAILED:
            case PAUSED:
            case INTERUPTED:
                // end is used only for an interruption while the status is GONE_CAST. Every other
                // pause, failure or interruption uses stop.
                if (event.getType() == PlaybackEventType.INTERUPTED
                    && this.currentDeviceStatus == DeviceStatusType.GONE_CAST) {
                    appsdk.end();
                } else {
                    appsdk.stop();
                }
                // After a stop the cached playhead is cleared, so the next RESUMED or
                // SEEK_FINISHED sends its position even if it has not changed.
                lastPlayheeadPosition = (-1);
                state = State.PAUSED;
                break;
            case RESUMED:
                // A resume after STOPPED finds currentMetadata null and rebuilds the cache. A
                // resume neither calls play nor loads metadata; it only sends the playhead.
                if (this.currentMainMetadata == null || this.currentMetadata == null) {
                    Timber.i("onTrackerEvent: no metadata when resuming -> recreate");
                    refreshMetadata((NielsenTrackableItem) playbackItem, playbackMetadata);
                }
                updatePlayheadPosition(appsdk, currentPlayheadPosition);
                state = State.TRACKING;
                break;
            case SEEK_STARTED:
                // While seeking, the state blocks progress callbacks from moving the playhead
                // until SEEK_FINISHED sends the new position.
                state = State.PAUSED;
                break;
            case SEEK_FINISHED:
                state = State.TRACKING;

                updatePlayheadPosition(appsdk, currentPlayheadPosition);
                break;
            case STOPPED:
                if(playbackItem instanceof CtVastPlaybackItem)  appsdk.stop();
                else appsdk.end();
                // Only currentMetadata is cleared. The main metadata and both cached JSON objects
                // stay as they were.
                this.currentMetadata = null;
                lastPlayheeadPosition = (-1);
                state = State.NOT_TRACKING;
                break;
            // Any other event, such as fullscreen or NEXT, leaves the state and the SDK untouched.
            default:
                // ignored event
        }

        Timber.i("onTrackerEvent: finished with state %s, tracker instance %s", state, this);
    }

    /**
     * A value is sent only when it differs from the last one sent, e.g. the sequence 12, 12, 13
     * sends 12 and 13 once each. -1 marks that nothing has been sent yet.
     */
    private void updatePlayheadPosition(AppSdk appsdk, long currentPlayheadPosition) {
        if (this.lastPlayheeadPosition != currentPlayheadPosition) {
            appsdk.setPlayheadPosition(currentPlayheadPosition);
            this.lastPlayheeadPosition = currentPlayheadPosition;
        }
    }

    /**
     * Reads both metadata objects from the item and makes sure the current one has a length. It
     * then caches the JSON forms and builds channel info from the configured channel name.
     */
    private void refreshMetadata(NielsenTrackableItem nielsenTrackableItem, PlaybackMetadata playbackMetadata) {
        this.currentMainMetadata = nielsenTrackableItem.getMainMetadata();
        this.currentMetadata = nielsenTrackableItem.getMetadata();

        // This early return leaves the JSON fields and channel info untouched, so the following
        // SDK calls use whatever was built earlier, or null if nothing was.
        if(currentMetadata == null || currentMainMetadata == null) {
            Timber.e("refreshMetadata unable to refersh metadata, missing data in iteem %s", nielsenTrackableItem);
            return;
        }

        // if length is not available in metadata, try to fill it with info from player
        if(currentMetadata.getLength() == null && playbackMetadata.getDuration() > 0) {
            Timber.i("refreshMetadata: fix length with value provided by player %s ",
                playbackMetadata.getDuration());
            currentMetadata.setLength((long) playbackMetadata.getDuration());
        }
        // if length is not available anywhere, as the metadata requires some value
        else if (currentMetadata.getLength() == null) {
            Timber.w("refreshMetadata: length is null! ");
            currentMetadata.setLength(0l);
        }
        this.currentMetadataJSONObject = currentMetadata.toJSONObjectWithLength();
        this.currentMainMetadataJSONObject = currentMainMetadata.toJSONObjectWithLength();
        this.channelInfo = buildChannelInfoJson(nielsenTrackingService.getConfig().getChannelName());
    }

    /**
     * Returns a position in seconds. Live streams return a Unix time and on-demand items return
     * the offset. In timeshift, with the 10 800 000 ms window and an offset of 7 200 000 ms, the
     * result is now minus 3 600 s minus a further 180 s. An offset equal to the whole window gives
     * now minus 180 s.
     */
    private long getPlayheadPosition(PlaybackState playbackState, PlaybackItemInterface playbackItem) {
        long currentPlayheadPosition;
        if (playbackItem.isLiveStream()) {
            // playheadPosition of livetv has to be in format of unix date
            if(playbackState.isTimeshift()) {
                //TODO: it is hardcoded value for timeshift
                int timeshiftWindow = 3 * 60 * 60 * 1000; // 3 hours timeshift window
                // get unix time - moment when time from zero to now would be played in this windows

                // unix time of window - 3 minutes to avoid latest value
                currentPlayheadPosition =
                    Math.round(
                        (System.currentTimeMillis() - (timeshiftWindow - playbackState.getOffset())) / 1000.0)
                        - 180l; //latency
            }
            else {
                // Outside timeshift the live position is wall-clock seconds, and the playback
                // offset plays no part.
                currentPlayheadPosition = Math.round(System.currentTimeMillis() / 1000.0);
            }
        } else {
            // The offset is in milliseconds and rounds half up, e.g. 65 400 gives 65 and 65 500
            // gives 66.
            currentPlayheadPosition = Math.round(playbackState.getOffset() / 1000.0);
        }
        return currentPlayheadPosition;
    }

    @Override
    public void onPlaybackProgressEvent(int position, int length,
                                        PlaybackState playbackState, PlaybackItemInterface playbackItem,
                                        PlaybackIndex playbackIndex, PlaybackPlaylist playbackPlaylist) {
        final AppSdk appsdk = nielsenTrackingService.getAppsdk();
        Timber.d("onPlaybackProgressEvent %s", position);
        // Progress is ignored unless the state is TRACKING. The position is written into the
        // shared PlaybackState first, because getPlayheadPosition reads the offset from there.
        if (state==State.TRACKING) {
            playbackState.setOffset(position);

            updatePlayheadPosition(appsdk, getPlayheadPosition(playbackState, playbackItem));
        }
    }

    @Override
    public void onDeviceStatusChangedEvent(DeviceStatusType currentDeviceStatus,
                                           PlaybackJob currentPlaybackJob, CastDeviceInfo castDevice) {
        AppSdk appsdk = nielsenTrackingService.getAppsdk();

        // The stored status decides whether a later INTERUPTED calls end or stop.
        this.currentDeviceStatus = currentDeviceStatus;
        JSONObject updateOTTJson = buildUpdateOttJson(currentDeviceStatus, castDevice);
        appsdk.updateOTT(updateOTTJson);
    }


    private JSONObject buildUpdateOttJson(DeviceStatusType currentDeviceStatus, CastDeviceInfo castDevice) {
        JSONObject updateOTTJson = new JSONObject();
        try {
            // ottStatus is "1" only for GONE_CAST and "0" for every other status.
            updateOTTJson = updateOTTJson.put("ottStatus", currentDeviceStatus == DeviceStatusType.GONE_CAST ? "1" : "0");
            // Device fields are added only when a cast device is given, as in the constructor's
            // call with null.
            if (castDevice != null) {
                updateOTTJson = updateOTTJson
                    .put("ottType", castDevice.getType())
                    .put("ottDevice", castDevice.getDevice())
                    .put("ottDeviceName", castDevice.getDeviceName())
                    .put("ottDeviceID", castDevice.getDeviceId())
                    .put("ottDeviceManufacturer", castDevice.getDeviceManufacturer())
                    .put("ottDeviceModel", castDevice.getDeviceModel())
                    .put("ottDeviceVersion", castDevice.getDeviceVersion());
            }
        } catch (JSONException e) {
            // If a put throws, the object is returned with the fields that were added before the
            // failure.
            Timber.e(e, "buildUpdateOttJson ");
        }
        return updateOTTJson;
    }



    private JSONObject buildChannelInfoJson(String channelName) {
        // The result is a single-key object that play receives as the channel description.
        JSONObject channelInfo = new JSONObject();
        try {
            channelInfo = channelInfo
                .put("channelName", channelName);
        } catch (JSONException e) {
            Timber.e(e, "buildChannelInfoJson ");
        }
        return channelInfo;
    }


    /**
     * This uses the SDK of the service passed in, not the field's. The values appear in the static
     * fields only after the thread has run.
     */
    public void initTrackingValuesAsync(final NielsenTrackingService nielsenTrackingService) {
        new SdkDevIdAndOptoutStateFetcherThread(nielsenTrackingService.getAppsdk()).start();
    }

    /**
     * Returns the last fetched value, which is false until a fetch has finished.
     */
    public static boolean provideOptOutStatus(){
        return optout;
    }

    /**
     * Returns the last fetched id, which is null until a fetch has finished.
     */
    public static String provideDemographicId(){
        return demoId;
    }

    @Override
    public TrackerListener getTrackerListener() {
        return this;
    }


    /**
     * Fetches the SDK opt-out status and demographic id off the calling thread and stores
     * them in the static fields.
     */
    private class SdkDevIdAndOptoutStateFetcherThread extends Thread {
        private final AppSdk appSdk;

        public SdkDevIdAndOptoutStateFetcherThread(AppSdk appSdk) {
            this.appSdk = appSdk;
        }

        @Override
        public void run() {
            // With no SDK the static fields keep their previous values.
            if (this.appSdk != null) {
                optout = this.appSdk.getOptOutStatus();
                demoId = this.appSdk.getDemographicId();
            }
        }
    }
}
