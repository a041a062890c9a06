/*
 * Sends fixed-shape Firebase Analytics events about the HTTP 500 fallback flow: the error being
 * shown, a livestream started from it, the fallback being closed, and a 403 on the livestream URL.
 * getInstance lazily builds one shared instance from the application context. Each post method
 * builds a fresh Bundle and logs it through FirebaseAnalytics.getInstance on that context.
 */
package cz.alvivel.ivysilani.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import cz.alvivel.ivysilani.IVysilaniApplication;

public class AnalyticsProvider {

    final Context context;
    private static AnalyticsProvider instance;

    public AnalyticsProvider(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     * IVysilaniApplication.applicationContext must already be set before the first call, because
     * the instance keeps that context for all later events.
     */
    public static synchronized AnalyticsProvider getInstance() {
        if (instance == null) {
            instance = new AnalyticsProvider(IVysilaniApplication.applicationContext);
        }
        return instance;
    }

    /**
     * The status is logged as error_code exactly as passed, while error_value is always the fixed
     * 500 text, so a different status still gets that label.
     */
    public void postHttp500Shown(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("error_code", status);
        bundle.putString("error_value", "Internal Server Error");
        FirebaseAnalytics.getInstance(context).logEvent("general_error", bundle);
    }

    public void postHttp500VideoStarted(String labelText) {
        Bundle bundle = new Bundle();
        bundle.putString("custom_param1", "error_fallback_livestream_open");
        bundle.putString("custom_param2", labelText);
        FirebaseAnalytics.getInstance(context).logEvent("general_custom_event", bundle);
    }

    public void postHttp500Closed() {
        Bundle bundle = new Bundle();
        bundle.putString("custom_param1","error_fallback_close");
        FirebaseAnalytics.getInstance(context).logEvent("general_custom_event", bundle);
    }

    /**
     * Both the code 403 and the error text are fixed, and the event goes under the same
     * general_error name as the 500 case.
     */
    public void postHttp500Video403() {
        Bundle bundle = new Bundle();
        bundle.putInt("error_code", 403);
        bundle.putString("error_value","CDN URL livestreamu expirovalo");
        FirebaseAnalytics.getInstance(context).logEvent("general_error", bundle);
    }
}
