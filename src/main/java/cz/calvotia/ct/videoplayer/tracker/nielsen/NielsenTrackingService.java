/*
 * Owns the Nielsen AppSdk. initialize creates it from the config's JSON and throws away an SDK
 * that reports itself invalid, so isValid tells callers whether an SDK exists. The class is also
 * the SDK's notifier, and it only logs the events it receives.
 */
package cz.calvotia.ct.videoplayer.tracker.nielsen;

import android.content.Context;

import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;

import java.util.Date;

import org.json.JSONObject;

import timber.log.Timber;

public final class NielsenTrackingService implements IAppNotifier {

    private NielsenTrackingServiceConfig config;
    private AppSdk appsdk;
    private Context appContext;

    public NielsenTrackingService(NielsenTrackingServiceConfig config, Context appContext) {
        this.config = config;
        this.appContext = appContext;
    }


    /**
     * No SDK is created when the config or its JSON is null. The SDK is built with the context
     * passed here, while foreground and background calls use the constructor's context.
     */
    public void initialize(Context context) {
        Timber.i("initialize nielsen tracking service");
        if (this.config == null) {
            Timber.w("nielsen app config not available -> don't initialize");
            return;
        }

        JSONObject configForJavascript = this.config.getJSONConfigForSdk();
        if (configForJavascript != null) {
            appsdk = new AppSdk(context, configForJavascript, this);

            if (appsdk != null && !appsdk.isValid()) {
                Timber.w("nielsen app sdk initialized as invalid");
                appsdk = null;
            }
        }

        // The SDK getters are called only when isValid is true, so the log prints null values when
        // no SDK exists.
        Timber.i("initialized? : %s, optout? %s, deviceid? %s",
            isValid(),
            isValid() ? appsdk.getOptOutStatus() : null,
            isValid() ? appsdk.getDeviceId() : null);
    }

    @Override
    public void onAppSdkEvent(long longEventTime, int intErrorCode, String strErrorMessage) {
        // The event time is in epoch milliseconds and is shown as a Date.
        Timber.i("onAppSdkEvent %s, %s, %s", new Date(longEventTime), intErrorCode,
            strErrorMessage);
    }

    public String getAssetidPrefix() {
        return config.getAssetIdPrefix();
    }

    public boolean isValid() {
        return this.appsdk != null;
    }

    /**
     * This getter is package-private so that NielsenTracker can reach the SDK. It returns null
     * when no valid SDK exists.
     */
    AppSdk getAppsdk() {
        return appsdk;
    }

    /**
     * These three methods call appsdk without a check, so they need a successful initialize first.
     */
    public void triggerAppInBackground() {
        appsdk.appInBackground(appContext);

    }

    public void triggerAppInForeground() {
        appsdk.appInForeground(appContext);
    }

    public String getOptoutUrl() {
        return appsdk.userOptOutURLString();
    }

    public NielsenTrackingServiceConfig getConfig() {
        return config;
    }
}
