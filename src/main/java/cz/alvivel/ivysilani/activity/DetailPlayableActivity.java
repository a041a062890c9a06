package cz.alvivel.ivysilani.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cz.alvivel.ivysilani.IVysilaniApplication;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.fragment.DetailFragment;
import cz.alvivel.ivysilani.fragment.DetailPlayableFragment;
import cz.alvivel.ivysilani.objects.ProgramDetail;
import cz.alvivel.ivysilani.utils.Utils;
import cz.calvotia.videoplayer.player.PlayerInterface;
import cz.calvotia.videoplayer.ui.VideoView;

import timber.log.Timber;

/**
 * Detail screen that plays video in the fragment's player view through a VideoPlaybackWrapper.
 * initPlayback creates the wrapper and starts playback after a token refresh. On pause, the player
 * state is saved in the wrapper, the controller is destroyed and the wrapper is flagged as paused;
 * playback starts again when the window regains focus. Losing the cast session drops the wrapper
 * and opens CastActivity, and fullscreen toggling hides or restores the toolbar and bottom bar.
 */
public class DetailPlayableActivity extends DetailActivity implements PlayerInterface.FullscreenListener, CastAwareActivity {
    /**
     * Key for the player state bundle in the saved instance state.
     */
    public static final String PLAYERSTATE = "playerstate";
    /**
     * Null until initPlayback runs, and set back to null by handleGoneCasting and
     * interruptRunningPlayback, so every use checks it first.
     */
    VideoPlaybackWrapper WRAPPER;
    /**
     * Set by prepareDetailFragment during onCreate, and relied on without a null check in the
     * fullscreen, configuration and teardown methods.
     */
    private DetailPlayableFragment fragment;

    public void initPlayback(VideoView playerView, ProgramDetail programDetail) {
        WRAPPER = new VideoPlaybackWrapper(this);
        this.videoView = playerView;
        WRAPPER.onCreate(videoView);
        WRAPPER.videoProgramId = programDetail.getId();
        WRAPPER.videoTitle = programDetail.getTitle();
        WRAPPER.setFullScreenToggleListener(this);
        WRAPPER.thumbnail = programDetail.getImgUrl();
        // Starting with paused false means a focus gain cannot start a second playback on top of
        // this one.
        WRAPPER.paused = false;

        startPlayback();
    }

