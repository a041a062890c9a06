package cz.calvotia.videoplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells which kind of connection the device is on; the quality settings differ for Wi-Fi and
 * mobile data.
 */
public class ConnectionChecker {

    public static final boolean DEFAULT_WIFI_QUALITY_IS_HIGH = true;
    public static final boolean DEFAULT_MOBILE_QUALITY_IS_HIGH = false;

    public enum QUALITY {
        WIFI, MOBILE, OFFLINE
    }

    /**
     * Any connected network other than mobile data (Wi-Fi, ethernet, ...) counts as WIFI.
     */
    public static QUALITY chkStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return QUALITY.OFFLINE;
        }
        return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? QUALITY.MOBILE : QUALITY.WIFI;
    }
}
