/*
 * Plays video inside a host activity. onCreate must run first: it builds the player wrapper, the
 * on-screen controls and the quality dialog, and starts a DRM config download whose result sets
 * the player's Widevine proxy URL. Playback runs through a playback controller that is built only
 * after a token is ready. A forced token refresh tears the current controller down, and
 * restartPlayback rebuilds it, carrying the player state over in storedInstanceState. The chosen
 * quality is kept in currentQuality and in the "PREFS" preferences under "quality". Playback
 * errors may clear that quality and show a retry dialog, and a cast connection hands the current
 * item and offset to the cast device.
 */
package cz.alvivel.ivysilani.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.squareup.picasso.Picasso;

import cz.alvivel.ivysilani.MainApplication;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.DataParser;
import cz.alvivel.ivysilani.io.RemoteSettings;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.io.SettingsManager;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.alvivel.ivysilani.utils.VideoMediaPlayerController;
import cz.alvivel.ivysilani.utils.VideoQualityDialogController;
import cz.calvotia.ct.videoplayer.tracker.nielsen.NielsenTracker;
import cz.calvotia.videoplayer.cast.CastControl;
import cz.calvotia.videoplayer.cast.DeviceStatusType;
import cz.calvotia.videoplayer.playback.PlaybackController;
import cz.calvotia.videoplayer.playback.PlaybackController.ErrorListner;
import cz.calvotia.videoplayer.playback.PlaybackController.RestartRequestListener;
import cz.calvotia.videoplayer.playback.PlaybackItemError;
import cz.calvotia.videoplayer.playback.QualityPlaybackSourceCriteria;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.player.ExoPlayerWrapper;
import cz.calvotia.videoplayer.player.PlayerInterface.FullscreenListener;
import cz.calvotia.videoplayer.player.PlayerInterface.PlayPauseListener;
import cz.calvotia.videoplayer.player.event.PlaybackError;
import cz.calvotia.videoplayer.ui.DefaultAdControll;
import cz.calvotia.videoplayer.ui.DefaultMediaPlayerControll;
import cz.calvotia.videoplayer.ui.VideoView;
import cz.calvotia.videoplayer.util.ConnectionChecker;
import cz.calvotia.videoplayer.util.PlayerErrorHelper;

import java.util.HashMap;

import timber.log.Timber;

