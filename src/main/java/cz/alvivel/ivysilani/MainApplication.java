/*
 * Concrete application that supplies the base class hooks: Nielsen configuration, logging and
 * WebView debugging both off, and Firebase analytics setup. It also owns a favorites database,
 * which is created in the constructor.
 */
package cz.alvivel.ivysilani;

import cz.alvivel.ivysilani.activity.GeneralPlaybackWrapper;
import cz.alvivel.ivysilani.io.FavoriteDatabase;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.calvotia.ct.videoplayer.tracker.nielsen.NielsenTrackingServiceConfig;

public class MainApplication extends IVysilaniApplication {
    private FavoriteDatabase favoriteDatabase;
    public static GeneralPlaybackWrapper playBackWrapper;

    public MainApplication() {
        setFavoriteDatabase(new FavoriteDatabase(this));
    }

    @Override
    protected NielsenTrackingServiceConfig createNielsenTrackingServiceConfig() {
        // The Nielsen config is built with the app name from resources, so it can only be created
        // once resources are available, which is during onCreate.
        return new NielsenTrackingServiceConfig("NIELSEN_APP_ID", getString(R.string.app_name), "cz", "NIELSEN_CLIENT_ID", "9999", "iVysilani", false);
    }

    @Override
    protected boolean isLoggingEnabledInBuildConfig() {
        // Returning false means Timber gets no tree, so debug logging across the app is dropped.
        return false;
    }

    @Override
    protected boolean isRemoteWebviewDebugEnabledInBuildConfig() {
        // WebView contents debugging stays off on every API level.
        return false;
    }

    @Override
    protected void setupGoogleAnalytics() {
        FirebaseAnalyticsWrapper.initialize(this);
    }

    private void setFavoriteDatabase(FavoriteDatabase favoriteDatabase) {
        this.favoriteDatabase = favoriteDatabase;
    }

    public FavoriteDatabase getFavoriteDatabase() {
        return favoriteDatabase;
    }


}
