/*
 * Answers every playlist load with a one-item playlist built from the stream url given at
 * construction. Both load overloads end in the four-argument one. That method wraps the url in a
 * CtUrlStreamPlaybackItem, using the label, position provider and non-redirecting client from the
 * constructor, and hands the playlist to the listener 100 ms later on the main thread.
 */
package cz.calvotia.ct.videoplayer.debug;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;

import cz.calvotia.ct.videoplayer.playback.CtUrlStreamPlaybackItem;
import cz.calvotia.videoplayer.VideoPlaylistApiServiceInterface;
import cz.calvotia.videoplayer.api.VideoPlaylistRequest;
import cz.calvotia.videoplayer.playback.PlaybackPlaylist;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.util.PositionCachable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Service, which ignores anything you pass in load methods and creates playlist with single item inside.
 */
public class ForceStreamVideoPlaylistApiServiceMock implements VideoPlaylistApiServiceInterface {

    /**
     * Bound to the main looper, so the delayed success callback and the item's own posted prepare
     * callbacks both run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String forcedStream = null;
    /**
     * Passed to the item, which uses it only for its HEAD redirect check when the url starts with
     * http.
     */
    private OkHttpClient okHttpClientNotFollowingRedirects = null;
    private final PositionCachable positionProvider;
    private final String streamLabel;

    public ForceStreamVideoPlaylistApiServiceMock(PositionCachable positionProvider, String forcedStream,
                                                  String streamLabel, OkHttpClient okHttpClientNotFollowingRedirects) {
        this.positionProvider = positionProvider;
        this.forcedStream = forcedStream;
        this.streamLabel = streamLabel;
        this.okHttpClientNotFollowingRedirects = okHttpClientNotFollowingRedirects;
    }


    @Override
    public void loadBasicPlaylistsForRequest(String identificator, VideoPlaylistRequest request, final PlaylistLoadListener playlistLoadListener) {
        // Delegates with userIsLogged set to false.
        loadBasicPlaylistsForRequest(identificator, false, request, playlistLoadListener);
    }

    @Override
    public void loadBasicPlaylistsForRequest(String identificator, boolean userIsLogged, VideoPlaylistRequest request, final PlaylistLoadListener playlistLoadListener) {

        Timber.w("VIDEO DEBUG FORCING FAKE PLAYLIST WITH ONE ITEM: STREAM SOURCE  %s", forcedStream);

        List<PlaybackItemInterface> singleItemPlaylistItems = new ArrayList<>();
        // No Gemius setup and no Nielsen metadata; the item is marked live and not audio-only. The
        // label becomes the item title, which that item also returns as its id.
        singleItemPlaylistItems.add(new CtUrlStreamPlaybackItem(
                handler,
                okHttpClientNotFollowingRedirects,
                forcedStream,
                streamLabel,
                null,
                null,
                true,
                false,
                positionProvider
        ));

        final PlaybackPlaylist singleItemPlaylist = new PlaybackPlaylist(singleItemPlaylistItems, null, false);

        // simulate delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper after 100 ms and passes back the caller's own request
                // object.
                playlistLoadListener.onSuccess(singleItemPlaylist, request);
            }
        }, 100L);
    }
}
