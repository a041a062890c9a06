/*
 * Loads a playlist off the main thread and hands it back on the main thread.
 * loadBasicPlaylistsForRequest runs on the shared executor, and loadItemsByQuality gets one JSON
 * answer per wanted quality, either from the server through fetch or from the emergency JSON.
 * parseItems turns each answer into entries using the reflective fromJson/readValue pair, and
 * buildPlaylist merges those lists into one PlaybackPlaylist. Each caught failure becomes a single
 * onError call, and both listener calls are posted through a handler on the main looper. The
 * configuration fields are set once in the constructor and only read by the worker runs.
 */
package cz.calvotia.ct.videoplayer.api;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import cz.calvotia.ct.videoplayer.api.model.CTPlaylistItem;
import cz.calvotia.ct.videoplayer.api.model.CTPlaylistItemType;
import cz.calvotia.ct.videoplayer.playback.CtMultiQualityUrlStreamPlaybackItem;
import cz.calvotia.ct.videoplayer.playback.CtVastPlaybackItem;
import cz.calvotia.videoplayer.VideoPlaylistApiServiceInterface;
import cz.calvotia.videoplayer.api.VideoPlaylistRequest;
import cz.calvotia.videoplayer.playback.PlaybackPlaylist;
import cz.calvotia.videoplayer.playback.QualityPlaybackSourceCriteria;
import cz.calvotia.videoplayer.playback.item.PlaybackItemInterface;
import cz.calvotia.videoplayer.tracker.NielsenContentMetadata;
import cz.calvotia.videoplayer.tracker.gemius.GemiusTrackingSetup;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenAdMetadata;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenMetadataFallbacksAndOverrides;
import cz.calvotia.videoplayer.util.PlayerErrorHelper;
import cz.calvotia.videoplayer.util.VideoPlayerSettingsProvider;
import cz.calvotia.videoplayer.vast.VastProcessor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Asks the playlist server for the playlist of a request, once for each quality wanted, and builds
 * the playback items: an ad per PREROLL/POSTROLL entry (its VAST read when it is prepared) and a
 * multi-quality item per programme entry, keyed by the qualities its stream urls came for.
 *
 * The server takes a form POST at PLAYLIST_PATH with the request's fields and answers
 * {"playlist": [CTPlaylistItem...]}; an emergency playlist (request.emergencyJson) is the same
 * JSON, used for every quality without asking the server.
 */
public class VideoPlaylistApiService implements VideoPlaylistApiServiceInterface {

    /**
     * Appended to server as it stands to form the whole url, so a server value that ends with a
     * slash would give a doubled slash.
     */
    static final String PLAYLIST_PATH = "/services/player/playlist/";

