/*
 * Common playback logic for concrete players: it loads a playlist for the current video and hands
 * off to the subclass to start playback. The caller fills the public fields (id, titles,
 * audio-only, emergency), and onCreate must run first because it creates apiService. A subclass
 * obtains a token through refreshToken; TokenDataLoaderHandler stores it in the static token field
 * and runs the callback queued with setAfterLoad. onTokenReady builds a playlist request,
 * optionally carrying a bundled emergency playlist, loads it, asks whether to resume from a saved
 * position, then calls initializePlaybackControllerr. The constructor registers the wrapper
 * app-wide and as the cast listener.
 */
package cz.alvivel.ivysilani.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cz.alvivel.ivysilani.IVysilaniApplication;
import cz.alvivel.ivysilani.MainApplication;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.RemoteSettings;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.io.SettingsManager;
import cz.alvivel.ivysilani.io.Token;
import cz.alvivel.ivysilani.utils.FileLoader;
import cz.calvotia.ct.videoplayer.PlayerModule;
import cz.calvotia.ct.videoplayer.playback.CtMultiQualityUrlStreamPlaybackItem;
import cz.calvotia.ct.videoplayer.tracker.nielsen.NielsenTrackingService;
import cz.calvotia.videoplayer.VideoPlaylistApiServiceInterface;
import cz.calvotia.videoplayer.api.VideoPlaylistRequest;
import cz.calvotia.videoplayer.cast.CastControl;
import cz.calvotia.videoplayer.cast.ICastStateListener;
import cz.calvotia.videoplayer.playback.PlaybackPlaylist;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenMetadataFallbacksAndOverrides;
import cz.calvotia.videoplayer.util.ConnectionChecker;
import cz.calvotia.videoplayer.util.OkHttpFactory;

import java.util.Formatter;
import java.util.Locale;

import timber.log.Timber;

public abstract class GeneralPlaybackWrapper implements ICastStateListener {

    /**
     * Static, so every wrapper instance shares it; only TokenDataLoaderHandler writes it, after a
     * successful load.
     */
    protected static String token;
    public boolean audioOnly;
    public String videoTitle;
    public String videoProgramId;
    public boolean isLive;
    public boolean isEmergency;
    public String videoBonusId;
    public String videoParentTitle;
    public String thumbnail;
    protected final Activity activity;
    protected TokenDataLoaderHandler tokenDataLoaderHandler;
    /**
     * Starts true, and onTokenReady does nothing while it is true, so a subclass must clear it
     * before a token arrives for the playlist to be requested.
     */
    protected boolean paused = true;
    protected PlaybackPlaylist playlist;
    protected VideoPlaylistApiServiceInterface apiService;
    protected SharedPreferences preferences;
    protected PlayerModule playerModule;
    protected NielsenTrackingService nielsenTrackingService;
    protected DataLoader dataLoader;

    public GeneralPlaybackWrapper(Activity activity) {
        this.activity = activity;
        this.tokenDataLoaderHandler = new TokenDataLoaderHandler(activity);
        this.nielsenTrackingService = IVysilaniApplication.castFrom(activity).getNielsenTrackingService();
        // The density is multiplied before the cast to int. Density 2.625 gives 2.625 * 231 = 606.
        this.dataLoader = new DataLoader(new Cache(activity), tokenDataLoaderHandler, (int) (activity.getResources().getDisplayMetrics().density * 231), activity, false);
        // Registers this as the app-wide current wrapper; close sets that reference back to null.
        MainApplication.playBackWrapper = this;

        // The cast singleton may be absent, so every cast call checks it for null; when present,
        // cast state changes go to this wrapper.
        if (CastControl.getInstance() != null) {
            CastControl.getInstance().setCurrentListener(this);
        }
    }

    public void handleOnResumeCastState() {
        if (CastControl.getInstance() != null) {
            CastControl.getInstance().refreshCastState();
        }
    }

    /**
     * Pausing unsubscribes from cast updates, and handleOnResumeCastState refreshes the state on
     * return.
     */
    public void handleOnPausedCastState() {
        if (CastControl.getInstance() != null) {
            CastControl.getInstance().unsubscribe();
        }
    }

    public void stopCast() {
        if (CastControl.getInstance() != null) {
            CastControl.getInstance().tryForceStopCast();
        }
    }

    protected void onCreate() {
        // Creates the player module and from it the playlist service that onTokenReady uses, which
        // is why this must run before onTokenReady.
        playerModule = new PlayerModule(activity, activity.getApplication(), "1.10.3", nielsenTrackingService, new SettingsManager(activity));
        apiService = playerModule.provideVideoPlaylistApiService("http://ghmcz.hit.gemius.pl", "GEMIUS_IDENTIFIER_PLACEHOLDER", true);
    }

