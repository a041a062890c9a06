/*
 * Interface for reporting screen views, tied to an activity, and named events with string
 * parameters to analytics.
 */
package cz.calvotia.videoplayer.tracker;

import android.app.Activity;

import java.util.Map;

/**
 * Firebase Analytics screens and events.
 */
public interface FirebaseWrapper {

    void trackScreen(Activity activity, String screenName);

    void trackEvent(String eventName, Map<String, String> params);
}
