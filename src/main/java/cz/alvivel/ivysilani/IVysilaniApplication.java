/*
 * Application base class that sets up shared services at startup and tracks when the whole app
 * goes to the background or returns to the foreground. onCreate initializes Firebase, starts a
 * remote settings fetch, installs player error reporting, then runs the setup steps; subclasses
 * supply the logging, WebView debugging, analytics and Nielsen configuration through the abstract
 * hooks. Activities report each resume and pause here, and both are posted on the shared event
 * bus. A pause starts a delayed timer, and a resume cancels it. If the timer fires, the app counts
 * as backgrounded and Nielsen is told once; the next resume then refetches remote settings and
 * reports the return to the foreground.
 */
package cz.alvivel.ivysilani;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.squareup.otto.Bus;

import cz.alvivel.ivysilani.io.RemoteSettings;
import cz.alvivel.ivysilani.io.SettingsManager;
import cz.calvotia.ct.videoplayer.tracker.nielsen.NielsenTrackingService;
import cz.calvotia.ct.videoplayer.tracker.nielsen.NielsenTrackingServiceConfig;
import cz.calvotia.eventbus.SimpleBusSingletonFactory;
import cz.calvotia.support.ApplicationPauseEvent;
import cz.calvotia.support.ApplicationResumeEvent;
import cz.calvotia.videoplayer.cast.CastControl;
import cz.calvotia.videoplayer.util.PlayerErrorHelper;

import err.CrashlyticsErrorReprosterImpl;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public abstract class IVysilaniApplication extends Application {
    /**
     * Grace period after a pause: switching between activities faster than this is not counted as
     * going to the background.
     */
    private static final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;
    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static Context applicationContext;
    private Timer mActivityTransitionTimer;
    private TimerTask mActivityTransitionTimerTask;
    protected NielsenTrackingService nielsenTrackingService;
    /**
     * Set by the timer's posted runnable and cleared by stopActivityTransitionTimer, so background
     * and foreground are each reported once per background period.
     */
    private boolean wasInBackground;
    /**
     * Bound to the main looper so the timer callback, which runs on the Timer's own thread, does
     * its state change on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The cast throws ClassCastException if the activity's application is not of this type.
     */
    public static IVysilaniApplication castFrom(Activity activity) {
        return (IVysilaniApplication) activity.getApplication();
    }

    /**
     * Returns null when the fragment is null, is detached from its activity, or the application is
     * of another type.
     */
    public static IVysilaniApplication castFrom(Fragment fragment) {
        return fragment != null && fragment.getActivity() != null && fragment.getActivity().getApplication() instanceof IVysilaniApplication
                ? (IVysilaniApplication) (IVysilaniApplication) fragment.getActivity().getApplication()
                : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        FirebaseApp.initializeApp(this);

        RemoteSettings.getInstance().makeFetch();
        PlayerErrorHelper.initWith(new CrashlyticsErrorReprosterImpl());

        // WebView.setWebContentsDebuggingEnabled exists only from API 19 (KITKAT), so the call is
        // guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isRemoteWebviewDebugEnabledInBuildConfig()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Logging is set up before Nielsen, so the Timber.d call in setupNielsen is only emitted
        // when a tree has been planted.
        setupLogging();
        setupGoogleAnalytics();
        setupNielsen();
        setupChromecastControl();
    }

    private void setupChromecastControl() {
        if (CastControl.isCastAvailalbe(getApplicationContext())) {
            CastControl.initialize(getApplicationContext(), new SettingsManager(getApplicationContext()));
        }
    }

    /*
     * Nielsen AppSDK initialization
     * */
    private void setupNielsen() {
        Timber.d("setupNielsen ");
        NielsenTrackingServiceConfig config = createNielsenTrackingServiceConfig();
        // Until this runs, getNielsenTrackingService returns null, which is why the timer code
        // null-checks the service.
        nielsenTrackingService = new NielsenTrackingService(config, getApplicationContext());
        nielsenTrackingService.initialize(getApplicationContext());
    }

    protected abstract NielsenTrackingServiceConfig createNielsenTrackingServiceConfig();

    private void setupLogging() {
        if (isLoggingEnabledInBuildConfig()) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    protected abstract boolean isLoggingEnabledInBuildConfig();

    protected abstract boolean isRemoteWebviewDebugEnabledInBuildConfig();

    protected abstract void setupGoogleAnalytics();

    public void onActivityResume(Activity activity) {
        getEventBus().post(new ApplicationResumeEvent(activity));

        stopActivityTransitionTimer();
    }

    public void onActivityPause(Activity activity) {
        getEventBus().post(new ApplicationPauseEvent(activity));

        startActivityTransitionTimer();
    }

    public Bus getEventBus() {
        return SimpleBusSingletonFactory.getInstance();
    }

    public NielsenTrackingService getNielsenTrackingService() {
        return nielsenTrackingService;
    }

/*
 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
 * * * * * * * * * * * * * Methods related to a timer which tracks switching into background and
 *                         foreground state, reported to the Nielsen SDK integration.
 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    public void startActivityTransitionTimer() {
        // A fresh Timer and task are made on each pause, because a cancelled Timer throws
        // IllegalStateException if asked to schedule again.
        mActivityTransitionTimer = new Timer();
        mActivityTransitionTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Timber.d("run(): was in background detected");

                        // Example: pause at 0 ms with no resume, and at 2000 ms background is
                        // reported once; a later firing while already in the background reports
                        // nothing more.
                        if (nielsenTrackingService != null && !wasInBackground) {
                            nielsenTrackingService.triggerAppInBackground();
                        }

                        wasInBackground = true;
                    }
                });
            }
        };

        // If the next activity resumes within 2000 ms, for example after 300 ms, the task is
        // cancelled and background is never reported.
        mActivityTransitionTimer.schedule(mActivityTransitionTimerTask, MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    public void stopActivityTransitionTimer() {
        if (mActivityTransitionTimerTask != null) {
            // Cancelling both is harmless if the task has already run.
            mActivityTransitionTimerTask.cancel();
        }

        if (mActivityTransitionTimer != null) {
            mActivityTransitionTimer.cancel();
        }

        // Settings are refetched and the foreground is reported only after a real background
        // period, not on every activity switch.
        if (wasInBackground){
            RemoteSettings.getInstance().makeFetch();
        }

        if (wasInBackground && nielsenTrackingService != null) {
            nielsenTrackingService.triggerAppInForeground();
        }

        wasInBackground = false;
    }
}
