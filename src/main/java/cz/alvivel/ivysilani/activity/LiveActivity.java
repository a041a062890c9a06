/*
 * Plays a live channel as audio only, through a VideoPlaybackWrapper created on demand, and keeps
 * that wrapper in step with the activity lifecycle. playAudio builds the wrapper, fills in its
 * fields and starts playback once a token refresh completes. onPause stores the player state and
 * marks the wrapper paused. onWindowFocusChanged resumes it with a second token refresh when focus
 * returns. The activity registers on the event bus in onCreate, unregisters in onDestroy, and
 * shows an error dialog for each OutageEvent it receives.
 */
package cz.alvivel.ivysilani.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.squareup.otto.Subscribe;

import cz.alvivel.ivysilani.IVysilaniApplication;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.objects.LiveChannel;
import cz.alvivel.ivysilani.utils.NotificationHelper;
import cz.alvivel.ivysilani.utils.OutageEvent;
import cz.alvivel.ivysilani.utils.Utils;
import cz.calvotia.eventbus.SimpleBusSingletonFactory;
import cz.calvotia.videoplayer.ui.VideoView;

import timber.log.Timber;

public class LiveActivity extends FakeBottomBarAcitivty {

    private boolean activityVisible;


    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Null until playAudio runs, so every lifecycle handler below checks it before use; each
     * playAudio call replaces it with a new wrapper.
     */
    VideoPlaybackWrapper WRAPPER;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);

        configureShell(getString(R.string.fragment_live_title));

        SimpleBusSingletonFactory.getInstance().register(this);
    }

    public void playAudio(LiveChannel channel) {


        WRAPPER = new VideoPlaybackWrapper(this);


        WRAPPER.onCreate((VideoView) findViewById(R.id.video));
        WRAPPER.audioOnly = true;

        // The program id is the channel id prefixed with "CT", so a channel id of 24 gives "CT24".
        WRAPPER.videoProgramId = "CT" + channel.getId();
        WRAPPER.videoTitle = Utils.getNameForChannel(channel.getId());
        WRAPPER.paused = false;

        // The fields above are set first so they are already in place when the token callback
        // starts the wrapper.
        startPlayback();

        Toast.makeText(this, String.format(getString(R.string.playing_live_audio_for_channel),
                channel.getCurrent().getTitle()), Toast.LENGTH_LONG).show();
        NotificationHelper.customBigNotification(this);

    }


    private void startPlayback() {

        // onTokenReady runs only from the refresh callback, so playback waits until the token
        // refresh has called back.
        WRAPPER.refreshToken(true, new Runnable() {
            public void run() {
                WRAPPER.onTokenReady();
            }
        });
    }


    @Override
    protected void onPause() {
        Timber.d("activity.onPause");
        super.onPause();
        IVysilaniApplication.castFrom(this).onActivityPause(this);
        activityVisible = false;

        if (WRAPPER != null) {
            if (WRAPPER.videoQualityDialogController != null) {
                WRAPPER.videoQualityDialogController.onActivityPause();
            }

            if (WRAPPER.playbackController != null) {
                WRAPPER.playbackController.getActivityListener().onPause(false);

                // The flag passed is the inverse of audioOnly, which playAudio always sets to
                // true, so false is passed here; the extracted state stays on the wrapper for the
                // later resume.
                WRAPPER.storedInstanceState = WRAPPER.playbackController.extractPlayerState(!WRAPPER.audioOnly);

                WRAPPER.isLive = true;
            }
            // Set even when no playback controller exists, so the next focus gain still goes
            // through the resume path.
            WRAPPER.paused = true;

        }

    }

    /**
     * Runs for each posted OutageEvent, whether or not the activity is visible; any exception
     * while building or showing the dialog is printed and swallowed.
     */
    @Subscribe
    public void onOutageEvent(OutageEvent event) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle("Nastala chyba");

            alertDialogBuilder.setMessage(event.getOutageText());


            alertDialogBuilder.setPositiveButton("OK", null);

            alertDialogBuilder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        Timber.d("activity.onResume");
        IVysilaniApplication.castFrom(this).onActivityResume(this);
        activityVisible = true;
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Timber.d("activity.onWindowFocusChanged hasFocus: %s", hasFocus);
        super.onWindowFocusChanged(hasFocus);

        if (WRAPPER != null) {
            // Only a wrapper that onPause marked paused is resumed; clearing the flag before the
            // refresh stops repeated focus events from starting a second refresh.
            if (hasFocus && WRAPPER.paused) {
                Timber.i("Application got focus and was paused, handling playback resume");
                WRAPPER.paused = false;


                WRAPPER.refreshToken(false, new Runnable() {
                    public void run() {
                        WRAPPER.onTokenReady();
                    }
                });
            }

        }

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Timber.d("activity.onConfigurationChanged %s", configuration);
        super.onConfigurationChanged(configuration);

        if (WRAPPER != null) {
            if (WRAPPER.playerWrapper != null) {
                WRAPPER.playerWrapper.getActivityListener().onCofigurationChange(configuration);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to the
        // destroyed activity.
        SimpleBusSingletonFactory.getInstance().unregister(this);
    }


}