    @NonNull
    @Override
    protected DetailFragment prepareDetailFragment() {
        fragment = new DetailPlayableFragment();
        return fragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Timber.d("onSaveInstanceState");
        // State is saved only when a pause has already captured one in the wrapper.
        if (WRAPPER != null && WRAPPER.storedInstanceState != null) {
            savedInstanceState.putBundle(PLAYERSTATE, WRAPPER.storedInstanceState);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Timber.d("onRestoreInstanceState");
        // If initPlayback has not run yet, WRAPPER is null and the saved bundle is not restored
        // here.
        if (WRAPPER != null && savedInstanceState != null) {
            if (savedInstanceState.containsKey(PLAYERSTATE)) {
                WRAPPER.storedInstanceState = savedInstanceState.getBundle(PLAYERSTATE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back first leaves fullscreen, and only a back press outside fullscreen
        // reaches the superclass.
        if (WRAPPER != null && WRAPPER.playerWrapper != null && WRAPPER.playerWrapper.isInFullscreen()) {
            WRAPPER.playerWrapper.toggleFullscreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        Timber.d("activity.onPause");
        super.onPause();

        if (WRAPPER != null) {
            if (WRAPPER.videoQualityDialogController != null) {
                WRAPPER.videoQualityDialogController.onActivityPause();
            }
            IVysilaniApplication.castFrom(this).onActivityPause(this);

            if (WRAPPER.playbackController != null) {
                WRAPPER.playbackController.getActivityListener()
                        .onPause(isFinishing());

                // The player state is captured before the controller is destroyed, so the stored
                // bundle reflects where playback stopped.
                WRAPPER.storedInstanceState = WRAPPER.playbackController.extractPlayerState(true);
                WRAPPER.destroyPlaybackController();
            }

            WRAPPER.handleOnPausedCastState();
            // Marks the wrapper so the next window focus gain restarts playback.
            WRAPPER.paused = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Timber.d("activity.onConfigurationChanged %s", newConfig);
        super.onConfigurationChanged(newConfig);
        fragment.reorderForOrientation(newConfig.orientation);

        if (WRAPPER != null && WRAPPER.playerWrapper != null) {
            WRAPPER.playerWrapper.getActivityListener().onCofigurationChange(newConfig);
        }
    }

    @Override
    protected void onResume() {
        Timber.d("activity.onResume");
        // The application and the cast state are handled before super.onResume.
        IVysilaniApplication.castFrom(this).onActivityResume(this);

        if (WRAPPER != null) {
            WRAPPER.handleOnResumeCastState();
        }

        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Timber.d("activity.onWindowFocusChanged hasFocus: %s", hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // Playback paused earlier is restarted once the window regains focus
        if (WRAPPER != null) {
            // Example: leaving the screen sets paused in onPause, and returning with focus resets
            // it and calls startPlayback once; later focus changes while paused is false do
            // nothing.
            if (hasFocus && WRAPPER.paused) {
                Timber.i("Application got focus and was paused, handling playback resume");
                WRAPPER.paused = false;

                startPlayback();
            }
        }
    }

    private void startPlayback() {
        // The wrapper is captured so the token callback can tell whether WRAPPER was replaced or
        // nulled while the refresh was pending; in that case it does nothing.
        final VideoPlaybackWrapper wrapper = WRAPPER;
        // Callers make sure WRAPPER is non-null here: initPlayback has just set it, and
        // onWindowFocusChanged checks it.
        WRAPPER.refreshToken(true,
                new Runnable() {
                    @Override
                    public void run() {
                        if (WRAPPER != wrapper) {
                            return;
                        }
                        WRAPPER.onTokenReady();
                        WRAPPER.handleOnResumeCastState();
                    }
                });
    }

    @Override
    public void onFullscreenToggle(boolean activate) {
        // The cast assumes fragment_frame sits inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.fragment_frame).getLayoutParams();
        if (activate) {
            // Fullscreen drops the action bar, hides the toolbar and bottom bar, and sets a zero
            // top margin so the frame fills the screen.
            setSupportActionBar(null);
            findViewById(R.id.rootView).setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            toolbar.setVisibility(View.GONE);
            findViewById(R.id.bottomLayout).setVisibility(View.GONE);
            params.topMargin = 0;
            findViewById(R.id.fragment_frame).setLayoutParams(params);
            fragment.prepareEnterFullScreen();

        } else {
            // Leaving fullscreen restores the toolbar as the action bar, shows the bars and puts
            // back a 60 dp top margin.
            setSupportActionBar(toolbar);
            findViewById(R.id.rootView).setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
            toolbar.setVisibility(View.VISIBLE);
            findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
            params.topMargin = Utils.getDp(this, 60);
            findViewById(R.id.fragment_frame).setLayoutParams(params);
            fragment.prepareEscapeFullScreen();
        }
    }

    @Override
    public void handleGoneCasting() {
        if (WRAPPER != null) {
            // This is the same state capture and teardown as onPause, but WRAPPER is then dropped,
            // so a later focus gain cannot restart local playback.
            if (WRAPPER.playbackController != null) {
                WRAPPER.playbackController.getActivityListener()
                        .onPause(isFinishing());

                WRAPPER.storedInstanceState = WRAPPER.playbackController.extractPlayerState(true);
                WRAPPER.destroyPlaybackController();
            }

            WRAPPER.paused = true;
            WRAPPER = null;
        }
        fragment.stopVisualPlayback();
        // Control moves to the cast controller screen after local playback has stopped.
        startActivity(new Intent(this, CastActivity.class));
    }

    private VideoView videoView;

    /**
     * Stops and drops the wrapper and clears the player view; does nothing when there is no
     * playback.
     */
    public void interruptRunningPlayback() {
        if (WRAPPER != null) {
            WRAPPER.stop();
            WRAPPER = null;
            fragment.stopVisualPlayback();
        }
    }


}
