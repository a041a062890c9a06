/*
 * Splash screen that downloads the main tips data and then opens MainActivity with it. tryStart is
 * a two-step gate: the first call only sets firsStep, and the second starts MainActivity with
 * data, which stays null if the download failed. The calls come from the download handler, a
 * 2-second timer (skipped while an outage dialog is up) and that dialog's OK button, so the splash
 * stays until the second of these arrives.
 */
package cz.alvivel.ivysilani.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.squareup.otto.Subscribe;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.utils.OutageEvent;
import cz.calvotia.eventbus.SimpleBusSingletonFactory;

import java.util.Timer;
import java.util.TimerTask;

public class LauncherActivity extends BaseActivity {

    boolean firsStep = false;
    boolean showingOutage = false;
    /**
     * Filled only by a successful download and passed to MainActivity as the data extra.
     */
    byte[] data = null;
    boolean shownError = false;
    Timer timer;

    Handler h = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1 == DataLoader.STATUS_OK) {
                Resource resource = (Resource) msg.obj;
                data = (byte[]) resource.getData();
                tryStart();
            } else {
                // Only the first error shows a message and counts as a tryStart step; later errors
                // are dropped.
                if (shownError)
                    return false;

                shownError = true;
                showError(getString(R.string.connerror));
                tryStart();
            }
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        SimpleBusSingletonFactory.getInstance().unregister(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Passes the display width in pixels as the size value DataLoader receives.
        DataLoader loader = new DataLoader(new Cache(this), h, getWindow().getWindowManager().getDefaultDisplay().getWidth(), this, false);
        loader.downloadMainTips(true);

        timer = new Timer();
        // Runs on the timer's own thread after 2000 ms; while an outage dialog is showing it skips
        // its step, leaving the dialog's OK button to supply one.
        timer.schedule(new TimerTask() {
            public void run() {
                if (!showingOutage) {
                    tryStart();
                }
            }
        }, 2000);

        // Registers on the event bus to receive OutageEvent; onDestroy unregisters and cancels the
        // timer.
        SimpleBusSingletonFactory.getInstance().register(this);

    }

    @Subscribe
    public void onOutageEvent(OutageEvent event){
        try {
            showingOutage = true;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Nastala chyba");
            builder.setMessage(event.getOutageText());
            // Pressing OK counts as one tryStart step.
            builder.setPositiveButton("OK", (dialog, which) -> tryStart());

            builder.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Synchronized because both the timer thread and the main thread call it, and the flag check
     * and update must not interleave.
     */
    protected synchronized void tryStart() {
        if (firsStep) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra("data", data);
            startActivity(mainIntent);
            this.finish();
        } else
            firsStep = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit RGBA window surface for the splash.
        window.setFormat(PixelFormat.RGBA_8888);
    }

}
