/*
 * Wraps ExoPlayer playback behind PlayerInterface. play() stores a job in nextJob, and
 * prepareNewPlayer turns it into nextPlayer, choosing a DASH source with Widevine DRM, a
 * progressive source or an HLS source from the job URL. When that player first reports buffering,
 * the shared event listener promotes it to currentPlayer and currentJob. Later state changes then
 * drive the start-offset seek, seek-finished, completion and error events. A self-rescheduling
 * status checker runs every second on the handler and derives currentOffset for live, timeshift or
 * on-demand jobs. Wifi, wake and audio-focus locks are taken on each play() and dropped when the
 * current player finishes without keepLocks.
 */
package cz.calvotia.videoplayer.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.Rational;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.squareup.picasso.Picasso;

import cz.calvotia.ct.playerlib2.R;
import cz.calvotia.videoplayer.cast.CastDeviceInfo;
import cz.calvotia.videoplayer.cast.DeviceStatusType;
import cz.calvotia.videoplayer.player.event.MediaPlayerError;
import cz.calvotia.videoplayer.player.event.PlaybackError;
import cz.calvotia.videoplayer.player.event.PlaybackEvent;
import cz.calvotia.videoplayer.player.event.PlaybackEventEmitter;
import cz.calvotia.videoplayer.player.event.PlaybackEventEmitterInterface;
import cz.calvotia.videoplayer.player.event.PlaybackEventListener;
import cz.calvotia.videoplayer.player.event.PlaybackEventType;
import cz.calvotia.videoplayer.player.event.PlaybackSeekEvent;
import cz.calvotia.videoplayer.ui.BaseVideoView;
import cz.calvotia.videoplayer.ui.OrderTrackSelectionView;
import cz.calvotia.videoplayer.ui.overlay.ControllerOverlay;

import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

/**
 * The wrapper is its own audio-focus listener, so aquireLocks registers this object and
 * onAudioFocusChange pauses, resumes or stops the current player.
 */
public class ExoPlayerWrapper implements PlayerInterface, PlaybackEventEmitterInterface, AudioManager.OnAudioFocusChangeListener {
    /**
     * currentPlayer is the player that is reported and controlled. nextPlayer holds a freshly
     * built player until its first BUFFERING state promotes it, which leaves nextPlayer null
     * again.
     */
    private SimpleExoPlayer currentPlayer = null, nextPlayer = null;
    /**
     * Jobs paired with the players above. nextJob is set before its player exists, which lets
     * surfaceCreated prepare a deferred video job later.
     */
    private PlaybackJob currentJob = null, nextJob = null;
    private Activity context; // activity
    /**
     * Reset on every successful prepare. In live mode without timeshift, currentOffset is the
     * number of milliseconds since this moment, so a player prepared 90 seconds ago reports 90000.
     */
    private Calendar sessionStart = Calendar.getInstance();
    private BaseVideoView videoView;
    private Picasso picasso;
    /**
     * Both values are in milliseconds. currentDuration is -1 when unknown (after a reset or when
     * the player reports C.TIME_UNSET), and that makes isSeekable false.
     */
    private int currentOffset, currentDuration;       // position in currently playing video
    /**
     * prepared is cleared before each prepare and set on that player's first READY, so the
     * start-offset logic runs once per player. seeking is set by any position discontinuity and
     * consumed by the next READY. detectedNotSeekable is cleared in resetPlayerState and, when
     * true, skips the start-offset seek.
     */
    private boolean prepared, seeking, detectedNotSeekable;
    /**
     * Created in the constructor, so it is bound to the looper of the constructing thread; it
     * carries the once-a-second status checker runs.
     */
    private Handler handler;
    private final boolean isLiveMode;
    /**
     * Holds only the listener most recently created by createPlayerEventListener, and this is the
     * listener finishAndResetPlayer removes from a player.
     */
    private Player.EventListener playerEventListener;
    /**
     * License server URL for the Widevine HTTP callback. It is read each time a DASH source is
     * built, so it must be set before play() of such a job.
     */
    private String widevineProxyUrl;
    /**
     * When true, every MediaDrm created by the DRM provider gets its securityLevel property set to
     * L3.
     */
    private boolean enforceL3;
    private FullscreenListener fullscreenListener;
    private PlayPauseListener playPauseListener;
    /**
     * Set by pause(). The status checker compares it with the current time, and after more than 3
     * minutes paused in live mode it asks the play/pause listener for timeshift.
     */
    private Date lastPause; // used in timeshift mode with live

    /**
     * Set back to -1 once a seek completes. It is compared with currentJob.offset to tell the
     * initial start-offset seek apart from other seeks.
     */
    private int currentSeekToOffset = -1; // offset of last seek() call


    // power locks
    private WifiManager.WifiLock wifiLock;
    /**
     * Both locks are recreated in aquireLocks. The references are cleared in releaseLocks only if
     * the lock was still held.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Fetched once in the constructor and used to request and abandon focus, with this wrapper as
     * the listener.
     */
    private AudioManager audioManager;

    // fullscreen stuff
    public boolean inFullscreen = false;

    /**
     * Single outlet for playback, progress and device-status events sent to registered listeners.
     */
    private PlaybackEventEmitter playbackEventEmitter;

