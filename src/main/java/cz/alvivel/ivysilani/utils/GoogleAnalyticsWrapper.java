/*
 * Adapts a Google Analytics Tracker to the player's IGATracker interface for screen and event
 * hits, logging each hit through Timber. initialize sets the shared instance, and getInstance
 * returns null until then. A null tracker turns both tracking calls into no-ops.
 */
package cz.alvivel.ivysilani.utils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import cz.calvotia.videoplayer.tracker.IGATracker;

import java.util.Map;

import timber.log.Timber;

public class GoogleAnalyticsWrapper implements IGATracker {
    private static GoogleAnalyticsWrapper instance;
    private final Tracker tracker;

    private GoogleAnalyticsWrapper(Tracker tracker) {
        this.tracker = tracker;
    }

    public static GoogleAnalyticsWrapper getInstance() {
        return instance;
    }

    public static void initialize(Tracker t) {
        instance = new GoogleAnalyticsWrapper(t);
    }

    @Override
    public void trackScreen(String name) {
        if (tracker != null) {
            // The screen name is set on the tracker first, so the screen view hit built next
            // carries it.
            tracker.setScreenName(name);
            Timber.d("GA_SCREEN %s", name);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void trackEvent(String category, String action, String label) {

        // Events without an action are dropped. Custom dimension 1 is always sent as "PROD".
        if (action != null && tracker != null) {
            Map<String, String> event = new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setCustomDimension(1, "PROD")
                    .build();
            Timber.d("GA_EVENT %s", event);
            tracker.send(event);
        }
    }

}