    private final String server;
    private final OkHttpClient okHttpClient;
    /**
     * Handed on unchanged to each multi-quality item that buildPlaylist creates.
     */
    private final StreamResolverService streamResolverService;
    private final VastProcessor vastProcessor;
    private final GemiusParams gemiusParams;
    private final NielsenParams nielsenParams;
    private final String[] qualities;
    private final VideoPlayerSettingsProvider settingsProvider;
    /**
     * Bound to the main looper; the listener calls are posted through it, and the same handler is
     * given to every item built here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Shared by all services; its idle threads end after a minute. */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * @param qualities the qualities to ask for when the request names none, best first
     */
    public VideoPlaylistApiService(String server, OkHttpClient okHttpClient, StreamResolverService streamResolverService,
                                   VastProcessor vastProcessor, GemiusParams gemiusParams, NielsenParams nielsenParams,
                                   String[] qualities, VideoPlayerSettingsProvider settingsProvider) {
        this.server = server;
        this.okHttpClient = okHttpClient;
        this.streamResolverService = streamResolverService;
        this.vastProcessor = vastProcessor;
        this.gemiusParams = gemiusParams;
        this.nielsenParams = nielsenParams;
        this.qualities = qualities;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void loadBasicPlaylistsForRequest(String token, VideoPlaylistRequest request, PlaylistLoadListener listener) {
        // Passes false, so only request.audioOnly can still ask for audio only.
        loadBasicPlaylistsForRequest(token, false, request, listener);
    }

    /**
     * @param token sent with the request, as the app's other requests send theirs
     * @param audioOnly ask for the audio-only quality, as request.audioOnly does
     */
    @Override
    public void loadBasicPlaylistsForRequest(final String token, final boolean audioOnly, final VideoPlaylistRequest request, final PlaylistLoadListener listener) {
        // The network calls and parsing run on a pooled thread, so this method returns at once and
        // never blocks the caller.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final PlaybackPlaylist playlist;
                try {
                    // Either flag turns audio only on; the merged value decides both the quality
                    // list and the form's audioOnly field.
                    playlist = buildPlaylist(loadItemsByQuality(token, audioOnly || request.audioOnly, request), request);
                } catch (IOException | JSONException | ReflectiveOperationException | IllegalArgumentException | ClassCastException e) {
                    // The catch covers the server and JSON errors, plus the ClassCastException and
                    // IllegalArgumentException that readValue throws for a value of the wrong type
                    // or an unknown enum name.
                    Timber.e(e, "Playlist for %s not loaded", request);
                    // The listener is called on the main thread, and the return keeps onSuccess
                    // from also being posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(request);
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(playlist, request);
                    }
                });
            }
        });
    }

    private Map<String, List<CTPlaylistItem>> loadItemsByQuality(String token, boolean audioOnly, VideoPlaylistRequest request)
            throws IOException, JSONException, ReflectiveOperationException {
        // Audio only wins over the request's quality, which wins over the configured list; for
        // example, audioOnly with a quality set still asks once, for QUALITY_AUDIO_ONLY.
        String[] wanted;
        if (audioOnly) {
            wanted = new String[]{QUALITY_AUDIO_ONLY};
        } else if (request.quality != null) {
            wanted = new String[]{request.quality};
        } else {
            wanted = qualities;
        }

        // Insertion order follows wanted, and buildPlaylist relies on it because its first key
        // decides the order of entries. A quality named twice keeps its first place but holds the
        // later list.
        Map<String, List<CTPlaylistItem>> itemsByQuality = new LinkedHashMap<>();
        for (String quality : wanted) {
            // The emergency JSON is parsed anew for each quality, so every quality gets its own
            // list with the same entries and no request is made.
            String json = request.emergencyJson != null ? request.emergencyJson : fetch(token, audioOnly, quality, request);
            itemsByQuality.put(quality, parseItems(json));
        }
        return itemsByQuality;
    }

    private String fetch(String token, boolean audioOnly, String quality, VideoPlaylistRequest request) throws IOException {
        // These four fields are sent on every request: playlistType falls back to
        // PLAYLIST_TYPE_JSON, and audioOnly goes as true or false text.
        FormEncodingBuilder form = new FormEncodingBuilder()
                .add("videoId", request.videoId)
                .add("quality", quality)
                .add("playlistType", request.playlistType != null ? request.playlistType : PLAYLIST_TYPE_JSON)
                .add("audioOnly", String.valueOf(audioOnly));
        // Optional fields left null are not sent at all; a set value of any type goes as its
        // toString text.
        addIfSet(form, "playerType", request.playerType);
        addIfSet(form, "indexId", request.indexId);
        addIfSet(form, "startOffset", request.startOffset);
        addIfSet(form, "endOffset", request.endOffset);
        addIfSet(form, "vastParams", request.vastParams);
        addIfSet(form, "token", token);

        Request httpRequest = new Request.Builder()
                .url(server + PLAYLIST_PATH)
                .post(form.build())
                .build();
        // This is a blocking call; fetch runs only from loadItemsByQuality, which runs only on the
        // executor thread and never on the main one.
        Response response = okHttpClient.newCall(httpRequest).execute();
        if (!response.isSuccessful()) {
            // The body is closed before throwing so the connection is released; the IOException
            // reaches the catch in loadBasicPlaylistsForRequest and becomes onError.
            response.body().close();
            PlayerErrorHelper.reportReportOkHttpError(response, "Playlist request failed");
            throw new IOException("Playlist request failed with " + response.code());
        }
        // string() reads the whole body and closes it.
        return response.body().string();
    }

    private static void addIfSet(FormEncodingBuilder form, String name, Object value) {
        if (value != null) {
            form.add(name, value.toString());
        }
    }

    private static List<CTPlaylistItem> parseItems(String json) throws JSONException, ReflectiveOperationException {
        // A missing or non-array playlist key throws JSONException and ends the whole load in
        // onError; an empty array gives an empty list.
        JSONArray playlist = new JSONObject(json).getJSONArray("playlist");
        List<CTPlaylistItem> items = new ArrayList<>();
        for (int i = 0; i < playlist.length(); i++) {
            items.add(fromJson(playlist.getJSONObject(i), CTPlaylistItem.class));
        }
        return items;
    }

    /**
     * The playlist items have no setters: their fields are filled from the JSON keys of the same
     * names. Missing keys leave a field null.
     */
    private static <T> T fromJson(JSONObject json, Class<T> type) throws JSONException, ReflectiveOperationException {
        // Needs an accessible no-argument constructor; the fields are written straight after it.
        T instance = type.getDeclaredConstructor().newInstance();
        // Only fields declared on type itself are filled, not inherited ones, and static fields
        // are skipped.
        for (Field field : type.getDeclaredFields()) {
            // isNull is true both for a missing key and for JSON null, so either case leaves the
            // field at its default.
            if (Modifier.isStatic(field.getModifiers()) || json.isNull(field.getName())) {
                continue;
            }
            // Lets private fields, which have no setters, be written.
            field.setAccessible(true);
            // The field's generic type, not just its class, is passed so that list and map element
            // types are known.
            field.set(instance, readValue(json.get(field.getName()), field.getGenericType()));
        }
        return instance;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readValue(Object value, Type type) throws JSONException, ReflectiveOperationException {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] arguments = parameterized.getActualTypeArguments();
            // A List field reads a JSONArray element by element, using the list's type argument
            // for each element.
            if (parameterized.getRawType() == List.class) {
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(readValue(array.get(i), arguments[0]));
                }
                return list;
            }
            // Any other parameterized type is read as a map from a JSONObject: keys are kept as
            // given and in their iteration order, and values are read by the second type argument.
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, readValue(object.get(key), arguments[1]));
            }
            return map;
        }
        Class<?> cls = (Class<?>) type;
        if (cls == String.class) {
            // Any JSON value becomes text; for example, a number 5 becomes "5".
            return value.toString();
        } else if (cls == Integer.class) {
            // Numbers are narrowed or widened to the field's type, so 12.9 read into an Integer
            // becomes 12; a string value throws ClassCastException instead.
            return ((Number) value).intValue();
        } else if (cls == Long.class) {
            return ((Number) value).longValue();
        } else if (cls == Double.class) {
            return ((Number) value).doubleValue();
        } else if (cls == Boolean.class) {
            // org.json already returns a JSON boolean as a Boolean.
            return value;
        } else if (cls.isEnum()) {
            // Matching is by the upper-cased name, so "preroll" gives PREROLL; Locale.ROOT keeps
            // the case mapping the same under every device locale. An unknown name throws
            // IllegalArgumentException.
            return Enum.valueOf((Class<Enum>) cls, value.toString().toUpperCase(Locale.ROOT));
        }
        // Any other class is taken as a nested object and filled in the same way.
        return fromJson((JSONObject) value, cls);
    }

    /**
     * The entries of the first quality give the order; each programme entry is joined with the
     * entries of the same id in the other qualities.
     */
    private PlaybackPlaylist buildPlaylist(Map<String, List<CTPlaylistItem>> itemsByQuality, VideoPlaylistRequest request) {
        // This is the list of the first wanted quality, by the map's insertion order.
        List<CTPlaylistItem> entries = itemsByQuality.values().iterator().next();
        // An empty fallbacks object stands in when the request has none, so the calls below need
        // no null check.
        NielsenMetadataFallbacksAndOverrides fallbacks = request.nielsenMetadataFallbacks != null
                ? request.nielsenMetadataFallbacks : new NielsenMetadataFallbacksAndOverrides(null, null);

        List<PlaybackItemInterface> items = new ArrayList<>();
        List<CtVastPlaybackItem> ads = new ArrayList<>();
        NielsenContentMetadata mainMetadata = null;
        String thumbnail = null;

        for (CTPlaylistItem entry : entries) {
            // An entry without a type is taken as VOD.
            CTPlaylistItemType type = entry.getType() != null ? entry.getType() : CTPlaylistItemType.VOD;
            if (type.isAd()) {
                // The ad item is given the entry's main stream url to load, and it keeps its place
                // among the entries.
                CtVastPlaybackItem ad = new CtVastPlaybackItem(entry.getMainStreamUrl(), handler);
                ad.setVastProcessor(vastProcessor);
                ad.setNielsenAdType(type == CTPlaylistItemType.PREROLL ? NielsenAdMetadata.Type.preroll : NielsenAdMetadata.Type.postroll);
                ad.setNielsenAssetPrefix(nielsenParams.assetIdPrefix);
                ads.add(ad);
                items.add(ad);
                continue;
            }

            boolean live = type == CTPlaylistItemType.LIVE;
            // Keys follow the quality order. With qualities A and B and an entry found in both
            // lists, the item gets A then B; an entry missing from B gets only A.
            Map<QualityPlaybackSourceCriteria, CTPlaylistItem> streamUrls = new LinkedHashMap<>();
            for (Map.Entry<String, List<CTPlaylistItem>> quality : itemsByQuality.entrySet()) {
                // The first quality's list holds the entry itself, so that quality is always
                // present, mapped to the first item with the same id.
                CTPlaylistItem sameEntry = findById(quality.getValue(), entry.getId());
                if (sameEntry != null) {
                    streamUrls.put(new QualityPlaybackSourceCriteria(quality.getKey()), sameEntry);
                }
            }

            // customTitle replaces only the shown title; Nielsen still gets the entry's own title
            // through the fallbacks.
            String title = request.customTitle != null ? request.customTitle : entry.getTitle();
            // The asset id falls back to the entry id, only live entries get the c0 value,
            // fullEpisode is passed as not live, and a missing duration stays null.
            NielsenContentMetadata nielsenMetadata = new NielsenContentMetadata(
                    nielsenParams.assetIdPrefix,
                    entry.getAssetId() != null ? entry.getAssetId() : entry.getId(),
                    fallbacks.program(null),
                    fallbacks.title(entry.getTitle()),
                    fallbacks.fullEpisode(!live),
                    live ? nielsenParams.defaultLiveC0 : null,
                    entry.getDuration() != null ? entry.getDuration().longValue() : null);
            // An entry without Gemius data gets no Gemius tracking setup.
            GemiusTrackingSetup gemiusSetup = entry.getGemius() == null ? null : new GemiusTrackingSetup(
                    gemiusParams.hitCollectorUrl, gemiusParams.identifier, entry.getId(), entry.getGemius(), live, gemiusParams.appInBackground);

            items.add(new CtMultiQualityUrlStreamPlaybackItem(title, live, streamUrls, handler, streamResolverService,
                    gemiusSetup, nielsenMetadata, settingsProvider, entry.getAspect()));
            // The first programme entry gives the playlist its Nielsen metadata and thumbnail;
            // later programme entries leave them unchanged.
            if (mainMetadata == null) {
                mainMetadata = nielsenMetadata;
                thumbnail = entry.getPreviewImageUrl();
            }
        }

        // the ads are measured as part of the programme they go with
        for (CtVastPlaybackItem ad : ads) {
            // This is done after the loop because a preroll is built before the programme entry
            // that supplies mainMetadata; when there is no programme entry, the ads get null.
            ad.setMainMetadata(mainMetadata);
        }
        // Playlists from this service never loop.
        return new PlaybackPlaylist(items, thumbnail, false);
    }

    private static CTPlaylistItem findById(List<CTPlaylistItem> items, String id) {
        for (CTPlaylistItem item : items) {
            // The first match wins, and a null id matches only an item whose id is also null.
            if (id == null ? item.getId() == null : id.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Where the Gemius hits of the items go and the account they count for.
     */
    public static class GemiusParams {
        /**
         * All three values are passed unchanged into each GemiusTrackingSetup that buildPlaylist
         * creates.
         */
        final String hitCollectorUrl;
        final String identifier;
        final boolean appInBackground;

        public GemiusParams(String hitCollectorUrl, String identifier, boolean appInBackground) {
            this.hitCollectorUrl = hitCollectorUrl;
            this.identifier = identifier;
            this.appInBackground = appInBackground;
        }
    }

    /**
     * Prefix of the Nielsen asset ids and the c0 value of live streams.
     */
    public static class NielsenParams {
        /**
         * assetIdPrefix goes to both the ads and the programme metadata; defaultLiveC0 is used
         * only for LIVE entries.
         */
        final String assetIdPrefix;
        final String defaultLiveC0;

        public NielsenParams(String assetIdPrefix, String defaultLiveC0) {
            this.assetIdPrefix = assetIdPrefix;
            this.defaultLiveC0 = defaultLiveC0;
        }
    }
}
