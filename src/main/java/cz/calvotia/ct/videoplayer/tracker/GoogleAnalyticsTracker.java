/*
 * Translates player events and progress ticks for a small set of item types into Google Analytics
 * event hits, all sent through trackEvent. Each callback picks an action and a category from the
 * event type, whether the item is an ad (a VastPlaybackItem) and whether it is a live stream. The
 * item's analytics title becomes the GA label. Three milestone flags, shared between
 * onTrackerEvent and onPlaybackProgressEvent, keep the 25/50/75 percent hits to one each per item;
 * STARTED clears them.
 */
package cz.calvotia.ct.videoplayer.tracker;

import com.google.android.gms.analytics.HitBuilders;

import cz.calvotia.ct.videoplayer.playback.CtMultiQualityUrlStreamPlaybackItem;
import cz.calvotia.ct.videoplayer.playback.CtUrlStreamPlaybackItem;
import cz.calvotia.videoplayer.cast.CastDeviceInfo;
import cz.calvotia.videoplayer.cast.DeviceStatusType;
import cz.calvotia.videoplayer.playback.PlaybackPlaylist;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.playback.item.VastPlaybackItem;
import cz.calvotia.videoplayer.playback.state.PlaybackIndex;
import cz.calvotia.videoplayer.playback.state.PlaybackMetadata;
import cz.calvotia.videoplayer.playback.state.PlaybackState;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.player.event.MediaPlayerError;
import cz.calvotia.videoplayer.player.event.PlaybackEvent;
import cz.calvotia.videoplayer.tracker.IGATracker;
import cz.calvotia.videoplayer.tracker.Tracker;
import cz.calvotia.videoplayer.tracker.TrackerListener;

