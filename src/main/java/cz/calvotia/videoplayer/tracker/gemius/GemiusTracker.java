/*
 * Turns the playback callbacks of items that carry a Gemius setup into hits for
 * GemiusTrackingService. Discrete events map to play, pause, stop or complete hits. Progress
 * callbacks add a continue hit once at least a minute has passed since the last play or continue
 * hit. Two pieces of state are shared across callbacks: currentSetup, refreshed by each playback
 * callback and reused when the device status changes, and lastContinueOffset, the position in ms
 * from which the next minute is counted.
 */
package cz.calvotia.videoplayer.tracker.gemius;

import cz.calvotia.videoplayer.cast.CastDeviceInfo;
import cz.calvotia.videoplayer.cast.DeviceStatusType;
import cz.calvotia.videoplayer.playback.PlaybackPlaylist;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.playback.state.PlaybackIndex;
import cz.calvotia.videoplayer.playback.state.PlaybackMetadata;
import cz.calvotia.videoplayer.playback.state.PlaybackState;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.player.PlayerInterface;
import cz.calvotia.videoplayer.player.event.PlaybackEvent;
import cz.calvotia.videoplayer.tracker.Tracker;
import cz.calvotia.videoplayer.tracker.TrackerListener;

import timber.log.Timber;

/**
 * Turns the player events of Gemius-trackable items into hits: play, pause, stop and complete,
 * and a "continue" hit for every minute played.
 */
public class GemiusTracker implements Tracker, TrackerListener {

    /**
     * These values are sent as the "ev" query parameter of the hit.
     */
    static final String EVENT_PLAY = "play";
    static final String EVENT_PAUSE = "pause";
    static final String EVENT_STOP = "stop";
    static final String EVENT_COMPLETE = "complete";
    static final String EVENT_CONTINUE = "continue";

    /**
     * 60000 ms of position between continue hits.
     */
    private static final int CONTINUE_INTERVAL_MS = 60 * 1000;

    private final GemiusTrackingService trackingService;
    private final PlayerInterface player;

    /** Setup of the item tracked last, for hits that come with no item. */
    private GemiusTrackingSetup currentSetup;
    /**
     * Position in ms of the last play or continue hit; progress positions are measured against it.
     */
    private int lastContinueOffset;

    public GemiusTracker(GemiusTrackingService trackingService, PlayerInterface player) {
        this.trackingService = trackingService;
        this.player = player;
    }

    @Override
    public boolean tracksPlaybackItem(PlaybackItemInterface playbackItem) {
        // Tracked only when the item is Gemius-trackable and has a non-null setup; because the
        // controller passes events only for tracked items, the casts in both playback callbacks
        // then hold.
        return playbackItem instanceof GemiusTrackablePlaybackItem
                && ((GemiusTrackablePlaybackItem) playbackItem).getGemiusTrackingSetup() != null;
    }

    @Override
    public TrackerListener getTrackerListener() {
        return this;
    }

    @Override
    public void onTrackerEvent(PlaybackEvent event, PlaybackState playbackState,
                               PlaybackItemInterface playbackItem, PlaybackIndex playbackIndex,
                               PlaybackMetadata playbackMetadata, PlaybackPlaylist playbackPlaylist) {
        // Refreshed on every event, even ignored ones, so a later device status hit uses the last
        // item's setup.
        currentSetup = ((GemiusTrackablePlaybackItem) playbackItem).getGemiusTrackingSetup();
        String hit;
        switch (event.getType()) {
            case STARTED:
                // Resetting the base here means the next continue hit comes a full minute after
                // playback (re)starts; for example, a resume at 90000 ms puts the next continue
                // hit at 150000 ms.
                lastContinueOffset = player.getCurrentOffset();
                hit = EVENT_PLAY;
                break;
            case RESUMED:
            case SEEK_FINISHED:
                lastContinueOffset = player.getCurrentOffset();
                hit = EVENT_PLAY;
                break;
            case PAUSED:
            // The start of a seek is reported as a pause, and its end as a play.
            case SEEK_STARTED:
                hit = EVENT_PAUSE;
                break;
            case INTERUPTED:
            case STOPPED:
            case PLAYBACK_FAILED:
                hit = EVENT_STOP;
                break;
            case COMPLETED:
                hit = EVENT_COMPLETE;
                break;
            // Other event types send nothing and leave lastContinueOffset as it is.
            default:
                return;
        }
        // The offset is read from the player, not taken from the event.
        send(hit, player.getCurrentOffset());
    }

    @Override
    public void onPlaybackProgressEvent(int position, int length,
                                        PlaybackState playbackState, PlaybackItemInterface playbackItem,
                                        PlaybackIndex playbackIndex, PlaybackPlaylist playbackPlaylist) {
        currentSetup = ((GemiusTrackablePlaybackItem) playbackItem).getGemiusTrackingSetup();
        // With a base of 0, a position of 59000 sends nothing and a position of 60500 sends a
        // continue hit at 60 s and moves the base to 60500, so the next one comes at 120500 or
        // later.
        if (position - lastContinueOffset >= CONTINUE_INTERVAL_MS) {
            lastContinueOffset = position;
            send(EVENT_CONTINUE, position);
        }
    }

    @Override
    public void onDeviceStatusChangedEvent(DeviceStatusType currentDeviceStatus,
                                           PlaybackJob currentPlaybackJob, CastDeviceInfo castDevice) {
        // playback going to a cast device ends what this device plays
        if (currentDeviceStatus == DeviceStatusType.GONE_CAST && currentSetup != null) {
            send(EVENT_STOP, currentPlaybackJob != null ? currentPlaybackJob.offset : player.getCurrentOffset());
        } else {
            Timber.d("Gemius: device status %s, no hit", currentDeviceStatus);
        }
    }

    private void send(String hit, int offsetMs) {
        // Integer division truncates, so 61999 ms is sent as 61 s, and a negative player duration
        // is sent as 0.
        trackingService.sendHit(currentSetup, hit, offsetMs / 1000, Math.max(0, player.getDuration() / 1000));
    }
}