    public void onTokenReady() {
        Timber.i("onTokenReady");
        // A token can arrive after the screen paused; the request is then skipped, and nothing
        // here queues a retry.
        if (paused) {
            Timber.i("onToken ready but paused");
            return;
        }
        // For a bonus video (videoBonusId set), the third argument is FALSE and the parent title
        // is passed; otherwise both are null.
        NielsenMetadataFallbacksAndOverrides nielsenMetadataFallbacksAndOverrides = new NielsenMetadataFallbacksAndOverrides(videoTitle, null, videoBonusId != null ? Boolean.FALSE : null, videoBonusId != null ? videoParentTitle : null);
        VideoPlaylistRequest request;

        // Audio-only requests ask for the audio quality and audio-only mode; video requests leave
        // the quality to the service.
        if (audioOnly) {
            request = new VideoPlaylistRequest.Builder().withVideoId(videoProgramId).withQuality("audio").withAudioOnly()
                    .withPlayerType(RemoteSettings.getInstance().getPlayerType())
                    .withNielsenMetadataFallbacks(nielsenMetadataFallbacksAndOverrides).build();
        } else {
            request = new VideoPlaylistRequest.Builder().withVideoId(videoProgramId)
                    .withPlayerType(RemoteSettings.getInstance().getPlayerType())
                    .withNielsenMetadataFallbacks(nielsenMetadataFallbacksAndOverrides).build();
        }

        if(isEmergency) {
            // The channel number is the program id without CT: for example, CT2 gives 2, which
            // selects emergency_playlist_2.json and the CT2 URL below; any value other than 1, 2,
            // 4, 5 or 6 uses the CT24 URL.
            String channel = videoProgramId.replace("CT", "");
            String emergencyPlaylist = FileLoader.loadData(activity, "emergency_playlist_" + channel + ".json");

            String videoUrl;
            switch (channel) {
                case "1":
                    videoUrl = RemoteSettings.getInstance().getHttp500ErrorURLCT1();
                    break;
                case "2":
                    videoUrl = RemoteSettings.getInstance().getHttp500ErrorURLCT2();
                    break;
                case "4":
                    videoUrl = RemoteSettings.getInstance().getHttp500ErrorURLSport();
                    break;
                case "5":
                    videoUrl = RemoteSettings.getInstance().getHttp500ErrorURLDecko();
                    break;
                case "6":
                    videoUrl = RemoteSettings.getInstance().getHttp500ErrorURLArt();
                    break;
                default:
                    videoUrl = RemoteSettings.getInstance().getHttp500ErrorURLCT24();
                    break;
            }

            // The bundled JSON holds a <URL> marker, which is replaced by the remote error-stream
            // URL for that channel.
            request.emergencyJson = emergencyPlaylist.replace("<URL>", videoUrl);
        }

        ConnectionChecker.chkStatus(activity);
        apiService.loadBasicPlaylistsForRequest(token, request, new VideoPlaylistApiServiceInterface.PlaylistLoadListener() {
            @Override
            public void onSuccess(PlaybackPlaylist remindedPlaylist, final VideoPlaylistRequest request) {
                playlist = remindedPlaylist;

                String id = "";
                PlaybackItemInterface playbackItemInterface;
                // Takes the id of the first multi-quality stream item; if the playlist has none,
                // id stays empty.
                for (int i = 0; i < playlist.size(); i++) {
                    playbackItemInterface = playlist.getItem(i);

                    if (playbackItemInterface instanceof CtMultiQualityUrlStreamPlaybackItem) {
                        id = ((CtMultiQualityUrlStreamPlaybackItem) playbackItemInterface).getId();
                        break;
                    }
                }
                final String finalId = id;

                SettingsManager settingsManager = new SettingsManager(activity);
                // A stored position above zero prompts the user to resume. Both buttons go on to
                // initializePlaybackControllerr, and only the refuse button first removes the
                // saved time.
                int time = settingsManager.getTimeForMovie(finalId);
                if (time > 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity)
                            .setTitle(R.string.playback_continue_header)
                            .setMessage(String.format(activity.getString(R.string.playback_continue_text), stringForTime(time)))
                            .setPositiveButton(R.string.playback_continue_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    initializePlaybackControllerr();
                                }
                            })
                            .setNegativeButton(R.string.playback_continue_refuse, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    settingsManager.removeMovieTimeInfo(finalId);
                                    dialog.dismiss();
                                    initializePlaybackControllerr();
                                }
                            })
                            .create();
                    alertDialog.show();
                } else {
                    initializePlaybackControllerr();
                }
            }

            @Override
            public void onError(VideoPlaylistRequest request) {
                // Avoids showing a dialog on a closing screen; cancel closes the activity, since
                // there is nothing to play.
                if (!activity.isFinishing()) {
                    AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.video_error).setMessage(R.string.video_playback_failed_no_playist)
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    activity.finish();
                                }
                            }).create();
                    dialog.show();
                }
            }
        });
    }

    /**
     * Formats milliseconds as h:mm:ss, or as mm:ss under an hour: 3,725,000 ms is 3725 s, giving
     * 1:02:05, and 65,000 ms gives 01:05. Leftover milliseconds are dropped.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        java.util.Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());

        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public OkHttpFactory provideOkHttpFactory() {
        return new OkHttpFactory(activity, "cz.ceskatelevize.video.cookies", "cz.ceskatelevize.cookie");
    }

    abstract public void playPause(boolean play);

    protected abstract void refreshToken(boolean direct, Runnable onSuccessfulRead);

    public void close() {
        MainApplication.playBackWrapper = null;
    }

    /**
     * Called only after playlist is set and any resume prompt has been answered.
     */
    protected abstract void initializePlaybackControllerr();

    /**
     * Receives DataLoader results for the token request. On success with a pending callback, it
     * stores the token and runs the callback once. Otherwise, including a success with no callback
     * pending, it drops the callback and, unless the activity is finishing, shows an error whose
     * cancel closes the activity.
     */
    protected static class TokenDataLoaderHandler extends Handler {
        private Activity context;
        private Runnable afterLoad;

        public TokenDataLoaderHandler(Activity context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            Resource resource = (Resource) msg.obj;
            if (msg.arg1 == DataLoader.STATUS_OK && afterLoad != null) {
                token = ((Token) resource.getData()).getValue();
                afterLoad.run();
                // Cleared after running so a later message cannot run the same callback again.
                afterLoad = null;

            } else {
                afterLoad = null;
                if (!context.isFinishing()) {
                    AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.video_error).setMessage(R.string.video_playback_failed_no_token)
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    context.finish();
                                }
                            }).create();
                    dialog.show();
                }
            }
        }

        public void setAfterLoad(Runnable afterLoad) {
            this.afterLoad = afterLoad;
        }
    }
}