import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class GoogleAnalyticsTracker implements Tracker, TrackerListener, IGATracker {

    /**
     * May be null. Every send path checks it first, so with no GA tracker nothing is sent and the
     * event callbacks only log a warning.
     */
    private final com.google.android.gms.analytics.Tracker analyticsTracker;

    /**
     * Each flag is set only once per item, so each milestone is sent at most once per item. The
     * flags are cleared when an item starts.
     */
    private boolean hit25pctg;
    private boolean hit50pctg;
    private boolean hit75pctg;

    /** GA action names */
    public static final String EVENT_ACTION_PLAY = "Prehrat";
    /**
     * RESUME is the same string as PLAY, and PAUSE (below) is the same string as STOP, so in GA a
     * resume looks like a play and a pause looks like a stop.
     */
    public static final String EVENT_ACTION_RESUME = EVENT_ACTION_PLAY;
    public static final String EVENT_ACTION_SEEKING = "Preskocit";
    public static final String EVENT_ACTION_STOP = "Zastavit";
    public static final String EVENT_ACTION_PAUSE = EVENT_ACTION_STOP;
    public static final String EVENT_ACTION_TO_FULLSCREEN = "Na Fullscreen";
    public static final String EVENT_ACTION_FROM_FULLSCREEN = "Z Fullscreenu";
    public static final String EVENT_ACTION_COMPLETE_25_PCTG = "25%";
    public static final String EVENT_ACTION_COMPLETE_50_PCTG = "50%";
    public static final String EVENT_ACTION_COMPLETE_75_PCTG = "75%";
    public static final String EVENT_ACTION_COMPLETE_100_PCTG = "100%";

    public static final String EVENT_ACTION_ERR_VIDEO_LOAD = "Nacteno";
    public static final String EVENT_ACTION_ERR_VIDEO_NOT_SUPPORTED = "Video Nepodporovano";

    public static final String EVENT_ACTION_HIDE = "Dalsi";
    public static final String EVENT_ACTION_SHOW = "Spusteni";

    public static final String EVENT_ACTION_EXIT = "Odejit";

    /** GA category names */
    public static final String EVENT_CATEGORY_VIDEO = "Video";
    public static final String EVENT_CATEGORY_VIDEO_TIMER = "Video Timer";
    public static final String EVENT_CATEGORY_AD = "Upoutavka";
    public static final String EVENT_CATEGORY_LIVE = "Zive";
    public static final String EVENT_CATEGORY_LIVE_WINDOW = "Okno zive";

    public GoogleAnalyticsTracker(com.google.android.gms.analytics.Tracker gaTracker) {
        this.analyticsTracker = gaTracker;
    }

    /**
     * Only these three item classes are accepted; any other item type gets no GA events from this
     * tracker.
     */
    @Override
    public boolean tracksPlaybackItem(PlaybackItemInterface playbackItem) {
        return playbackItem instanceof CtUrlStreamPlaybackItem
                || playbackItem instanceof VastPlaybackItem
                || playbackItem instanceof CtMultiQualityUrlStreamPlaybackItem;
    }

    @Override
    public void onTrackerEvent(PlaybackEvent event, PlaybackState playbackState,
                               PlaybackItemInterface playbackItem, PlaybackIndex playbackIndex,
                               PlaybackMetadata playbackMetadata, PlaybackPlaylist playbackPlaylist) {
        // action stays null for events that have no GA mapping, and then no hit is sent.
        // eventLabel actually holds the GA category, since it is passed as eventCategory to
        // trackEvent.
        String action = null;
        boolean isVideoAd = playbackItem instanceof VastPlaybackItem;
        String eventLabel = isVideoAd ? EVENT_CATEGORY_AD : EVENT_CATEGORY_VIDEO;
        switch (event.getType()) {
            // Events
            case STARTED:
                // Each new item starts with the milestone flags cleared, so its progress ticks can
                // send 25%, 50% and 75% again.
                hit25pctg = false;
                hit50pctg = false;
                hit75pctg = false;
                if (isVideoAd) {
                    action = EVENT_ACTION_SHOW;
                } else {
                    // Live non-ad starts use the live-window category; ad starts keep the ad
                    // category and send the show action instead.
                    if(playbackItem.isLiveStream()) {
                        eventLabel = EVENT_CATEGORY_LIVE_WINDOW;
                    }
                    action = EVENT_ACTION_PLAY;
                }
                break;
            case STOPPED:
                if (isVideoAd) {
                    action = EVENT_ACTION_EXIT;
                } else {
                    action = EVENT_ACTION_STOP;
                }
                break;
            case RESUMED:
                action = EVENT_ACTION_RESUME;
                break;
            case SEEK_STARTED:
                action = EVENT_ACTION_SEEKING;
                break;
            case COMPLETED:
                action = EVENT_ACTION_COMPLETE_100_PCTG;
                break;
            case FULLSCREEN_ON:
                // Both fullscreen cases switch live items to the plain live category, unlike start
                // and interrupt, which use the live-window category.
                if(playbackItem.isLiveStream()) {
                    eventLabel = EVENT_CATEGORY_LIVE;
                }
                action = EVENT_ACTION_TO_FULLSCREEN;
                break;
            case FULLSCREEN_OFF:
                if(playbackItem.isLiveStream()) {
                    eventLabel = EVENT_CATEGORY_LIVE;
                }
                action = EVENT_ACTION_FROM_FULLSCREEN;
                break;
            case NEXT:
                // Only ads report NEXT. For other items action stays null and nothing is sent.
                if(isVideoAd) {
                    action = EVENT_ACTION_HIDE;//skipping is hiding in this case
                }
                break;
            // An interruption sends the same action as a pause, but live items report it under the
            // live-window category.
            case INTERUPTED:
                if(playbackItem.isLiveStream()) {
                    eventLabel = EVENT_CATEGORY_LIVE_WINDOW;
                }
                action = EVENT_ACTION_PAUSE;
                break;
            case PAUSED:
                action = EVENT_ACTION_PAUSE;
                break;
            case PLAYBACK_FAILED:
                // A failure is reported only for a live item whose event is a MediaPlayerError
                // flagged as an unsupported format; every other failure sends nothing.
                if(playbackItem.isLiveStream() && event instanceof MediaPlayerError){
                    MediaPlayerError error = (MediaPlayerError) event;
                    if(error.isUnsupportedFormat()){
                        action = EVENT_ACTION_ERR_VIDEO_NOT_SUPPORTED;
                    }
                }
                break;
            case LOADED:
                // LOADED is reported only for live items; for on-demand items action stays null.
                if(playbackItem.isLiveStream()) {
                    action = EVENT_ACTION_ERR_VIDEO_LOAD;
                }
                break;
        }

        if (action != null) {
            if (analyticsTracker != null) {
                trackEvent(eventLabel, action, playbackItem.getTitleAnalytics());
            }
        }

        // This runs after every event, whether or not an action was chosen, so a missing GA
        // tracker logs a warning on each callback.
        if (analyticsTracker == null) {
            Timber.w("analyticsTracker is null, wrong setup?");
        }
    }

    @Override
    public void onPlaybackProgressEvent(int position, int length,
                                        PlaybackState playbackState, PlaybackItemInterface playbackItem,
                                        PlaybackIndex playbackIndex, PlaybackPlaylist playbackPlaylist) {
        // Live items report elapsed seconds in steps of ten under the timer category; on-demand
        // items report quarter milestones under the video category.
        boolean isLive = playbackItem.isLiveStream();
        String action = null;
        String eventLabel = EVENT_CATEGORY_VIDEO;
        if(isLive){
            eventLabel = EVENT_CATEGORY_VIDEO_TIMER;
            // position is in milliseconds and the int division drops the fraction first, e.g. 30
            // 500 becomes 30, which rounds to 30 and is sent as "30s".
            float duration = position / 1000;
            // No flag guards these hits, so each progress call that falls within a second that is
            // a multiple of ten sends its own hit.
            if(Math.round(duration) % 10 == 0){
                action = String.format(Locale.ENGLISH, "%ds", Math.round(duration));
            }
        } else {
            // Share of the item played, e.g. 45 000 of 180 000 gives 0.25. If length is 0, a
            // positive position gives Infinity, which passes every check on successive calls,
            // while position 0 gives NaN, which passes none.
            double percentageDouble= ((double) position / length);
            // The else-if chain sends at most one milestone per call. A jump from 0.1 to 0.8 sends
            // 25% on this call, then 50% and 75% on the next two. 100% is sent only by COMPLETED.
            if (percentageDouble >= 0.25 && !hit25pctg) {
                hit25pctg = true;
                action = EVENT_ACTION_COMPLETE_25_PCTG;
            } else if (percentageDouble >= 0.5 && !hit50pctg) {
                hit50pctg = true;
                action = EVENT_ACTION_COMPLETE_50_PCTG;
            } else if (percentageDouble >= 0.75 && !hit75pctg) {
                hit75pctg = true;
                action = EVENT_ACTION_COMPLETE_75_PCTG;
            }

        }

        if (action != null) {
            if (analyticsTracker != null) {
                trackEvent(eventLabel, action, playbackItem.getTitleAnalytics());
            }
        }

        // As in onTrackerEvent, the warning fires on every progress call while no GA tracker is
        // set.
        if (analyticsTracker == null) {
            Timber.w("analyticsTracker is null, wrong setup?");
        }
    }

    @Override
    public void trackScreen(String screen) {
        // Screens are not tracked by this class; the call only logs a warning.
        Timber.w("unable to track screen, wrong call?");
    }

    @Override
    public void trackEvent(String eventCategory, String eventAction, String eventTitle) {
        if (analyticsTracker != null) {
            // Every hit carries custom dimension 1 set to the constant "PROD" alongside the
            // category, action and label.
            Map<String, String> gaEvent = new HitBuilders.EventBuilder()
                    .setCategory(eventCategory)
                    .setAction(eventAction)
                    .setLabel(eventTitle)
                    .setCustomDimension(1, "PROD")
                    .build();
            Timber.d("GA_EVENT %s", gaEvent);

            // Sending is left to the GA tracker; this method builds the hit map and hands it over.
            analyticsTracker.send(gaEvent);
        }
    }

    @Override
    public TrackerListener getTrackerListener() {
        // The same instance acts as both tracker and listener, so the milestone flags belong to
        // the object the player calls back.
        return this;
    }

    @Override
    public void onDeviceStatusChangedEvent(DeviceStatusType currentDeviceStatus, PlaybackJob currentPlaybackJob, CastDeviceInfo castDevice) {
        // do nothing
    }
}
