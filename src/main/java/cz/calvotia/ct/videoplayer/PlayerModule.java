/*
 * Builds and caches the objects the video player needs, sharing one HTTP client factory across the
 * ad processor, stream resolver, playlist API and Gemius tracking. OkHttpFactory and
 * DeviceInfoProvider are created once per module on first request and reused. The VAST processor,
 * services and playback controllers are new on every call. providePlaybackControllerInstance
 * attaches a Gemius and a Nielsen tracker to each controller and remembers the latest Nielsen
 * tracker for getNielsenTracker. The quality list sent to the playlist API follows the connection
 * type and settings read at call time.
 */
package cz.calvotia.ct.videoplayer;

import android.app.Activity;
import android.app.Application;

import cz.calvotia.ct.videoplayer.api.StreamResolverService;
import cz.calvotia.ct.videoplayer.api.VideoPlaylistApiService;
import cz.calvotia.ct.videoplayer.tracker.GoogleAnalyticsTracker;
import cz.calvotia.ct.videoplayer.tracker.nielsen.NielsenTracker;
import cz.calvotia.ct.videoplayer.tracker.nielsen.NielsenTrackingService;
import cz.calvotia.videoplayer.VideoPlaylistApiServiceInterface;
import cz.calvotia.videoplayer.playback.PlaybackController;
import cz.calvotia.videoplayer.playback.PlaybackPlaylist;
import cz.calvotia.videoplayer.playback.PlaybackSourceCriteria;
import cz.calvotia.videoplayer.player.ExoPlayerWrapper;
import cz.calvotia.videoplayer.tracker.gemius.DeviceInfoProvider;
import cz.calvotia.videoplayer.tracker.gemius.GemiusTracker;
import cz.calvotia.videoplayer.tracker.gemius.GemiusTrackingService;
import cz.calvotia.videoplayer.util.ConnectionChecker;
import cz.calvotia.videoplayer.util.OkHttpFactory;
import cz.calvotia.videoplayer.util.PositionCachable;
import cz.calvotia.videoplayer.util.VideoPlayerSettingsProvider;
import cz.calvotia.videoplayer.vast.VastProcessor;

import err.ErrorReporter;

public class PlayerModule {

    /**
     * This Activity serves the cookie-backed HTTP factory, the connection check and every playback
     * controller.
     */
    private final Activity context;
	private final String versionName;
	/**
	 * The Application, rather than the Activity, backs the device info provider.
	 */
	private final Application application;
	private final NielsenTrackingService nielsenTrackingService;
	private final VideoPlayerSettingsProvider settingsProvider;

	private OkHttpFactory okHttpFactory;
	private DeviceInfoProvider deviceInfoProvider;
	private GoogleAnalyticsTracker googleAnalyticsTracker;
	/**
	 * Replaced on each providePlaybackControllerInstance call; null before the first one.
	 */
	private NielsenTracker nielsenTracker;

	public PlayerModule(Activity context, Application application, String versionName, NielsenTrackingService nielsenTrackingService, VideoPlayerSettingsProvider videoPlayerSettingsProvider) {
		this.context = context;
		this.application = application;
		this.versionName = versionName;
		this.nielsenTrackingService = nielsenTrackingService;
		this.settingsProvider = videoPlayerSettingsProvider;
	}

	public OkHttpFactory provideOkHttpFactory() {
		// Created on first use; later calls return the same factory, so all services share its
		// clients.
		if (okHttpFactory == null) {
			okHttpFactory = new OkHttpFactory(context, "cz.ceskatelevize.video.cookies", "cz.ceskatelevize.cookie");
		}
        return okHttpFactory;
	}

    public VastProcessor provideVastProcessor() {
		// A new processor is made per call, but both of its clients come from the shared factory:
		// one follows redirects and one does not.
		VastProcessor vastProcessor = new VastProcessor();

		//use same client for vast as in other services
		OkHttpFactory okHttpFactory = provideOkHttpFactory();
		vastProcessor.setHttpClient(okHttpFactory.getSingleton());
		vastProcessor.setOkHttpClientNotFollowingRedirects(okHttpFactory.getNotFollowingRedirectsSingleton());

		return vastProcessor;
	}

