/*
 * Playback item for a single stream url. Before it first reports itself prepared, it sends a HEAD
 * request through a client that does not follow redirects and adopts the Location header of a 301
 * or 302 answer as its url. Urls that do not start with http, and items whose
 * shouldSkipWhenInvalid() starts them resolved, go straight to the superclass prepare. The network
 * reply is moved onto the handler before the url, the flag or the listener is touched. Jobs always
 * start at position 0, and the title doubles as the id.
 */
package cz.calvotia.ct.videoplayer.playback;

import android.app.Activity;
import android.os.Handler;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import cz.calvotia.videoplayer.playback.PlaybackItemError;
import cz.calvotia.videoplayer.playback.PlaybackSourceCriteria;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.playback.item.UrlStreamPlaybackItem;
import cz.calvotia.videoplayer.playback.state.PlaybackState;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.tracker.NielsenContentMetadata;
import cz.calvotia.videoplayer.tracker.gemius.GemiusTrackablePlaybackItem;
import cz.calvotia.videoplayer.tracker.gemius.GemiusTrackingSetup;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenMetadata;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenTrackableItem;
import cz.calvotia.videoplayer.util.PlayerErrorHelper;
import cz.calvotia.videoplayer.util.PositionCachable;

import java.io.IOException;

import timber.log.Timber;

/**
 * Playback item for a single stream url; an http url is checked for a redirect
 * with a HEAD request before it is reported as prepared.
 */
public class CtUrlStreamPlaybackItem extends UrlStreamPlaybackItem implements GemiusTrackablePlaybackItem, NielsenTrackableItem {

    private final PositionCachable positionProvider;
    private OkHttpClient okHttpClientNotFollowingRedirects;
    /**
     * Initialised from shouldSkipWhenInvalid() after the superclass constructor has run; a true
     * value makes prepare skip the HEAD check.
     */
    private boolean resolved = shouldSkipWhenInvalid();

    private GemiusTrackingSetup gemiusTrackingSetup;
    protected final boolean audioonly;
    private final NielsenMetadata nielsenMetadata;

    /**
     * @param url            Url of the resource
     * @param title          Title of the item
     * @param liveStream     Indication of the live stream
     */
    public CtUrlStreamPlaybackItem(Handler handler, OkHttpClient okHttpClientNotFollowingRedirects,
                                   String url, String title, GemiusTrackingSetup gemiusTrackingSetup,
                                   NielsenMetadata nielsenMetadata, boolean liveStream, boolean audioonly,
                                   PositionCachable positionProvider) {
        super(handler, url, title, liveStream);
        this.gemiusTrackingSetup = gemiusTrackingSetup;
        this.okHttpClientNotFollowingRedirects = okHttpClientNotFollowingRedirects;
        this.nielsenMetadata = nielsenMetadata;
        this.audioonly = audioonly;
        this.positionProvider = positionProvider;
    }

    @Override
    public void prepare(final PlaybackItemInterface.PrepareListener listener) {
        // Also true for https urls, since they start with "http"; a url with any other scheme is
        // marked resolved without touching the network.
        if (!url.startsWith("http")) { // avoid http client
            resolved = true;
        }
        // After one successful check, later calls go straight to the superclass prepare without
        // sending another request.
        if (resolved) {
            // send back prepared item
            super.prepare(listener);
        } else {
            // reaction for new item
            // check for a redirect and use its target as the url
            Request request = new Request.Builder()
                    .head() // only headers are needed
                    .url(url)
                    .build();

            // OkHttp runs these callbacks off the calling thread, so both paths re-post to the
            // handler before touching url, resolved or the listener.
            okHttpClientNotFollowingRedirects.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // resolved stays false here, so the next prepare call sends the HEAD
                            // request again.
                            listener.onPlaybackItemPrepareError(CtUrlStreamPlaybackItem.this, new PlaybackItemError(true, false, "Unable to reach stream"));

                            PlayerErrorHelper.createReportBuilderForOkHttpError(request, "Unable to check stream redirect")
                                    .exception(e)
                                    .send();
                        }
                    });
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (response.code() == 301 || response.code() == 302) {
                                // redirected, use the new location
                                Timber.i("Redirect (%s) on stream url, resolving to %s", response.code(), response.header("Location"));
                                url = response.header("Location");
                            } else {
                                Timber.i("No redirect - ok");
                            }
                            // Set after url is updated, so later calls take the superclass path
                            // with the redirect target.
                            resolved = true;
                            listener.onPlaybackItemPrepareComplete(CtUrlStreamPlaybackItem.this);

                        }
                    });
                }
            });
        }
    }

    @Override
    public GemiusTrackingSetup getGemiusTrackingSetup() {
        return gemiusTrackingSetup;
    }

    @Override
    public boolean onVideoClick(Activity activity, PlaybackState state) {
        return super.onVideoClick(activity, state);
    }

    @Override
    public String getId() {
        // The title is used as the id; the debug playlist service passes its stream label here.
        return title;
    }

    @Override
    public PlaybackJob createJobInstance(PlaybackSourceCriteria criteria, boolean mainJob) {
        int startPosition = 0;
        return new PlaybackJob(url, startPosition, audioonly, liveStream, !mainJob, aspect);
    }

    public boolean isAudioonly() {
        return audioonly;
    }

    @Override
    public NielsenMetadata getMetadata() {
        return nielsenMetadata;
    }

    @Override
    public NielsenContentMetadata getMainMetadata() {
        // Null metadata passes through as null; metadata of any type other than
        // NielsenContentMetadata makes the cast throw.
        return (NielsenContentMetadata) nielsenMetadata;
    }

    /**
     * Ignores the value, so getMainMetadata keeps returning the constructor's metadata.
     */
    @Override
    public void setMainMetadata(NielsenContentMetadata mainMetadata) {

    }

    @Override
    public boolean hasMetadata() {
        return nielsenMetadata != null;
    }
}
