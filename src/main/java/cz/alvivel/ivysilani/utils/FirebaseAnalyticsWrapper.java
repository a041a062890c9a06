/*
 * Adapts FirebaseAnalytics to the player's FirebaseWrapper interface, turning screen views and
 * string maps into logged events. The shared instance exists only after initialize: getInstance
 * returns null before that, and each initialize call replaces it.
 */
package cz.alvivel.ivysilani.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import cz.calvotia.videoplayer.tracker.FirebaseWrapper;

import java.util.Map;

public class FirebaseAnalyticsWrapper implements FirebaseWrapper {
    private static FirebaseAnalyticsWrapper instance;
    private final FirebaseAnalytics tracker;

    private FirebaseAnalyticsWrapper(FirebaseAnalytics tracker) {
        this.tracker = tracker;
    }

    public static FirebaseAnalyticsWrapper getInstance() {
        return instance;
    }

    public static void initialize(Context context) {
        instance = new FirebaseAnalyticsWrapper(FirebaseAnalytics.getInstance(context));
    }

    @Override
    public void trackScreen(Activity activity, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getSimpleName());
        // Logged as the standard screen_view event, with the activity's simple class name as the
        // screen class.
        tracker.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void trackEvent(String eventName, Map<String, String> params) {
        Bundle bundle = new Bundle();
        // Each map value is stored as a string parameter under its key; an empty map logs the
        // event with no parameters.
        for (final String key : params.keySet()) {
            bundle.putString(key, params.get(key));
        }
        tracker.logEvent(eventName, bundle);
    }
}