    public DeviceInfoProvider provideDeviceInfoProvider() {
		if (deviceInfoProvider == null) {
			deviceInfoProvider = new DeviceInfoProvider(application);
		}
		return deviceInfoProvider;
	}

	public GemiusTrackingService provideGemiusTrackingService() {
		// A new tracking service is created and enabled on every call, sharing the cached device
		// info and HTTP client.
		GemiusTrackingService gemiusTrackingService = new GemiusTrackingService(provideDeviceInfoProvider(), provideOkHttpFactory().getSingleton());
		gemiusTrackingService.setEnabled(true);
		return gemiusTrackingService;
	}

    /**
     * Each call builds a new service with a fresh stream resolver and VAST processor. The Nielsen
     * prefix and default value are read from the tracking service config at that moment.
     */
    public VideoPlaylistApiServiceInterface provideVideoPlaylistApiService(String gemiusId, String userHashId, boolean isAppInBackground) {
		String serverUrl = "https://www.tv-portal.example";
		return new VideoPlaylistApiService(
		    	serverUrl,
		    	provideOkHttpFactory().getSingleton(),
		    	provideStreamResolverService(),
		    	provideVastProcessor(),
		    	new VideoPlaylistApiService.GemiusParams(gemiusId, userHashId, isAppInBackground),
		    	new VideoPlaylistApiService.NielsenParams(nielsenTrackingService.getConfig().getAssetIdPrefix(), nielsenTrackingService.getConfig().getDefaultLiveC0()),
		    	getAllowedQualities(),
		    	settingsProvider
		);
	}

	private String[] getAllowedQualities() {
		// Only a mobile connection uses the mobile setting; any other status uses the Wi-Fi
		// setting. Example: on mobile with the high setting off, only max576p is allowed; with it
		// on, max1080p comes first, then max576p.
		if (ConnectionChecker.chkStatus(context) == ConnectionChecker.QUALITY.MOBILE) {
			return       settingsProvider.isMobileQualityHigh() ? new String[]{"max1080p", "max576p"} : new String[]{"max576p"};
		} else {
			return     settingsProvider.isWifiQualityHigh() ? new String[]{"max1080p", "max576p"} : new String[]{"max576p"};
		}
	}

    private StreamResolverService provideStreamResolverService() {
		return new StreamResolverService(provideOkHttpFactory().getSingleton());
	}

    public PlaybackController providePlaybackControllerInstance(
    		PlaybackPlaylist playlist,
		    ErrorReporter errorReporter,
		    PlaybackSourceCriteria criteria,
		    ExoPlayerWrapper exoPlayerWrapper,
		    PositionCachable positionCashable,
		    boolean isAutoSelectLastPosition,
		    boolean useKeepScreenOn,
		    String ctIwNoBumper
    ) {
		PlaybackController playbackController = new PlaybackController(
				playlist,
				criteria,
				exoPlayerWrapper,
				exoPlayerWrapper,
				context,
				errorReporter,
				positionCashable,
				isAutoSelectLastPosition,
				useKeepScreenOn,
				ctIwNoBumper
		);
		// Every controller gets its own Gemius tracker backed by a newly created tracking service.
		playbackController.addTracker(new GemiusTracker(provideGemiusTrackingService(), exoPlayerWrapper));
		// Overwrites the stored tracker, so getNielsenTracker reflects only the most recently
		// built controller.
		nielsenTracker = new NielsenTracker(nielsenTrackingService, exoPlayerWrapper);
		playbackController.addTracker(nielsenTracker);

		// The tracking values are initialized asynchronously, and the controller is returned
		// without waiting for that to finish.
		nielsenTracker.initTrackingValuesAsync(nielsenTrackingService);

		return playbackController;
	}

	/**
	 * Returns null until providePlaybackControllerInstance has run at least once.
	 */
	public NielsenTracker  getNielsenTracker() {
		return nielsenTracker;
	}

}
