/*
 * Supplies the device fields of the measurement hits. The id is created once, stored in private
 * shared preferences and reused on later calls and later runs. The resolution and the user agent
 * are read afresh from the system on every call.
 */
package cz.calvotia.videoplayer.tracker.gemius;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Describes the device in the measurement hits: a random id kept for the installation, the
 * screen resolution and a user agent naming the app and the device.
 */
public class DeviceInfoProvider {

    private static final String PREFS = "cz.calvotia.videoplayer.tracker";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Application application;
    /**
     * In-memory cache of the id; it is null until the first getDeviceId call.
     */
    private String deviceId;

    public DeviceInfoProvider(Application application) {
        this.application = application;
    }

    /**
     * The order is memory, then preferences, then a new random UUID saved with apply; synchronized
     * stops two threads from each creating a different id on the first call.
     */
    public synchronized String getDeviceId() {
        if (deviceId == null) {
            SharedPreferences preferences = application.getSharedPreferences(PREFS, Application.MODE_PRIVATE);
            deviceId = preferences.getString(KEY_DEVICE_ID, null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
            }
        }
        return deviceId;
    }

    public String getScreenResolution() {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        // These are pixels in the current orientation, for example "1080x1920" in portrait.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public String getUserAgent() {
        String version;
        try {
            version = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A "?" keeps the user agent well formed when the version can't be read.
            version = "?";
        }
        // For example, "com.example.app/1.0 (Android 9; Maker Model)".
        return String.format("%s/%s (Android %s; %s %s)", application.getPackageName(), version,
                Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL);
    }
}