public class VideoPlaybackWrapper extends GeneralPlaybackWrapper implements VideoQualityDialogController.VideoQualityDialogListener,
        FullscreenListener, PlayPauseListener {
    protected PlaybackController playbackController;
    protected ExoPlayerWrapper playerWrapper;
    protected Bundle storedInstanceState;
    protected VideoQualityDialogController videoQualityDialogController;

    protected DefaultMediaPlayerControll mediaPlayerControll;
    protected DefaultAdControll adControll;
    /**
     * currentQuality stays null when no explicit quality is chosen, and the controller then uses
     * the network-based ceiling from getMaxQualityFromPreferences.
     */
    protected String oldQuality, currentQuality;
    /**
     * Taken from the launching intent's "currentPositionQuality" extra, defaulting to 0 when the
     * extra is absent.
     */
    protected int seekOnResume;

    /**
     * Optional outside observer that receives every fullscreen change after this class has
     * adjusted the system UI; null means nobody is told.
     */
    private FullscreenListener fullScreenToggleListener;

    public VideoPlaybackWrapper(Activity activity) {
        super(activity);
    }

    /**
     * The position is saved before the player stops, so the saved point matches where playback
     * halted; either object may still be null if onCreate has not run.
     */
    public void stop() {
        if (playbackController != null) {
            playbackController.trySavePosition();
        }
        if (playerWrapper != null) {
            playerWrapper.stop();
        }
    }

    protected void onCreate(VideoView videoView) {
        super.onCreate();
        // This preferences instance is shared with the quality dialog and with resetQuality.
        preferences = activity.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // The contains check leaves currentQuality null when nothing was stored, so the
        // preference-based ceiling applies.
        if (preferences.contains("quality")) {
            currentQuality = preferences.getString("quality", null);
        }
        seekOnResume = activity.getIntent().getIntExtra("currentPositionQuality", 0);
        Timber.i("seekOnResume %s", seekOnResume);

        videoQualityDialogController = new VideoQualityDialogController(activity, this, preferences);
        mediaPlayerControll = new VideoMediaPlayerController(activity, isEmergency);
        // The controls' route button is wired to cast device discovery here.
        CastButtonFactory.setUpMediaRouteButton(activity.getApplicationContext(), (MediaRouteButton) mediaPlayerControll.getRouteButton());
        adControll = new DefaultAdControll(activity);

        videoView.getControllerOverlay().setController(mediaPlayerControll);
        videoView.getControllerOverlay().setAdController(adControll);

        // A Handler built without a looper is bound to the calling thread, so this callback runs
        // after onCreate has returned and playerWrapper has been assigned below.
        DataLoader drmLoader = new DataLoader(new Cache(activity), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Resource res = (Resource) msg.obj;
                // 30 = DRM config resource, arg1 == 1 = loaded successfully
                if (res.getType() == Resource.TYPE_JSON && msg.arg1 == DataLoader.STATUS_OK) {
                    // A parse failure is only printed, and the player keeps whatever proxy URL it
                    // had.
                    try {
                        playerWrapper.setWidevineProxyUrl(DataParser.getWidevineProxyUrl((byte[]) res.getData()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, activity.getWindow().getWindowManager().getDefaultDisplay().getWidth(), activity, false);
        drmLoader.downloadDrmConfig();

        // The last argument is true only when the remote settings report DRM level "L3".
        playerWrapper = new ExoPlayerWrapper(activity, videoView, Picasso.with(activity), isLive, RemoteSettings.getInstance().getDRMLevel().equals("L3"));
        playerWrapper.setPlayPauseListener(this);
        playerWrapper.setFullscreenListener(this);
    }

    @Override
    protected void refreshToken(final boolean forced, final Runnable onTokenReady) {
        // In emergency mode no token is fetched and the callback runs at once.
        if (isEmergency) {
            onTokenReady.run();
        } else if (forced || TextUtils.isEmpty(token)) {
            Timber.i("refreshingToken (force? %s) ", forced);
            if (playerWrapper != null) {
                playerWrapper.hideOverlayMessage();
                playerWrapper.showLoader();
            }
            // The old controller is dropped before the download, so nothing keeps playing on the
            // outdated token while the new one loads.
            destroyPlaybackController();
            tokenDataLoaderHandler.setAfterLoad(new Runnable() {
                @Override
                public void run() {
                    if (playerWrapper != null) {
                        playerWrapper.showLoader();
                    }
                    onTokenReady.run();
                }
            });
            dataLoader.downloadToken();
        } else {
            Timber.i("not refreshingToken (force? %s) ", forced);
        }
    }

    protected void destroyPlaybackController() {
        // Listeners are detached before destroy so the controls stop forwarding into a dead
        // controller, and nulling the field makes repeat calls do nothing.
        if (playbackController != null) {
            adControll.setListener(null);
            mediaPlayerControll.setListener(null);
            playbackController.destroy();
            playbackController = null;
        }
    }

    @Override
    protected void initializePlaybackControllerr() {
        // While paused no controller is built, and a later call must create it.
        if (paused) {
            Timber.i("initializePlaybackControllerr but paused");
            return;
        }
        destroyPlaybackController();
        Timber.d("initializePlaybackControllerr");
        // Quality choice: "audio" when audioOnly, else the user's currentQuality, else the
        // preference ceiling. For example, audioOnly false, currentQuality null, on mobile with
        // PREF_MOBILE_QUALITY false gives "max576p".
        playbackController = playerModule.providePlaybackControllerInstance(playlist, PlayerErrorHelper.getInstance(),
                new QualityPlaybackSourceCriteria(audioOnly ? "audio" : (currentQuality != null
                        ? currentQuality : getMaxQualityFromPreferences())),
                playerWrapper, new SettingsManager(activity), true, isLive, null);

        playbackController.setRestartRequestListener(new RestartRequestListener() {

            @Override
            public void onRestartRequested() {
                restartPlayback();
            }
        });

        playbackController.setSettingsListener(videoQualityDialogController);
        playbackController.setErrorListner(new ErrorListner() {

            @Override
            public void onPlaybackError(PlaybackError error, boolean willRestart) {
                // An explicit quality that fails before any progress (offset 0) is dropped, so the
                // next attempt uses the automatic ceiling.
                if (shouldResetQualityOnError(error)) {
                    resetQuality();
                }

                PlayerErrorHelper.reportBuilder().message(error.toReportString()).
                        customData("PLAYBACK_JOB", error.getCurrentJob().toString()).
                        customData("PLAYBACK_LAST_OFFSET", error.getLastOffset() + "").forceSilent().send();

                // When the controller will restart by itself, no dialog is shown, which avoids a
                // prompt during an automatic retry.
                if (!willRestart) {
                    showErrorAlertWithRerty();
                }
            }

            @Override
            public void onPrepareError(PlaybackItemInterface item, PlaybackItemError error) {
                // Any explicit quality is cleared on a prepare failure, and the retry dialog
                // always follows.
                if (currentQuality != null) {
                    resetQuality();
                }
                PlayerErrorHelper.reportBuilder().message(error != null ? error.toString() : "uknown").
                        customData("PLAYBACK_ITEM", item != null ? item.toString() : null).forceSilent().send();
                showErrorAlertWithRerty();
            }
        });

        adControll.setListener(playbackController.creatAdControllListener());
        mediaPlayerControll.setListener(playbackController.createControllerListener());

        playerWrapper.showThumbnail(playlist.getThumbnailImageUrl());

        // The saved state is applied once and then cleared, so a later rebuild without a restart
        // starts fresh.
        if (storedInstanceState != null) {
            playbackController.applyPlayerState(storedInstanceState);
            storedInstanceState = null;
        }
        // The new controller is told the activity is resumed, since it was created after the real
        // onResume.
        playbackController.getActivityListener().onResume();

        if (mediaPlayerControll != null && mediaPlayerControll instanceof VideoMediaPlayerController && videoProgramId != null) {
            ((VideoMediaPlayerController) mediaPlayerControll).setVideoProgramId(videoProgramId);
        }
    }

    /**
     * Picks a ceiling by connection type. On Wi-Fi with PREF_WIFI_QUALITY true (or its default
     * when unset and high), the result is "max1080p". A false value gives "max576p".
     */
    private String getMaxQualityFromPreferences() {
        final SharedPreferences prefs = activity.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        String res;
        if (ConnectionChecker.chkStatus(activity) == ConnectionChecker.QUALITY.MOBILE) {
            res = !prefs.getBoolean("PREF_MOBILE_QUALITY", ConnectionChecker.DEFAULT_MOBILE_QUALITY_IS_HIGH)
                    ? "max576p" : "max1080p";
        } else {
            res = !prefs.getBoolean("PREF_WIFI_QUALITY", ConnectionChecker.DEFAULT_WIFI_QUALITY_IS_HIGH)
                    ? "max576p" : "max1080p";
        }
        return res;
    }

    private boolean shouldResetQualityOnError(final PlaybackError error) {
        // Requires an explicit quality and an error whose last offset is 0. Errors after playback
        // has moved on keep the chosen quality.
        return currentQuality != null && error != null && error.getLastOffset() == 0;
    }

    private void resetQuality() {
        Timber.d("resetQuality(): reseting quality");
        oldQuality = null;
        currentQuality = null;
        Editor editor = preferences.edit();
        // Writing null through SharedPreferences.Editor removes the key, so the next onCreate
        // finds no stored quality.
        editor.putString("quality", currentQuality);
        editor.apply();
    }

    private void showErrorAlertWithRerty() {
        // This skips the dialog when the activity is already finishing, where showing it could
        // fail.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.video_error)
                    .setMessage(R.string.video_playback_failed)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Timber.i("User chose to refresh playback, refreshing everuthing");
                            // Retry rebuilds the whole pipeline with a fresh token, and Cancel
                            // closes the activity.
                            restartPlayback();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    })
                    .create().show();
        }
    }

    public void restartPlayback() {
        Timber.d("RestartPlayback, state from player is: (next log line)");
        if (playbackController != null) {
            // The current player state is captured before refreshToken destroys the controller,
            // and initializePlaybackControllerr restores it.
            storedInstanceState = playbackController.extractPlayerState(true);
        }
        // The refresh is forced, so a valid token is still replaced and the controller is always
        // torn down first.
        refreshToken(true, new Runnable() {
            @Override
            public void run() {
                onTokenReady();
            }
        });
    }

    public void setFullScreenToggleListener(FullscreenListener l) {
        fullScreenToggleListener = l;
    }

    @Override
    public void playPause(boolean start) {
        if (!start) {
            playerWrapper.pause();
        } else {
            playerWrapper.start();
        }
    }

    @Override
    public void close() {
        // The static reference in MainApplication is cleared, so the application no longer holds
        // this wrapper after close.
        playerWrapper.interrupt();
        MainApplication.playBackWrapper = null;
        destroyPlaybackController();
    }

    @Override
    public void onFullscreenToggle(boolean fullscreenOn) {
        // Leaving fullscreen restores the normal system bars and the action bar.
        if (!fullscreenOn) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
        } else {
            // Sticky immersive mode hides the navigation and status bars. They reappear only
            // briefly on a swipe.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            if (activity.getActionBar() != null) {
                activity.getActionBar().hide();
            }
        }
        if (fullScreenToggleListener != null) {
            fullScreenToggleListener.onFullscreenToggle(fullscreenOn);
        }
    }

    // -- VideoQualityDialogController.VideoQualityDialogListener -- //

    @Override
    public void onQualityChanged(QualityPlaybackSourceCriteria qualityPlaybackSourceCriteria) {
        // Only the in-memory quality is changed here. The restart rebuilds the controller, which
        // reads currentQuality into its criteria.
        currentQuality = qualityPlaybackSourceCriteria.getQuality();
        restartPlayback();
    }

    @Override
    public void onQualityNotChanged() {
        // The player is resumed when the dialog closes without a change.
        playerWrapper.start();
    }


    @Override
    public void onChanged(boolean isPlaying) {
    }

    @Override
    public void onCloseRequest() {
    }

    @Override
    public void onConnected() {

        // Casting starts only when both the player and the controller exist, and otherwise the
        // connection event is ignored.
        if (playerWrapper != null && playbackController != null) {
            // The stream starts at the player's current offset, and the final flag is true only
            // when timeshift is not running.
            CastControl.getInstance().startStream(playbackController.getCurrentPlaybackItem(), playerWrapper.getCurrentOffset(), thumbnail, NielsenTracker.provideOptOutStatus(), NielsenTracker.provideDemographicId(), !playbackController.isRunningTimeshift());

            playerWrapper.notifyStartedCast(CastControl.getInstance().getDeviceInfo());

            if(activity instanceof CastAwareActivity){
                ((CastAwareActivity) activity).handleGoneCasting();
            }

            // Subscription to cast events is dropped once the stream has been handed over.
            CastControl.getInstance().unsubscribe();

            FirebaseAnalyticsWrapper.getInstance().trackEvent("app_open", new HashMap<String, String>() {{
                put("medium", activity.getString(R.string.GA_action_cast_on));
            }});
        }
    }

    @Override
    public void onDisconnected() {

        // The Nielsen tracker may be absent, so the cast-finished event is sent only when one
        // exists.
        if (playerModule.getNielsenTracker() != null) {
            playerModule.getNielsenTracker().onDeviceStatusChangedEvent(DeviceStatusType.FINISHED_CAST, null, null);
        }
        playerWrapper.notifyDisconnectedCast();
        // Cast events stay subscribed while the activity is alive. The subscription is dropped
        // only when the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            CastControl.getInstance().unsubscribe();
        }
    }

    @Override
    public void onTimeshiftRequest() {
        // Timeshift and live requests are forwarded to the on-screen controls, which switch the
        // stream mode.
        mediaPlayerControll.goTimeshift();
    }

    @Override
    public void onLiveRequest() {
        mediaPlayerControll.goLive();
    }

}