    /**
     * Click and surface callbacks are wired only when the view has a video surface, so the wrapper
     * also works with a null view for audio. The constructor then starts the status checker, which
     * keeps rescheduling itself, and applies the initial windowed layout from the real display
     * size.
     */
    public ExoPlayerWrapper(Activity context, BaseVideoView videoView, Picasso picasso, boolean isLiveMode, boolean enforceL3) {
        this.videoView = videoView;
        this.playbackEventEmitter = new PlaybackEventEmitter();
        this.context = context;
        this.picasso = picasso;
        this.isLiveMode = isLiveMode;
        this.enforceL3 = enforceL3;

        if (videoView != null && videoView.getVideoSurface() != null) {
            // The surface callback lets a deferred video job start once the surface exists, and
            // detaches or ends playback when the surface goes away.
            this.videoView.getVideoSurface().setExternalSurfaceCallback(this.createSurfaceListener());
            this.videoView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Timber.i("VideoView onClick");
                            // The event carries the current job and offset; both may be null or
                            // zero when nothing is playing.
                            playbackEventEmitter.triggerPlaybackEvent(new PlaybackEvent(PlaybackEventType.VIDEO_CLICK, currentJob, currentOffset));
                        }
                    }
            );
        }

        // The handler must exist before the first status run, because that run's finally block
        // posts the next run on it.
        handler = new Handler();
        mStatusChecker.run();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // getRealMetrics includes the system bar areas, so the view receives the full physical
        // screen size.
        context.getWindowManager().getDefaultDisplay().getRealMetrics(displaymetrics);
        if (videoView != null) videoView.toggleFullscreen(inFullscreen, displaymetrics);
    }

    /**
     * Stored only; prepareNewPlayer passes it to the DRM session manager when the job URL selects
     * DASH.
     */
    public void setWidevineProxyUrl(String widevineProxyUrl) {
        this.widevineProxyUrl = widevineProxyUrl;
    }


    @Override
    public void setFullscreenListener(FullscreenListener listener) {
        this.fullscreenListener = listener;
    }

    @Override
    public void setPlayPauseListener(PlayPauseListener listener) {
        this.playPauseListener = listener;
    }



    /**
     * Opens a track dialog for renderer index 0 of the current player. It does nothing when there
     * is no player or tracks are not mapped yet. The disable and adaptive options are switched off
     * so a single fixed track is chosen.
     */
    @Override
    public void showQualityPicker() {
        if (currentPlayer == null) return;
        // The cast relies on SimpleExoPlayer.Builder creating a DefaultTrackSelector, which the
        // builders in prepareNewPlayer do because no selector is set.
        DefaultTrackSelector trackSelector = (DefaultTrackSelector) currentPlayer.getTrackSelector();
        if (trackSelector != null && trackSelector.getCurrentMappedTrackInfo() != null) {

            Pair dialogPair = OrderTrackSelectionView.getDialog(context, context.getString(R.string.videoquality_dialog_title), trackSelector, 0);
            ((OrderTrackSelectionView) dialogPair.second).setShowDisableOption(false);
            ((OrderTrackSelectionView) dialogPair.second).setAllowAdaptiveSelections(false);
            ((AlertDialog) dialogPair.first).show();

        }
    }

    @Override
    public void onPipRequest() {
        PictureInPictureParams.Builder pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
        // The longer side goes over the shorter, so the ratio is at least one. For example, a
        // 1080x1920 portrait view gives 1920/1080.
        Rational rational = new Rational(
                Math.max(videoView.getWidth(), videoView.getHeight()),
                Math.min(videoView.getHeight(), videoView.getWidth())
        );
        pictureInPictureParamsBuilder.setAspectRatio(rational).build();
        context.enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
    }

    /**
     * Returned for the hosting activity, which forwards configuration changes so the layout is
     * recomputed.
     */
    public PlayerActivityListener getActivityListener() {
        return this.playerActivityListener;
    }

    /**
     * Flips the fullscreen flag and tells the fullscreen listener and event subscribers. It then
     * hands fresh real display metrics to the view and returns the new state.
     */
    @Override
    public boolean toggleFullscreen() {
        inFullscreen = !inFullscreen;
        Timber.d("toggleFullscreen(): %s", inFullscreen);

        DisplayMetrics displaymetrics = new DisplayMetrics();

        if (fullscreenListener != null) fullscreenListener.onFullscreenToggle(inFullscreen);

        this.playbackEventEmitter.triggerPlaybackEvent(new PlaybackEvent(
                inFullscreen ? PlaybackEventType.FULLSCREEN_ON : PlaybackEventType.FULLSCREEN_OFF,
                currentJob,
                this.currentOffset
        ));

        context.getWindowManager().getDefaultDisplay().getRealMetrics(displaymetrics);
        videoView.toggleFullscreen(inFullscreen, displaymetrics);

        return inFullscreen;
    }

    @Override
    public boolean isInFullscreen() {
        return inFullscreen;
    }

    @Override
    public int getCurrentOffset() {

        return this.currentOffset;
    }

    @Override
    public int getDuration() {
        return this.currentDuration;
    }

    /**
     * A player counts as playing only when it is READY with playWhenReady set. A buffering or
     * paused player reports false.
     */
    @Override
    public boolean isPlaying() {
        return this.currentPlayer != null && currentPlayer.getPlaybackState() == Player.STATE_READY && this.currentPlayer.getPlayWhenReady();
    }

    /**
     * Needs active playback plus a known, non-zero duration. For example, a paused video, or a
     * live stream whose duration maps to -1, is not seekable.
     */
    @Override
    public boolean isSeekable() {
        return this.isPlaying() && !detectedNotSeekable && this.currentDuration != 0 && this.currentDuration != -1;
    }

    /**
     * With no current job, the timeshift, live and audio-only queries all return false.
     */
    @Override
    public boolean isTimeshiftMode() {
        if (this.currentJob == null) return false;
        return this.currentJob.timeshift;
    }

    @Override
    public boolean isLive() {
        if (this.currentJob == null) return false;
        return this.currentJob.live;
    }

    @Override
    public boolean isOnlyAudio() {
        return this.currentJob != null && this.currentJob.audioonly;
    }

    /**
     * Replaces whatever is playing. Locks are renewed for the new job's audio mode, and the old
     * current player is finished with keepLocks true so the locks just taken survive. A player
     * still being prepared is discarded. Video jobs are prepared now only if the surface is ready.
     */
    @Override
    public void play(PlaybackJob pj) {
        releaseLocks();
        aquireLocks(pj.audioonly);
        if (videoView != null) videoView.getControllerOverlay().showLoader();

        Timber.i("Called play for %s, nextJob? %s, currentPlayer %s, nextPlayer %s", pj, nextJob, currentPlayer, nextPlayer);

        if (currentPlayer != null) {
            Timber.d("Quiting currentPlayer");
            finishCurrentPlayer(true);
        }
        if (nextPlayer != null) {
            Timber.w("play(): Quitting nextPlayer! (something is preparing)");
            // stop(true) resets the player before release, dropping its media source.
            nextPlayer.stop(true);
            nextPlayer.release();
            nextPlayer = null;
            nextJob = null;
        }

        // Stored before preparation so the surface callback and the player listener can find the
        // job.
        nextJob = pj;
        // video jobs without a ready surface are prepared later from surfaceCreated()
        if (pj.audioonly || isVideoSurfaceReady()) prepareNewPlayer(0);
    }

    /**
     * Offsets are milliseconds in the current player's timeline. The call is ignored when no
     * player exists.
     */
    @Override
    public void seekTo(int offset) {
        Timber.d("seekTo %s requested", offset);
        if (this.currentPlayer != null) {
            // ignore seeks beyond the known duration
            if (this.currentPlayer.getDuration() < offset) return;
            // In timeshift mode, targets below 3000 ms are moved to 6000 ms. For example,
            // seekTo(1500) seeks to 6000.
            if (this.isTimeshiftMode() && offset < 3000) {
                offset = 6000;
            }
            if (videoView != null) videoView.getControllerOverlay().showLoader();

            this.currentPlayer.seekTo(offset);

            // Remembered so the READY that follows the discontinuity can report SEEK_FINISHED or
            // RESUMED for this target.
            this.currentSeekToOffset = offset;
            this.playbackEventEmitter.triggerPlaybackEvent(new PlaybackSeekEvent(
                    PlaybackEventType.SEEK_STARTED,
                    currentJob,
                    this.currentOffset,
                    offset
            ));
        }
    }

    /**
     * Acts only when not already playing, so a repeated call emits no second STARTED event.
     */
    @Override
    public void start() {
        Timber.d("start requested");
        if (this.currentPlayer != null && !this.isPlaying()) {
            currentPlayer.setPlayWhenReady(true);

            this.playbackEventEmitter.triggerPlaybackEvent(new PlaybackEvent(
                    PlaybackEventType.STARTED,
                    currentJob,
                    this.currentOffset
            ));
        }
    }

    /**
     * Emits PAUSED whenever a player exists, even if it is already paused, then clears
     * playWhenReady.
     */
    @Override
    public void pause() {

        Timber.d("dbg quality: pause requested, will pause? %s", this.currentPlayer != null && this.isPlaying());
        if (this.currentPlayer != null) {

            this.playbackEventEmitter.triggerPlaybackEvent(new PlaybackEvent(
                    PlaybackEventType.PAUSED,
                    currentJob,
                    this.currentOffset
            ));

            this.currentPlayer.setPlayWhenReady(false);
            // the status checker requests timeshift after a long pause in live mode
            lastPause = new Date();
        }
    }

    /**
     * Emits STOPPED, then releases the player and all locks. interrupt() does the same work but
     * reports INTERUPTED.
     */
    @Override
    public void stop() {
        Timber.d("stop requested");
        if (this.currentPlayer != null) {
            this.playbackEventEmitter.triggerPlaybackEvent(new PlaybackEvent(
                    PlaybackEventType.STOPPED,
                    currentJob,
                    this.currentOffset
            ));
            finishCurrentPlayer(false);
        }
    }

    @Override
    public void interrupt() {
        Timber.d("interrupt requested");
        if (this.currentPlayer != null) {
            playbackEventEmitter.triggerPlaybackEvent(
                    new PlaybackEvent(
                            PlaybackEventType.INTERUPTED,
                            currentJob,
                            getCurrentOffset()));
            finishCurrentPlayer(false);
        }
    }

    @Override
    public void showLoader() {
        if (videoView != null) {
            Timber.d("showing loader");
            videoView.getControllerOverlay().showLoader();
        }
    }

    @Override
    public void hideLoader() {
        if (videoView != null) {
            Timber.d("hiding loader");
            videoView.getControllerOverlay().hideLoader();
        }
    }

    /**
     * Only emits COMPLETED for the current job and offset; the player is left untouched, so
     * listeners decide what follows.
     */
    @Override
    public void skip() {
        this.playbackEventEmitter.triggerPlaybackEvent(new PlaybackEvent(
                PlaybackEventType.COMPLETED,
                currentJob,
                this.currentOffset
        ));
    }

    /**
     * A null or empty URL still shows the thumbnail view with whatever image it already holds.
     */
    @Override
    public void showThumbnail(String url) {
        if (videoView != null) {
            Timber.d("Showing thumbnail %s", url);
            if (url != null && !"".equals(url)) {
                // We have to flush current bitmpa before picasso loads new one
                videoView.getControllerOverlay().getThumbnailImageView().setImageBitmap(null);
                picasso.load(url).into(videoView.getControllerOverlay().getThumbnailImageView());
            }
            videoView.getControllerOverlay().showThumbnail();
        }
    }

    @Override
    public void hideThumbnail() {
        if (videoView != null) videoView.getControllerOverlay().hideThumbnail();
    }

    @Override
    public void showOverlayMessage(CharSequence message) {
        if (videoView != null) {
            Timber.d("showing overlay %s", message);
            videoView.getControllerOverlay().showOverlayMessage(message);
        }
    }

    @Override
    public void hideOverlayMessage() {
        if (videoView != null) {
            Timber.d("hiding overlay");
            videoView.getControllerOverlay().hideOverlayMessage();
        }
    }


    @Override
    public void addPlaybackEventListner(PlaybackEventListener listener) {
        this.playbackEventEmitter.addPlaybackEventListner(listener);
    }

    @Override
    public void removePlaybackEventListener(PlaybackEventListener listener) {
        this.playbackEventEmitter.removePlaybackEventListener(listener);
    }

    /**
     * Null when there is no video view; the player listener checks for this before showing the
     * loader.
     */
    @Override
    public ControllerOverlay getControllerOverlay() {
        return videoView != null ? videoView.getControllerOverlay() : null;
    }

    /**
     * GONE_CAST is reported only while a local player exists. The interrupt that follows emits
     * INTERUPTED and frees the player and locks when one exists.
     */
    @Override
    public void notifyStartedCast(CastDeviceInfo deviceInfo) {
        if (this.currentPlayer != null) {
            this.playbackEventEmitter.triggerDeviceStatus(
                    DeviceStatusType.GONE_CAST,
                    this.currentJob,
                    deviceInfo
            );
        }
        interrupt();
    }

    /**
     * The job is null if notifyStartedCast interrupted playback and nothing has been played since,
     * because finishing the player clears currentJob.
     */
    @Override
    public void notifyDisconnectedCast() {
        this.playbackEventEmitter.triggerDeviceStatus(
                DeviceStatusType.FINISHED_CAST,
                this.currentJob,
                null
        );
    }

    /**
     * Surface lifecycle hooks. Creation prepares a video job that was waiting for a surface;
     * destruction detaches the surface from a playing video player.
     */
    private SurfaceHolder.Callback createSurfaceListener() {
        return new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // a video job waiting for the surface can be prepared now
                if (nextJob != null && !nextJob.audioonly) prepareNewPlayer(0);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Timber.d(
                        "surfaceDestroyed(): on player wrapper %s, audionly? %s",
                        currentPlayer == null ? "null" : isPlaying(),
                        currentJob != null ? currentJob.audioonly : "null"
                );
                if (currentPlayer != null && isPlaying() && !currentJob.audioonly) {
                    Timber.d("surfaceDestroyed(): remove surface from playe");
                    // The holder is cleared before any finishing, so the player no longer targets
                    // the destroyed surface.
                    currentPlayer.setVideoSurfaceHolder(null);

                    // When the flag is false, the player keeps running with no surface attached.
                    // When it is true (the default), playback is reported as interrupted, and the
                    // player and locks are released.
                    if (triggerPlayerFinishingWhenSurfaceDesttroyed) {
                        Timber.i("Stoping player (surface destroyed)");
                        playbackEventEmitter.triggerPlaybackEvent(
                                new PlaybackEvent(PlaybackEventType.INTERUPTED, currentJob, currentOffset));
                        finishCurrentPlayer(false);
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
        };
    }

    /**
     * Runs at the start of every preparation, so offset, duration and seekability from the
     * previous player are not carried over; a duration of -1 marks it unknown.
     */
    private void resetPlayerState() {
        this.currentOffset = 0;
        updateDuration(-1);
        detectedNotSeekable = false;
    }

    /**
     * Clears currentJob before releasing, so the status checker and listener stop seeing the job.
     * keepLocks is true only where another player is taking over.
     */
    public void finishCurrentPlayer(boolean keepLocks) {
        Timber.d("finishCurrentPlayer requested");
        currentJob = null;
        finishAndResetPlayer(currentPlayer);
        currentPlayer = null;
        if (!keepLocks) releaseLocks();
    }

    /**
     * Drops a pending job and its player without touching the current one or the locks.
     */
    public void finishNextPlayer() {
        Timber.d("finishNextPlayer requested");
        nextJob = null;
        if (nextPlayer != null) finishAndResetPlayer(nextPlayer);
        nextPlayer = null;
    }

    /**
     * Default true: a destroyed surface ends video playback.
     */
    private boolean triggerPlayerFinishingWhenSurfaceDesttroyed = true;

    public void setTriggerPlayerFinishingWhenSurfaceDesttroyed(boolean triggerPlayerFinishingWhenSurfaceDesttroyed) {
        this.triggerPlayerFinishingWhenSurfaceDesttroyed = triggerPlayerFinishingWhenSurfaceDesttroyed;
    }

    /**
     * Stops a READY player, resets and releases it, then detaches the most recent event listener.
     * An IllegalStateException is logged and swallowed, so callers still clear their references
     * afterwards.
     */
    private void finishAndResetPlayer(ExoPlayer ePlayer) {
        if (ePlayer != null) {
            try {
                Timber.i("finishCurrentPlayer releasing instance %s", ePlayer);
                if (ePlayer.getPlaybackState() == Player.STATE_READY) {
                    Timber.i("finishAndResetPlayer(): calling player stop");
                    ePlayer.stop();
                }
                Timber.i("finishAndResetPlayer(): calling player reset");
                ePlayer.stop(true);
                Timber.i("finishAndResetPlayer(): calling player release");
                ePlayer.release();
                Timber.i("finishAndResetPlayer(): player release finished");
                ePlayer.removeListener(playerEventListener);

            } catch (IllegalStateException i) {
                Timber.e(i, "IllegalState when finishCurrentPlayer");
            }
        }
    }

    /**
     * Takes a full wifi lock, a partial wake lock, keep-screen-on for video jobs and music-stream
     * audio focus. Each call creates new lock objects, which is why play() releases the previous
     * ones first.
     */
    private void aquireLocks(boolean audioonly) {
        Timber.i("aquiring wifi and wake lock");
        // wifi lock
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager)
                this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wm.createWifiLock(android.net.wifi.WifiManager.WIFI_MODE_FULL, "player_wifi_lock");
        wifiLock.acquire();

        // power lock
        android.os.PowerManager powerManager = (android.os.PowerManager)
                this.context.getSystemService(Context.POWER_SERVICE);

        wakeLock = powerManager.newWakeLock(
                android.os.PowerManager.PARTIAL_WAKE_LOCK,
                "CT:player_wakelock_tag"
        );
        // With a timeout the wake lock lapses on its own; once lapsed, isHeld is false and
        // releaseLocks skips it.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

        Timber.d("lock state: wifi %s, power %s", wifiLock.isHeld(), wakeLock.isHeld());

        if (!audioonly && this.context != null && this.context.getWindow() != null) {
            Timber.d("Adding FLAG_KEEP_SCREEN_ON");
            // The window flag is added through runOnUiThread, which runs at once when already on
            // the UI thread and posts otherwise.
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }

        // aquire audio focus and register callback
        final int result = this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        // A failed request is only logged; playback goes ahead without focus.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) Timber.e("aquireLocks(): audiofocus failed");
        else Timber.i("aquireLocks(): audiofocus gained");
    }

    /**
     * A transient loss pauses, a regain restarts when a job exists, and a permanent loss stops and
     * abandons focus. AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK matches none of these branches and
     * changes nothing.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Lost focus for a short time: pause playback

            Timber.w("onAudioFocusChange(): transient focus lost focus lost");
            pause();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // Focus regained: resume playback if there is a job
            Timber.d("onAudioFocusChange(): audiofocus gain");
            if (currentJob != null) {
                start();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Lost focus for an unbounded amount of time: stop playback and release media player
            Timber.d("onAudioFocusChange(): audiofocus loss");
            stop();
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Each lock is released only if still held, so the method can run after a lock has timed out.
     * It also clears keep-screen-on and abandons audio focus.
     */
    private void releaseLocks() {
        Timber.i("releasing wifi and wake lock");
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
            wifiLock = null;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        if (this.context != null && this.context.getWindow() != null) {
            Timber.d("Removing FLAG_KEEP_SCREEN_ON");
            this.context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        this.audioManager.abandonAudioFocus(this);
    }


    // creates player instance, mediasource and prepares the player
    private void prepareNewPlayer(int retry) {
        // The retry value only changes logging; the callers pass 0.
        Timber.d("Preparing new player for nextJob %s, is surface ready? %s",
                nextJob, isVideoSurfaceReady());

        // Offset and duration are cleared now, although the old current player, if any, keeps
        // running until the new one first buffers.
        this.resetPlayerState();

        MediaSource mediaSource = null;

        // One data source factory, carrying the app user agent, serves all three source types.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                context,
                Util.getUserAgent(context, "APP")
        );

        try {

            // The URL picks the source. A URL ending in .mpd or containing dash uses DASH with
            // Widevine. A URL not starting with http uses a progressive source. Any other http or
            // https URL, whether it ends in .m3u8 or .mp4, goes to HLS.
            if (nextJob.url.endsWith(".mpd") || nextJob.url.contains("dash")) {
                DefaultDrmSessionManager drm6 = buildDrmSessionManagerV18(widevineProxyUrl, null);

                SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder( this.context , new DefaultRenderersFactory(this.context));
                nextPlayer = builder.build();

                // DRM events are delivered on the player's application looper to its analytics
                // collector.
                Handler drmHandler = new Handler(nextPlayer.getApplicationLooper());

                DashMediaSource.Factory dashSF = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory);

                mediaSource = dashSF.setDrmSessionManager(drm6).createMediaSource(MediaItem.fromUri(Uri.parse(nextJob.url)));
                mediaSource.addDrmEventListener(drmHandler, nextPlayer.getAnalyticsCollector());
            } else if (!nextJob.url.startsWith("http")) {
                nextPlayer = new SimpleExoPlayer.Builder(this.context).build();
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(nextJob.url)));
            } else {
                nextPlayer = new SimpleExoPlayer.Builder(this.context).build();
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(nextJob.url)));

            }
            // LOADED fires once the player and source exist, before prepare.
            this.playbackEventEmitter.triggerPlaybackEvent(new PlaybackEvent(
                    PlaybackEventType.LOADED,
                    nextJob,
                    this.currentOffset
            ));
        }
        catch (Exception e) {
            // Any failure while building the player or source, such as UnsupportedDrmException
            // from the DRM builder, emits PlaybackError and ends preparation.
            Timber.e("Failed to set player datasource %s, IO: %s", nextJob.url, e);
            this.playbackEventEmitter.triggerPlaybackEvent(new PlaybackError(nextJob, this.currentOffset));

            return;
        }

        // The view takes its aspect from the job rather than from decoded video size.
        if (this.videoView != null) this.videoView.updateAspect(this.nextJob.aspect);

        Timber.d("prepareNewPlayer(): actitivty %s videoview %s", this.context, this.videoView);

        // Audio-only jobs, and a wrapper without a video view, attach no surface to the player.
        if (!nextJob.audioonly && videoView != null) {
            // Attaching the surface view lets the player follow that view's surface.
            nextPlayer.setVideoSurfaceView(videoView.getVideoSurface());
        }


        nextPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1, int i2, float v) {
            }

            @Override
            public void onRenderedFirstFrame() {
            }
        });

        // Each player gets a fresh listener, which also replaces playerEventListener.
        nextPlayer.addListener(createPlayerEventListener());
        try {
            // Cleared so this player's first READY runs the start logic.
            prepared = false;
            // The job offset is not applied here; it is applied by a seek on the first READY.
            nextPlayer.setMediaSource(mediaSource, false);
            nextPlayer.prepare();
            // Marks the zero point for live-mode offsets.
            sessionStart = Calendar.getInstance();
            if (retry > 0) {
                Timber.w("prepareNewPlayer(): surface problem fixed!, retry: %s", retry);
            }
        } catch (IllegalStateException e) {
            // Prepare failures are reported as PlaybackError for the pending job; nextPlayer stays
            // assigned.
            Timber.e(e, "Illegal state for prepare (surface problem), retry? %s; job: %s", retry, nextJob.url);
            playbackEventEmitter.triggerPlaybackEvent(new PlaybackError(nextJob, this.currentOffset));
        }
    }

    /**
     * One listener per prepared player. BUFFERING promotes the pending player, the first READY
     * applies the job offset and starts playback, and a READY after a discontinuity reports a
     * finished seek. ENDED reports completion, and errors are reported against whichever job is
     * present.
     */
    private Player.EventListener createPlayerEventListener() {
        this.playerEventListener = new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // BUFFERING while a pending player exists is the swap point: the old player is
                // finished with its locks kept, and the pending pair becomes current.
                if (state == Player.STATE_BUFFERING) {
                    if (nextPlayer != null) {
                        if (currentPlayer != null) finishCurrentPlayer(true);
                        currentPlayer = nextPlayer;
                        currentJob = nextJob;
                        nextPlayer = null;
                        nextJob = null;
                    }

                    if (ExoPlayerWrapper.this.getControllerOverlay() != null) {
                        ExoPlayerWrapper.this.getControllerOverlay().showLoader();
                    }
                }
                if (state == Player.STATE_READY) {
                    if (!prepared) {
                        prepared = true;

                        // A non-zero offset emits STARTED, seeks only if the offset lies inside
                        // the duration, then plays. For example, offset 60000 in a 1800000 ms
                        // video seeks to 60000, while an offset past the duration plays from the
                        // start.
                        if (currentJob.offset != 0 && !detectedNotSeekable) {
                            playbackEventEmitter.triggerPlaybackEvent(new PlaybackEvent(
                                    PlaybackEventType.STARTED,
                                    currentJob,
                                    currentOffset
                            ));

                            if (currentPlayer.getDuration() > currentJob.offset) {
                                currentSeekToOffset = currentJob.offset;
                                currentPlayer.seekTo(currentSeekToOffset);
                            }

                            currentPlayer.setPlayWhenReady(true);
                        } else {
                            if (currentJob.offset > 0) {
                                Timber.w("We should be starting playback from offset %s but video detected not seekable", currentJob.offset);
                            }
                            // start() emits STARTED itself here.
                            start();
                        }
                        hideThumbnail();
                        hideLoader();
                    } else if (seeking) {
                        seeking = false;
                        Timber.d("Seek complete: mp.position, %s, currentseekOffset %s, requried offset %s", currentPlayer.getCurrentPosition(), currentSeekToOffset, currentJob.offset);
                        if (currentPlayer == null || videoView == null || currentJob == null)
                            return;
                        // reaching the job's start offset resumes playback, anything else is a plain seek
                        if (currentSeekToOffset == 0 || currentSeekToOffset != currentJob.offset) {
                            // With job offset 60000, the initial seek to 60000 ends as RESUMED. A
                            // later seek to 120000, or any seek to 0, ends as SEEK_FINISHED.
                            playbackEventEmitter.triggerPlaybackEvent(new PlaybackSeekEvent(
                                    PlaybackEventType.SEEK_FINISHED,
                                    currentJob,
                                    currentOffset,
                                    currentSeekToOffset
                            ));
                        } else {
                            ExoPlayerWrapper.this.hideThumbnail();
                            playbackEventEmitter.triggerPlaybackEvent(new PlaybackEvent(
                                    PlaybackEventType.RESUMED,
                                    currentJob,
                                    currentOffset
                            ));
                        }
                        // A second hide runs 250 ms later through a handler on the listener's
                        // thread.
                        Handler handler = new Handler();
                        final Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                ExoPlayerWrapper.this.hideThumbnail();
                                ExoPlayerWrapper.this.hideLoader();
                            }
                        };
                        handler.postDelayed(r, 250);

                        // Cleared so a later discontinuity is not mistaken for the start-offset
                        // seek.
                        currentSeekToOffset = -1;
                    } else {
                        // Any other READY, such as the end of rebuffering, just hides the
                        // thumbnail and loader.
                        ExoPlayerWrapper.this.hideThumbnail();
                        ExoPlayerWrapper.this.hideLoader();
                    }
                }

                // playback reached the end of the media
                if (state == Player.STATE_ENDED) {
                    Timber.d("MediPlayer onCompletion");
                    if (currentJob != null) {
                        // The job is captured before finishCurrentPlayer clears currentJob, so
                        // COMPLETED still carries it; the offset is the last value the status
                        // checker computed.
                        PlaybackJob completedJob = currentJob;
                        finishCurrentPlayer(false);
                        playbackEventEmitter.triggerPlaybackEvent(new PlaybackEvent(
                                PlaybackEventType.COMPLETED,
                                completedJob,
                                currentOffset
                        ));
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Any error discards the pending player; the report then goes to whichever job
                // exists.
                Timber.e("Mediaplayer error %s", error.getMessage());
                // the next player failed, discard it
                ExoPlayerWrapper.this.finishAndResetPlayer(nextPlayer);
                nextPlayer = null;

                // The bundle collects stack frames as LEVEL1, LEVEL2 and so on, plus the message,
                // up to three nested cause messages and the error's string form.
                Bundle bundle = new Bundle();
                try {
                    int i = 1;
                    for (StackTraceElement element : error.getStackTrace()) {
                        bundle.putString(String.format("LEVEL%s", i), element.toString());
                        i++;
                    }
                    bundle.putString("MESSAGE", error.getMessage());
                    if (error.getCause() != null) {
                        bundle.putString("CAUSE", error.getCause().getMessage());
                        if (error.getCause().getCause() != null) {
                            bundle.putString("CAUSE2", error.getCause().getCause().getMessage());
                            if (error.getCause().getCause().getCause() != null) {
                                bundle.putString("CAUSE3", error.getCause().getCause().getCause().getMessage());
                            }
                        }
                    }
                    bundle.putString("ERROR", error.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A failure before promotion is reported against nextJob. A failure of the current
                // job is reported only when it is not playing or there is no connection; otherwise
                // it is only logged.
                if (currentJob == null && nextJob != null) {
                    playbackEventEmitter.triggerPlaybackEvent(new MediaPlayerError(nextJob, currentOffset, error.type, 0, bundle));
                    finishCurrentPlayer(false);
                } else if (currentJob != null && (!ExoPlayerWrapper.this.isPlaying() || !hasInternet())) {
                    playbackEventEmitter.triggerPlaybackEvent(new MediaPlayerError(currentJob, currentOffset, error.type, 0, bundle));
                    finishCurrentPlayer(false);
                } else {
                    Timber.e("Mediaplayer error wout job?");
                }
            }

            // True when the active network exists and reports itself connected.
            private boolean hasInternet() {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnected();
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                // Every discontinuity, seek or not, marks the next READY as a seek completion.
                seeking = true;
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Timber.d("Loading %s", isLoading);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlay) {
                Timber.d("Playing %s", isPlay);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onRepeatModeChanged(int i) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean b) {

            }

        };

        return this.playerEventListener;
    }

    /**
     * Builds a multi-session Widevine session manager that fetches licenses over HTTP from url.
     * Each MediaDrm request first releases the instance created before, so mediaDrm holds at most
     * one.
     */
    private DefaultDrmSessionManager buildDrmSessionManagerV18(String url, String[] mediaDrmCallbackLicenseFilePath)
            throws UnsupportedDrmException {

        DefaultHttpDataSource.Factory httpMediaDrmCallback = new DefaultHttpDataSource.Factory();
        HttpMediaDrmCallback licenceCallback = new HttpMediaDrmCallback(url, httpMediaDrmCallback);

        // No extra headers are sent with key requests.
        licenceCallback.clearAllKeyRequestProperties();

        DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager
                .Builder()
                .setUuidAndExoMediaDrmProvider(

                        C.WIDEVINE_UUID, (uuid) -> {
                                try {
                                    releaseMediaDrm();
                                    mediaDrm = FrameworkMediaDrm.newInstance(uuid);
                                    if (enforceL3) mediaDrm.setPropertyString("securityLevel", "L3");
                                    return mediaDrm;
                                } catch (UnsupportedDrmException e) {
                                    Timber.e(e, "Widevine MediaDrm unavailable");
                                    // Wrapped because the provider lambda cannot throw the checked
                                    // exception.
                                    throw new IllegalStateException(e);
                                }
                        }
                )
                .setMultiSession(true)
                .build(licenceCallback);

        return drmSessionManager;
    }

    /**
     * The MediaDrm most recently handed to the session manager.
     */
    private FrameworkMediaDrm mediaDrm;
    private void releaseMediaDrm() {
        if (mediaDrm != null) {
            mediaDrm.release();
            mediaDrm = null;
        }
    }

    /**
     * Emits a MediaPlayerError with fixed codes and no bundle for the current job, then finishes
     * the current player and releases the locks.
     */
    private void reportFakeError() {

        playbackEventEmitter.triggerPlaybackEvent(
                new MediaPlayerError(currentJob, currentOffset, 666, 666, null)
        );
        finishCurrentPlayer(false);

    }

    /**
     * play() prepares a video job at once only when this is true; otherwise surfaceCreated
     * prepares it.
     */
    private boolean isVideoSurfaceReady() {
        return videoView != null
                && videoView.getVideoSurface() != null
                && videoView.getVideoSurface().isReady();
    }

    /**
     * After a configuration change, such as a rotation, the layout is reapplied with fresh real
     * display metrics while keeping the current fullscreen state.
     */
    private PlayerActivityListener playerActivityListener =
            new PlayerActivityListener() {
                @Override
                public void onCofigurationChange(Configuration newConfig) {
                    if (inFullscreen) {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        context.getWindowManager().getDefaultDisplay().getRealMetrics(displaymetrics);

                        videoView.toggleFullscreen(inFullscreen, displaymetrics);
                    } else {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        context.getWindowManager().getDefaultDisplay().getRealMetrics(displaymetrics);

                        videoView.toggleFullscreen(inFullscreen, displaymetrics );

                    }
                }
            };
    /**
     * Only the overlay's visibility changes; INVISIBLE in hideOverlay keeps its layout space.
     */
    public void showOverlay() {
        if (videoView != null) {
            videoView.getControllerOverlay().setVisibility(View.VISIBLE);
        }
    }

    public void hideOverlay() {
        if (videoView != null) {
            videoView.getControllerOverlay().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The value is logged and stored only when it changes.
     */
    private void updateDuration(int totalDuration) {

        if (totalDuration != currentDuration) {
            Timber.i("New duration value %s (old: %s)", totalDuration, currentDuration);
            this.currentDuration = totalDuration;
        }
    }

    /**
     * Runs once a second for the wrapper's lifetime. The finally block reschedules it even when
     * the body returns early or throws.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                if (currentPlayer != null) {
                    // For live without timeshift, the offset is the time since preparation. After
                    // more than 180000 ms paused, the listener is asked to switch to timeshift.
                    if (isLiveMode && !currentJob.timeshift) {
                        currentOffset = (int) (Calendar.getInstance().getTimeInMillis() - sessionStart.getTimeInMillis());
                        if (!isPlaying() && lastPause != null && (new Date().getTime() - lastPause.getTime() > 3 * 60 * 1000) && playPauseListener != null) {
                            playPauseListener.onTimeshiftRequest();
                        }
                    } else if (currentJob.timeshift) {
                        // if timeshift queueu is ready
                        if (!currentPlayer.getCurrentTimeline().isEmpty()) {
                            Timeline.Window w = currentPlayer.getCurrentTimeline().getWindow(
                                        currentPlayer.getCurrentWindowIndex(),
                                        new Timeline.Window()
                            );

                            // naturalOffset is the window duration minus its default position, in
                            // milliseconds.
                            int naturalOffset = (int) (w.getDurationMs() - w.getDefaultPositionMs());

                            // For timeshift, we have to calculate offset as currentposition - fractionedaofliveedge
                            Date now = new Date();
                            // liveEdge is the time in ms from window start to now, and
                            // fractionedLiveEdge subtracts the window duration. For example, a
                            // window that started 7200000 ms ago and lasts 3600000 ms gives
                            // fractionedLiveEdge 3600000, so position 3000000 yields currentOffset
                            // -600000.
                            long liveEdge = now.getTime() - w.windowStartTimeMs;
                            long fractionedLiveEdge = liveEdge - w.getDurationMs();

                            currentOffset = (int) (currentPlayer.getCurrentPosition() - fractionedLiveEdge);
                            Log.d("ExoPlayerWrapper", "Current offset is " + currentOffset + "; natural offset is " + naturalOffset);
                            // An offset above 10800000 ms (3 hours) requests live, and the return
                            // skips this tick's progress event.
                            if (currentOffset > 3 * 3600 * 1000 && naturalOffset > 1) {
                                if (playPauseListener != null) playPauseListener.onLiveRequest();
                                Log.d("ExoPlayerWrapper", "Interrupting timeshift session. Current offset exceeded: " + currentOffset);
                                return;
                            }
                            // also return to live when the position is past the live edge
                            if (currentOffset < -3000 && naturalOffset > 1 && playPauseListener != null) {
                                playPauseListener.onLiveRequest();
                            }
                        }
                    } else {
                        currentOffset = (int) currentPlayer.getCurrentPosition();
                    }
                    // C.TIME_UNSET maps to -1, marking an unknown duration.
                    updateDuration(currentPlayer.getDuration() == C.TIME_UNSET ? -1 : (int) currentPlayer.getDuration());
                    // Listeners receive the job, offset and duration on every tick while a player
                    // exists.
                    playbackEventEmitter.triggerProgressEvent(currentJob, currentOffset, currentDuration);
                    Timber.d("Updating currentPosition %s, %s", currentOffset, currentDuration);
                }
            } finally {
                handler.postDelayed(mStatusChecker, 1000);
            }
        }
    };

    /**
     * Needs a video view; it sets the title shown by the overlay's controller.
     */
    public void updateVideoTitle(String name) {
        videoView.getControllerOverlay().getController().setTitle(name);
    }
}
