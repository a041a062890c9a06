/*
 * Runs a video player screen by copying the launch intent's extras into a VideoPlaybackWrapper,
 * which holds all playback state, and then forwarding each lifecycle event to it. On pause, the
 * player state is captured into the wrapper's storedInstanceState and the paused flag is set.
 * Playback resumes only when the window regains focus while that flag is set: a token refresh runs
 * first, and onTokenReady follows. The stored state travels through the saved-instance bundle
 * under PLAYERSTATE. Back first leaves fullscreen, and losing the cast session swaps this screen
 * for CastActivity.
 */
package cz.alvivel.ivysilani.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cz.alvivel.ivysilani.IVysilaniApplication;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.calvotia.videoplayer.ui.VideoView;

import timber.log.Timber;

public class NewVideoActivity extends AppCompatActivity implements CastAwareActivity {

    public static final String ID = "id";
    public static final String BONUSID = "bonusid";
    public static final String TITLE = "title";
    public static final String PARENT_TITLE = "parent_title";
    public static final String THUMBNAIL_URL = "thumbnail";
    public static final String IS_LIVE = "is_live";
    public static final String IS_EMERGENCY = "is_emg";

    /**
     * Intent extra holding the requested quality; only the value "audio" switches the wrapper to
     * audio-only mode.
     */
    public static final String QUALITY = "quality";
    /**
     * Bundle key under which the wrapper's captured player state is saved and restored across
     * activity recreation.
     */
    public static final String PLAYERSTATE = "playerstate";

    VideoPlaybackWrapper WRAPPER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        WRAPPER = new VideoPlaybackWrapper(this);
        // A missing QUALITY extra gives false, so playback defaults to video; audioOnly is true
        // only when the extra equals "audio".
        WRAPPER.audioOnly = getIntent().hasExtra(QUALITY) ? getIntent().getStringExtra(QUALITY).equals("audio") : false;
        WRAPPER.videoProgramId = getIntent().getStringExtra(ID);
        WRAPPER.videoBonusId = getIntent().getStringExtra(BONUSID);
        WRAPPER.videoTitle = getIntent().getStringExtra(TITLE);
        WRAPPER.videoParentTitle = getIntent().getStringExtra(PARENT_TITLE);
        WRAPPER.thumbnail = getIntent().getStringExtra(THUMBNAIL_URL);
        WRAPPER.isLive = getIntent().getBooleanExtra(IS_LIVE, false);
        WRAPPER.isEmergency = getIntent().getBooleanExtra(IS_EMERGENCY, false);

        // Every wrapper field above is set before this call, so the wrapper's onCreate can use the
        // launch values.
        WRAPPER.onCreate((VideoView) findViewById(R.id.video));

        // FIREBASE ANALYTICS: Track screen view
        if (WRAPPER.isLive) {
            // The id is lower-cased before the replace, so "CT3" becomes "ct3" and then "ct24" in
            // the tracked screen name.
            FirebaseAnalyticsWrapper.getInstance().trackScreen(this, getString(R.string.GA_screen_live)+"/"+WRAPPER.videoProgramId.toLowerCase().replace("ct3","ct24"));
        }

        Timber.i("videoProgramId %s, videoBonusId %s, videoTitle %s, videoParentTitle %s", WRAPPER.videoProgramId, WRAPPER.videoBonusId, WRAPPER.videoTitle, WRAPPER.videoParentTitle);
        // The bonus rewrite runs after the wrapper's onCreate and after analytics, so both of
        // those see the plain program id; bonus id "123" becomes "BO-123" afterwards.
        if(WRAPPER.videoBonusId != null){
            WRAPPER.videoProgramId = String.format("BO-%s", WRAPPER.videoBonusId);
            Timber.i("videoProgramId changed for bonus %s", WRAPPER.videoProgramId);
        }
    }

    /**
     * Save player instance state bundle, to preserve for later (restore).
     *
     * @param outState the activity's final state
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.d("onSaveInstanceState");
        // Nothing is written when no player state has been captured yet, so onRestoreInstanceState
        // then finds no PLAYERSTATE key.
        if(WRAPPER.storedInstanceState != null)
            outState.putBundle(PLAYERSTATE, WRAPPER.storedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Timber.d("onRestoreInstanceState");
        if(savedInstanceState != null && savedInstanceState.containsKey(PLAYERSTATE)) {
            WRAPPER.storedInstanceState = savedInstanceState.getBundle(PLAYERSTATE);
        }
    }

    @Override public void onBackPressed() {
        // A fullscreen player takes back as "exit fullscreen"; only a non-fullscreen or absent
        // player closes the activity.
        if(WRAPPER.playerWrapper!=null && WRAPPER.playerWrapper.isInFullscreen())
            WRAPPER.playerWrapper.toggleFullscreen();
        else
            super.onBackPressed();
    }

    @Override protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onPause() {

        Timber.d("activity.onPause");
        super.onPause();
        if(WRAPPER.videoQualityDialogController != null)
            WRAPPER.videoQualityDialogController.onActivityPause();
        IVysilaniApplication.castFrom(this).onActivityPause(this);
        if(WRAPPER.playbackController != null) {
            WRAPPER.playbackController.getActivityListener().onPause(isFinishing());
            // The state is captured before the controller is destroyed. For audio-only playback
            // the controller stays alive, so sound can continue while paused.
            WRAPPER.storedInstanceState = WRAPPER.playbackController.extractPlayerState(!WRAPPER.audioOnly);
            if(!WRAPPER.audioOnly)
                WRAPPER.destroyPlaybackController();
        }
        WRAPPER.handleOnPausedCastState();
        // This flag is set last and read in onWindowFocusChanged, which drives the resume rather
        // than onResume.
        WRAPPER.paused = true;
    }

    @Override
    protected void onStop() {
        Timber.d("activity.onStop, is finishing? %s", isFinishing());
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Timber.d("activity.onWindowFocusChanged hasFocus: %s", hasFocus);
        super.onWindowFocusChanged(hasFocus);

        // Regain token, if it went away from under us (when app got stopped)
        if(hasFocus) {
            if(WRAPPER.paused) {
                Timber.i("Application got focus and was paused, handling playback resume");
                // The flag is cleared before the asynchronous refresh, so repeated focus events
                // cannot start a second resume.
                WRAPPER.paused = false;

                WRAPPER.refreshToken(!WRAPPER.audioOnly, new Runnable() {
                    @Override
                    public void run() {
                        WRAPPER.onTokenReady();
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        Timber.d("activity.onResume");
        // Cast handling runs before super.onResume.
        IVysilaniApplication.castFrom(this).onActivityResume(this);
        WRAPPER.handleOnResumeCastState();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Timber.d("activity.onDestroy");

        super.onDestroy();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        Timber.d("activity.onConfigurationChanged %s", newConfig);
        super.onConfigurationChanged(newConfig);
        // Configuration changes reach the player only once a playerWrapper exists.
        if(WRAPPER.playerWrapper != null)
            WRAPPER.playerWrapper.getActivityListener().onCofigurationChange(newConfig);
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Timber.d("activity.onDetachedFromWindow");
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Timber.d("activity.onAttachedToWindow");
    }

    @Override
    public void handleGoneCasting() {
        // Called through CastAwareActivity when casting ends; this screen closes and CastActivity
        // is opened.
        finish();
        startActivity(new Intent(this, CastActivity.class));
    }
}
