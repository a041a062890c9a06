/*
 * Stores per-URL playback positions and quality preferences in the private SharedPreferences file
 * PREFS, serving as the video player's position cache and settings provider.
 */
package cz.alvivel.ivysilani.io;

import android.content.Context;
import android.content.SharedPreferences;

import cz.calvotia.videoplayer.util.ConnectionChecker;
import cz.calvotia.videoplayer.util.PositionCachable;
import cz.calvotia.videoplayer.util.VideoPlayerSettingsProvider;

import timber.log.Timber;

public class SettingsManager implements PositionCachable, VideoPlayerSettingsProvider {

    private static String PROP_SETTINGS_PREF_NAME = "PREFS";

    /**
     * Formatted with the URL, so each video gets its own key position_<url>.
     */
    private static String KEY_MOVIE_POSITION = "position_%s";

    private SharedPreferences prefs;

    public SettingsManager(Context context) {
        prefs = context.getSharedPreferences(PROP_SETTINGS_PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public int getTimeForMovie(String url) {
        // Returns 0 when no position was saved for the URL.
        return prefs.getInt(String.format(KEY_MOVIE_POSITION, url), 0);
    }

    @Override
    public void saveTimeForMovie(String url, int position) {
        // A null URL or a position of 30000 or less is not written and leaves any earlier value in
        // place, though the log line runs either way. apply writes asynchronously.
        if (url != null && position > 30000) {
            prefs.edit().putInt(String.format(KEY_MOVIE_POSITION, url), position).apply();
        }
        Timber.d(String.format("Saving watch position for %s", url));
    }

    @Override
    public void removeMovieTimeInfo(String url) {
        if (url != null) {
            prefs.edit().remove(String.format(KEY_MOVIE_POSITION, url)).apply();
        }
        Timber.d(String.format("Removing watch position for %s", url));
    }

    @Override
    public String getCurrentQuality() {
        return null;
    }

    @Override
    public void saveQuality(String s) {

    }

    @Override
    public boolean isMobileQualityHigh() {
        // Both quality flags fall back to ConnectionChecker defaults until PREF_MOBILE_QUALITY or
        // PREF_WIFI_QUALITY is stored.
        return prefs.getBoolean("PREF_MOBILE_QUALITY", ConnectionChecker.DEFAULT_MOBILE_QUALITY_IS_HIGH);
    }

    @Override
    public boolean isWifiQualityHigh() {
        return prefs.getBoolean("PREF_WIFI_QUALITY", ConnectionChecker.DEFAULT_WIFI_QUALITY_IS_HIGH);
    }
}
