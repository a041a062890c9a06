/*
 * A video ad. prepare hands the VAST url to the VastProcessor, which must be set before the first
 * prepare. Every result is posted to the handler, so state changes and listener calls happen on
 * that thread. A valid ad marks the item prepared; an invalid ad or a failed load marks it invalid
 * and reports an error. Later prepare calls after a success skip the fetch. The job, skip offset,
 * click-through and title all come from the stored videoAdWrapper.
 */
package cz.calvotia.videoplayer.playback.item;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cz.calvotia.videoplayer.playback.PlaybackItemError;
import cz.calvotia.videoplayer.playback.PlaybackPlaylist;
import cz.calvotia.videoplayer.playback.PlaybackSourceCriteria;
import cz.calvotia.videoplayer.playback.state.PlaybackState;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.player.event.PlaybackEventListener;
import cz.calvotia.videoplayer.ui.overlay.AdOverlaySetup;
import cz.calvotia.videoplayer.ui.overlay.OverlaySetup;
import cz.calvotia.videoplayer.vast.VastProcessor;
import cz.calvotia.videoplayer.vast.model.VideoAdWrapper;

import timber.log.Timber;

/**
 * A video ad given by the url of its VAST document. Preparing reads the VAST (through the
 * VastProcessor set with setVastProcessor); the job then plays the ad's media file. An ad that
 * can't be had is invalid and is skipped.
 */
public class VastPlaybackItem implements PlaybackItemInterface {

    protected final String url;
    protected final Handler handler;
    /**
     * The ad read on the last successful prepare; null before.
     */
    protected VideoAdWrapper videoAdWrapper;
    private VastProcessor vastProcessor;
    private boolean prepared;
    private boolean invalid;

    public VastPlaybackItem(String url) {
        // Without an explicit handler, callbacks are posted to the main thread.
        this(url, new Handler(Looper.getMainLooper()));
    }

    public VastPlaybackItem(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    public void setVastProcessor(VastProcessor vastProcessor) {
        this.vastProcessor = vastProcessor;
    }

    /**
     * Called on the handler once the VAST has been read, before the listener hears of it, so
     * subclasses can take what they need from videoAdWrapper.
     */
    protected void prepareCompleted() {
        Timber.d("VAST prepared: %s", videoAdWrapper);
    }

    @Override
    public void prepare(final PrepareListener listener) {
        if (prepared) {
            // Completion is still posted rather than called directly, so the listener is notified
            // asynchronously whether or not the VAST is fetched.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlaybackItemPrepareComplete(VastPlaybackItem.this);
                }
            });
            return;
        }
        vastProcessor.process(url, new VastProcessor.Listener() {
            @Override
            public void onVastProcessed(final VideoAdWrapper videoAd) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stored even when invalid, so prepareCompleted and getTitle see a
                        // rejected ad too; createJobInstance still returns null for it.
                        videoAdWrapper = videoAd;
                        prepareCompleted();
                        if (videoAd.isValid()) {
                            prepared = true;
                            // Clears a failure left by an earlier prepare, so a retry that
                            // succeeds makes the item valid again.
                            invalid = false;
                            listener.onPlaybackItemPrepareComplete(VastPlaybackItem.this);
                        } else {
                            invalid = true;
                            listener.onPlaybackItemPrepareError(VastPlaybackItem.this,
                                    new PlaybackItemError.VastError(false, true, "No playable ad in VAST " + url, null));
                        }
                    }
                });
            }

            @Override
            public void onVastFailed(final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // prepared stays false here, so a later prepare call fetches the VAST
                        // again.
                        invalid = true;
                        listener.onPlaybackItemPrepareError(VastPlaybackItem.this,
                                new PlaybackItemError.VastError(true, true, "Unable to load VAST " + url, e));
                    }
                });
            }
        });
    }

    @Override
    public PlaybackJob createJobInstance(PlaybackSourceCriteria criteria, boolean mainJob) {
        // Validity is checked instead of prepared because the field is null before any read and an
        // invalid ad has no playable media. Criteria and mainJob are ignored.
        if (videoAdWrapper == null || !videoAdWrapper.isValid()) {
            return null;
        }
        // Ad jobs are never live or timeshift, start at 0 and carry no aspect.
        return new PlaybackJob(videoAdWrapper.getMediaFile().getSource(), 0, false, false, false, null);
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isInvalid() {
        return invalid;
    }

    /**
     * An ad that fails is passed over: the programme matters more.
     */
    @Override
    public boolean shouldSkipWhenInvalid() {
        return true;
    }

    @Override
    public boolean shouldResumeFromLastOffset() {
        return false;
    }

    @Override
    public OverlaySetup createOverlaySetup(PlaybackPlaylist playlist) {
        // The overlay can be built before the VAST is read, in which case it gets a null skip
        // offset.
        return new AdOverlaySetup(videoAdWrapper != null ? videoAdWrapper.getSkipOffsetMs() : null);
    }

    @Override
    public PlaybackEventListener getPlaybackEventListener() {
        return null;
    }

    /**
     * A click opens the ad's click-through page; the player pauses meanwhile.
     */
    @Override
    public boolean onVideoClick(Activity activity, PlaybackState state) {
        // With no ad or no click-through url, false lets playback continue.
        if (videoAdWrapper == null || videoAdWrapper.getClickThroughUrl() == null) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoAdWrapper.getClickThroughUrl())));
            return true;
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "No activity for ad click-through %s", videoAdWrapper.getClickThroughUrl());
            // When no app can open the url, the failure is logged and false keeps the player
            // playing.
            return false;
        }
    }

    @Override
    public boolean isLiveStream() {
        return false;
    }

    @Override
    public String getTitle() {
        // null until a VAST document has been read.
        return videoAdWrapper != null ? videoAdWrapper.getAdTitle() : null;
    }

    @Override
    public String getTitleAnalytics() {
        return getTitle();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{url=" + url + ", ad=" + videoAdWrapper + '}';
    }
}
