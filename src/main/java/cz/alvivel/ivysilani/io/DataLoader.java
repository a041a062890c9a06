/*
 * Queues requests to a TV archive web service's XML and JSON endpoints, fetches them on one
 * background worker thread and reports each result to an Android Handler as a Message whose arg1
 * is STATUS_OK or STATUS_FAIL and whose obj is the Resource. Public download methods build a
 * Resource from a URL, query parameters and a type, check connectivity through isOnline, and then
 * either enqueue it with downloadResource or report a NO_CONNECTION error. The worker loop in run
 * serves cacheable resources from Cache, keyed by URL plus parameters. Before any other fetch it
 * refreshes the shared session token. onDownload then dispatches on the resource type to parse,
 * store tokens or chain a follow-up download.
 */
package cz.alvivel.ivysilani.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import cz.alvivel.ivysilani.objects.ProgramDetail;
import cz.alvivel.ivysilani.utils.HideHttp500Event;
import cz.alvivel.ivysilani.utils.ShowHttp500Event;
import cz.calvotia.eventbus.SimpleBusSingletonFactory;
import cz.calvotia.videoplayer.util.PlayerErrorHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.PriorityBlockingQueue;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import timber.log.Timber;

/**
 * Acts as its own worker: start runs this object on a new Thread, and run drains the queue that
 * the download methods fill.
 */
public class DataLoader implements Runnable {

    public static final String APIURL = "https://www.ceskatelevize.cz";
    public static final String APIAlphaURL = APIURL
            + "/services/ivysilani/xml/alphabetlist/";
    public static final String APIProgramURL = APIURL
            + "/services/ivysilani/xml/programmelist/";
    public static final String APIGenresURL = APIURL + "/services/ivysilani/xml/genrelist/";
    public static final String APITokenURL = APIURL + "/services/ivysilani/xml/token/";
    public static final String APIProgramDetailURL = APIURL
            + "/services/ivysilani/xml/programmedetail/";
    public static final String APIJsonOAuthURL = APIURL + "/api/oauth/request-token";
    public static final String APILiveProgramsURL = APIURL + "/api/tv-program/shows?method=current";
    public static final String APIScheduleLimitsURL = APIURL + "/services/ivysilani/xml/schedulelimitdates/";
    public static final String APIDrmConfigURL = "https://fs.ceskatelevize.cz/cache/file/mobile/drm/config.json";

    // Status resource download OK.
    public static final int STATUS_OK = 1;
    // Status resource download fail.
    public static final int STATUS_FAIL = 0;

    /**
     * Spotlight names matching the values that the downloadProgamList javadoc accepts.
     */
    public static final String[] SPOTLIGHTS = { "topDay", "topWeek",
            "tipsArchive", "watching", "tipsNote" };

    /**
     * Static, so it is shared by all instances; only the first constructor sets it, to a third of
     * its imagesWidth (720 gives 240), and later instances keep that value.
     */
    public static int THUMBNAIL_WIDTH = 0;

    private Cache cache;
    private Handler handler;
    private int imagesWidth;
    // Priority queue for resources to download;
    private PriorityBlockingQueue<Resource> queue;

    // set while the worker thread is draining the queue
    private boolean running = false;

    private Context ctx;

    /**
     * Turned by getImageSize into the value of the imagePar parameter sent with the forced token
     * request.
     */
    private char[] imageSizes = { 'X', '3', 'T', 'e', 'X', 'R', 'T', 'b', '<',
            '^', 'c', 'X', '^', ']' };
    /**
     * Query key used by both downloadToken and refreshToken for their single parameter.
     */
    private String imagePar = "user";

    public boolean isTablet = false;
    /**
     * Rewritten on every isOnline call; the empty string means no active network, and any other
     * value becomes the default quality parameter.
     */
    private String connectionType = "";

    private float connectionSpeed;

    // Delegates to the platform's default hostname check.
    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * When set to anything other than "http", replaces connectionType as the quality parameter for
     * video, detail and bonus requests.
     */
    public static String USER_QUALITY;
    private static final String OAUTH_BASE64_KEY = "YOUR_OAUTH_BASE64_KEY";

    /**
     * Static session token shared by all instances; run refreshes it before fetching when it is
     * null or no longer valid, and POST bodies carry its value.
     */
    private static Token token;

    /**
     * Static OAuth token used for the live-programs request; it is cleared when that request gets
     * a 401 and is replaced by each TYPE_TOKEN_JSON response.
     */
    private static OauthToken oauthToken;

    public DataLoader(Cache cache, Handler handler, int imagesWidth,
            Context ctx, boolean isTablet) {
        super();
        this.cache = cache;
        this.handler = handler;
        this.imagesWidth = imagesWidth;

        // calculate thumbnail width
        if (THUMBNAIL_WIDTH == 0) {
            THUMBNAIL_WIDTH = imagesWidth / 3;
        }

        // PriorityBlockingQueue takes the next element by Resource's own ordering, so the order of
        // take calls depends on how Resource compares, not on insertion order.
        queue = new PriorityBlockingQueue<Resource>();

        this.ctx = ctx;
        this.isTablet = isTablet;
    }

    /**
     * Same shape as every download method here: build the Resource first so the failure path can
     * still hand it to onError, then enqueue only when a network is active.
     */
    public void downloadGenreList() {
        Resource resGenre = new Resource(APIGenresURL, 1, Resource.TYPE_GENRE);
        // Do not make download request if no Internet connection is established
        if (isOnline()) {
            downloadResource(resGenre);
        } else {
            onError(resGenre, new Exception("NO_CONNECTION"));
        }
    }

    public void downloadAlphaBetList() {
        Resource resAlphabet = new Resource(APIAlphaURL, 1, Resource.TYPE_ALPHABET);
        // Do not make download request if no Internet connection is established
        if (isOnline()) {
            downloadResource(resAlphabet);
        } else {
            onError(resAlphabet, new Exception("NO_CONNECTION"));
        }
    }

    /**
     * TYPE_TOKEN_FORCE makes run skip its automatic token refresh for this request, and it makes
     * onDownload store the parsed token and report it to the handler.
     */
    public void downloadToken() {
        Resource resToken = new Resource(APITokenURL, 1, Resource.TYPE_TOKEN_FORCE);
        resToken.setParametrs(imagePar + "=" + getImageSize(imageSizes));
        // Do not make download request if no Internet connection is established
        if (isOnline()) {
            downloadResource(resToken);
        } else {
            onError(resToken, new Exception("NO_CONNECTION"));
        }
    }

    public void downloadGenrePrograms(String genre) {
        Resource resSpotlight = new Resource(APIProgramURL, 1, Resource.TYPE_PROGRAMS);
        resSpotlight.setParametrs(String.format("genre=%s", genre));

        if (isOnline()) {
            downloadResource(resSpotlight);
        } else {
            onError(resSpotlight, new Exception("NO_CONNECTION"));
        }
    }

    /**
     * isIgnoreCache makes shouldCacheResource return false, so run neither reads this response
     * from Cache nor saves it there.
     */
    public void downloadMainTips(boolean isIgnoreCache) {
        Resource resMainTips = new Resource(APIProgramURL, 1, Resource.TYPE_XML, isIgnoreCache);

        if (isOnline()) {
            resMainTips.setParametrs(String.format("spotlight=tipsMain&imageType=%s",
                    imagesWidth));
            downloadResource(resMainTips);
        } else {
            onError(resMainTips, new Exception("NO_CONNECTION"));
        }
    }

    public void downloadLivePrograms() {
        Resource resLivePrograms = new Resource(APILiveProgramsURL, 1, Resource.TYPE_JSON);
        // An expiry earlier than now gives a negative compareTo. In that case, or when there is no
        // token yet, this call only requests a new OAuth token, and the live list itself must be
        // requested again after the token message arrives.
        if (oauthToken == null || oauthToken.getExpiry().compareTo(new Date()) < 0) {
            downloadOauthToken();
        } else if (isOnline()) {
            resLivePrograms.setHeaders(new HashMap<String, String>() {{
                // The header value puts the token in double quotes, for example oauth2 "abc".
                put("Authorization", String.format("oauth2 \"%s\"", oauthToken.getToken()));
            }});
            // With GET, doDownloadResource writes no request body, so only the URL and headers
            // reach the server.
            resLivePrograms.setMethod("GET");
            downloadResource(resLivePrograms);
        } else {
            onError(resLivePrograms, new Exception("NO_CONNECTION"));
        }
    }

    public void downloadOauthToken() {
        final Resource resOauth = new Resource(APIJsonOAuthURL, 1, Resource.TYPE_TOKEN_JSON);
        // A token that has not expired is answered at once on the calling thread with a STATUS_OK
        // message and no network traffic.
        if (oauthToken != null && oauthToken.getExpiry().compareTo(new Date()) >= 0) {
            final Message msg = new Message();
            msg.arg1 = STATUS_OK;
            resOauth.setData(oauthToken);
            msg.obj = resOauth;
            handler.sendMessage(msg);
        } else if (isOnline()) {
            // The Basic credential comes from OAUTH_BASE64_KEY, and the response is parsed in the
            // TYPE_TOKEN_JSON branch of onDownload.
            resOauth.setHeaders(new HashMap<String, String>() {{
                put("Authorization", "Basic " + OAUTH_BASE64_KEY);
            }});
            resOauth.setMethod("GET");
            downloadResource(resOauth);
        } else {
            onError(resOauth, new Exception("NO_CONNECTION"));
        }
    }

    public void downloadProgamList(String spotlight) {
        downloadProgamList(spotlight, this.imagesWidth);
    }

    /**
     *
     * @param spotlight
     *            String can be one of topDay, topWeek, tipsArchive, watching,
     *            tipsNote
     */
    public void downloadProgamList(String spotlight, int imageWidth) {
        Resource resSpotlight = new Resource(APIProgramURL, 1, Resource.TYPE_XML);
        // The spotlight name stays on the Resource so the handler can tell which list a response
        // belongs to.
        resSpotlight.setOwnerItem(spotlight);

        if (isOnline()) {
            resSpotlight.setParametrs(String.format("spotlight=%s&imageType=%s", spotlight, imageWidth));
            downloadResource(resSpotlight);
        } else {
            onError(resSpotlight, new Exception("NO_CONNECTION"));
        }
    }

    public void downloadProgamListByLetter(String letter) {
        // The two types differ only in what the handler sees, because onDownload handles
        // TYPE_PROGRAMS_LETTER and TYPE_PROGRAMS in the same branch.
        Resource resLetterPrograms = new Resource(APIProgramURL,
                1,
                isTablet ? Resource.TYPE_PROGRAMS_LETTER
                        : Resource.TYPE_PROGRAMS);

        if (isOnline()) {
            resLetterPrograms.setParametrs(String.format("letter=%s&imageType=%s", letter, imagesWidth));
            downloadResource(resLetterPrograms);
        } else {
            onError(resLetterPrograms, new Exception("NO_CONNECTION"));
        }
    }

    /**
     * Save data for letter offline caching.
     *
     * @param letter
     */
    public void cacheProgamListByLetter(String letter) {
        Resource resLetterPrograms = new Resource(APIProgramURL,
                1, Resource.TYPE_PROGRAMS_LETTER);

        if (isOnline()) {
            // The response is still saved to Cache under the same URL plus parameters that
            // downloadProgamListByLetter builds, so a later request for that letter is served from
            // Cache. On tablets, dontParse sends STATUS_OK with no obj.
            resLetterPrograms.setDontParse(true);
            resLetterPrograms.setParametrs(String.format("letter=%s&imageType=%s", letter, imagesWidth));
            downloadResource(resLetterPrograms);
        } else {
            onError(resLetterPrograms, new Exception("NO_CONNECTION"));
        }
    }

    public void downloadProgamListByDate(String date, String channel) {
        Resource resCalendar = new Resource(APIProgramURL, 1, Resource.TYPE_PROGRAMS);
        resCalendar.setOwnerItem(channel);

        Timber.d("downloadProgramListByDate %s channel: %s", date, channel);

        resCalendar.setOwnerItem(channel);

        if (isOnline()) {
            resCalendar.setParametrs(String.format("date=%s&channel=%s&imageType=%s", date, channel, imagesWidth));
            downloadResource(resCalendar);
        } else {
            onError(resCalendar, new Exception("NO_CONNECTION"));
        }
    }

    /**
     * Fetching a video takes two steps: this detail request is parsed in onDownload, which then
     * enqueues a TYPE_VIDEO resource for the parsed video URL, and the default branch delivers
     * those raw bytes.
     */
    public void downloadVideo(String id, String playlistMode) {
        Resource resVideo = new Resource(APIProgramDetailURL,
                1, Resource.TYPE_XML_VIDEO);

        if (isOnline()) {
            String connection = connectionType;
            // For example, USER_QUALITY "288p" sends quality=288p, while null or "http" keeps the
            // value isOnline just stored, such as "mobile".
            if (USER_QUALITY != null && !USER_QUALITY.equals("http")) {
                connection = USER_QUALITY;
            }
            String prm = String
                    .format("playerType=%s&quality=%s&imageType=%s&ID=%s",
                            getPlayerType(), connection, imagesWidth, id);
            // A null playlistMode leaves out the bonusID parameter.
            if (playlistMode != null) {
                prm += "&bonusID=" + playlistMode;
            }
            resVideo.setParametrs(prm);
            downloadResource(resVideo);
        } else {
            onError(resVideo, new Exception("NO_CONNECTION"));
        }
    }

    public void downloadDrmConfig() {
        Resource resDrm = new Resource(APIDrmConfigURL, 1, Resource.TYPE_JSON);
        if (isOnline()) {
            downloadResource(resDrm);
        } else {
            onError(resDrm, new Exception("NO_CONNECTION"));
        }
    }

    /**
     * canHttpStream returns true in this code, so the result here is always "iPad" or "iPhone";
     * "rtsp" would only follow if that method changed.
     */
    public String getPlayerType() {
        if (canHttpStream()) {
            return isTablet ? "iPad" : "iPhone";
        } else {
            return "rtsp";
        }
    }

    public void downloadProgramDetail(String id) {
        Resource resDetail = new Resource(APIProgramDetailURL,
                1, Resource.TYPE_XML_DETAIL);

        if (isOnline()) {
            String connection = connectionType;
            if (USER_QUALITY != null && !USER_QUALITY.equals("http")) {
                connection = USER_QUALITY;
            }

            resDetail.setParametrs(String.format("playerType=%s&quality=%s&imageType=%s&ID=%s",
                    getPlayerType(), connection, imagesWidth, id));
            downloadResource(resDetail);
        } else {
            onError(resDetail, new Exception("NO_CONNECTION"));
        }
    }

    public void downloadProgramBonus(String id, String bonusId) {
        Resource resDetail = new Resource(APIProgramDetailURL,
                1, Resource.TYPE_XML_DETAIL);

        if (isOnline()) {
            String connection = connectionType;
            if (USER_QUALITY != null && !USER_QUALITY.equals("http")) {
                connection = USER_QUALITY;
            }

            resDetail.setParametrs(String.format("playerType=%s&quality=%s&imageType=%s&ID=%s&bonusID=%s",
                    getPlayerType(), connection, imagesWidth, id, bonusId));
            downloadResource(resDetail);
        } else {
            onError(resDetail, new Exception("NO_CONNECTION"));
        }
    }

    /**
     * The third constructor argument, which the other methods fill with a TYPE_ constant, receives
     * priority here, while type only becomes the subtype and a query value.
     */
    public void downloadProgramDetailList(String id, String type, int page,
            int priority, int imageWidth) {
        Resource resDetail = new Resource(APIProgramURL,
                1, priority);
        resDetail.setSubType(type);
        if (isOnline()) {
            // Every page asks for 25 items, so page 2 starts where page 1 ended.
            int numOfPages = 25;
            // For example, width 200, ID 123, type "episodes" and page 2 give
            // imageType=200&ID=123&paging[episodes][currentPage]=2&paging[episodes][pageSize]=25&&type[0]=episodes.
            resDetail.setParametrs(String.format(
                    "imageType=%s&ID=%s&paging[%s][currentPage]=%d&"
                            + "paging[%s][pageSize]=%s&&type[0]=%s", imageWidth,
                    id, type, page, type, numOfPages, type));
            downloadResource(resDetail);
        } else {
            onError(resDetail, new Exception("NO_CONNECTION"));
        }
    }

    /**
     * This is also called from the worker thread, by onDownload for videos and by the 401 retry.
     * In that case running is already true, so no new thread starts and the running loop picks the
     * resource up.
     */
    public void downloadResource(Resource resource) {
        queue.add(resource);
        start();
    }

    /**
     * As a side effect this refreshes connectionType, which the callers then use as their quality
     * value.
     */
    private boolean isOnline() {
        connectionType = getNetworkType(true);
        return !"".equals(connectionType);
    }

    public synchronized void start() {
        // running is set here before the worker starts and is cleared by the worker only after
        // the queue is empty.
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    public void run() {
        // Also set here so the flag is true for the whole loop.
        running = true;
        Resource r = null;
        // Only one worker runs at a time, so a queue seen as non-empty still has an element when
        // take is called, and take does not block.
        while (!queue.isEmpty()) {
            try {
                r = queue.take();

                // The cache key is the URL with the parameter string appended, and a null
                // parameter string adds the text "null".
                if (shouldCacheResource(r) && cache.contains(r.getUrl() + r.getParametrs())) {
                    if (handler != null) {
                        try {
                            Timber.d("cachedResource: %s %s, params: %s", r.getMethod(), r.getUrl(), r.getParametrs());
                            onDownload(r, cache.getContentData(r.getUrl() + r.getParametrs()));
                        } catch (IOException e) {
                            PlayerErrorHelper.reportBuilder()
                                    .exception(e)
                                    .send();
                        }
                    }
                } else {
                    // The forced token request must not trigger another token fetch first.
                    // Background TYPE_TOKEN requests never pass through the queue, because
                    // refreshToken downloads them directly.
                    if (r.getType() != Resource.TYPE_TOKEN_FORCE) {
                        if (token == null || !token.isValid()) {
                            refreshToken();
                        }
                    }
                    doDownloadResource(r);
                }

            } catch (Exception e) {
                PlayerErrorHelper.reportBuilder()
                        .exception(e)
                        .send();
                if (handler != null) {
                    onError(r, e);
                }
            }
        }
        // kill thread only when queue is empty
        synchronized (this) {
            // Clearing the flag and checking the queue inside the same lock covers a resource
            // added after the loop ended but while running was still true: start skipped it, so
            // this check starts a new worker for it.
            running = false;
            if (!queue.isEmpty()) {
                start();
            }
        }
    }

    /**
     * Runs synchronously on the worker thread; its TYPE_TOKEN response only updates the static
     * token and sends nothing to the handler.
     */
    private void refreshToken() throws Exception {
        Resource resToken = new Resource(APITokenURL, 1, Resource.TYPE_TOKEN);
        resToken.setParametrs(imagePar + "=CT");
        doDownloadResource(resToken);
    }

    /**
     * Adds 17 to each character code, so a code of 65 becomes 82.
     */
    private String getImageSize(char[] imageSizes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < imageSizes.length; i++) {
            sb.append((char) (imageSizes[i] + 17));
        }
        return sb.toString();
    }

    /**
     * Returns the response bytes after caching them and handing them to onDownload. It returns
     * null when an error is forced by remote settings or after the live-programs 401 retry, and it
     * throws on any other failure.
     */
    private byte[] doDownloadResource(Resource res) throws Exception {
        Timber.d("doDownloadResource: %s %s, params: %s", res.getMethod(), res.getUrl(), res.getParametrs());
        // When RemoteSettings forces an error, nothing is fetched. The error event is posted and
        // onError gets a null exception, so nothing is reported while the handler still receives
        // STATUS_FAIL.
        if (RemoteSettings.getInstance().showHttp500Error()) {
            SimpleBusSingletonFactory.getInstance().post(new ShowHttp500Event(500));
            onError(res, null);
            return null;
        }
        URL url = new URL(res.getUrl());
        HttpURLConnection connection;

        // Only HTTPS connections get the hostname verifier; other schemes use a plain
        // HttpURLConnection.
        if (url.getProtocol().toLowerCase().equals("https")) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
            httpsConnection.setHostnameVerifier(DO_NOT_VERIFY);
            connection = httpsConnection;
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }

        connection.setRequestMethod(res.getMethod());

        if (res.getHeaders() != null) {
            for (String header : res.getHeaders().keySet()) {
                connection.setRequestProperty(header, res.getHeaders().get(header));
            }
        }

        // Only for POST are the parameters sent, as a form body; a GET request carries none of
        // them.
        if (res.getMethod() == "POST") {
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent", "iVysilani/Android");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream output = connection.getOutputStream();

            String query = res.getParametrs() != null ? res.getParametrs() : "";
            if (res.getType() != Resource.TYPE_TOKEN && res.getType() != Resource.TYPE_TOKEN_FORCE) {
                // run refreshes the token before any non-token download, so the token is expected
                // to be set here. A body of genre=film becomes genre=film&token= followed by the
                // token value.
                query += "&token=" + token.getValue();
            }
            byte[] outputInBytes = query.getBytes();
            output.write(outputInBytes, 0, outputInBytes.length);
            output.flush();
            output.close();
        }

        InputStream is = null;
        int responseCode;
        try {
            System.currentTimeMillis();
            is = connection.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] byteChunk = new byte[1024];
            int n;
            // read returns -1 at end of stream, which ends the copy loop.
            while ((n = is.read(byteChunk)) > 0) {
                baos.write(byteChunk, 0, n);
            }
            System.currentTimeMillis();
            byte[] bytes = baos.toByteArray();
            // The bytes are saved before delivery so that an identical request later is answered
            // from Cache in run.
            if (shouldCacheResource(res)) {
                cache.saveContent(bytes, res.getUrl() + res.getParametrs());
            }
            if (handler != null) {
                onDownload(res, bytes);
            }
            // A successful response posts the event that hides any HTTP 500 notice shown before.
            SimpleBusSingletonFactory.getInstance().post(new HideHttp500Event());
            return bytes;
        } catch (Exception e) {
            connection.getResponseMessage();
            // Any code of 500 or more shows the server-error notice with that code; lower codes
            // hide it.
            responseCode = connection.getResponseCode();
            if (responseCode >= 500) {
                SimpleBusSingletonFactory.getInstance().post(new ShowHttp500Event(responseCode));
            } else {
                SimpleBusSingletonFactory.getInstance().post(new HideHttp500Event());
            }
            // A 401 on live programs drops the OAuth token. The call that follows therefore only
            // queues a new token request, and this method returns null without throwing.
            if (res.getUrl().equals(APILiveProgramsURL) && responseCode == 401) {
                oauthToken = null;
                downloadLivePrograms();
            } else {
                throw e;
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            connection.disconnect();
        }
        return null;
    }

    /**
     * Program detail, video XML and JSON responses are never cached. Every other type is cached
     * under URL plus parameters unless isIgnoreCache is set.
     */
    private boolean shouldCacheResource(Resource res) {
        if (res.isIgnoreCache()) {
            return false;
        }
        switch (res.getType()) {
            case Resource.TYPE_XML_DETAIL:
            case Resource.TYPE_XML_VIDEO:
            case Resource.TYPE_JSON:
                return false;
            default:
                return true;
        }
    }

    /**
     * A null exception is allowed: nothing is logged to the error reporter, but the handler still
     * gets STATUS_FAIL with the failed resource.
     */
    public void onError(Resource rFailed, Exception e) {
        Timber.e(e, "onError");
        if (e != null) {
            PlayerErrorHelper.reportBuilder()
                    .message("DataLoader onError")
                    .exception(e)
                    .customData("resource", rFailed.toString())
                    .forceSilent()
                    .send();
        }

        Message ms = new Message();
        ms.arg1 = STATUS_FAIL;
        ms.obj = rFailed;
        handler.sendMessage(ms);

    }

    /**
     * Runs on the worker thread; the handler then delivers each Message on its own looper.
     */
    public void onDownload(Resource r, byte[] data) {
        switch (r.getType()) {
            case Resource.TYPE_XML:
            case Resource.TYPE_PROGRAMS:
            case Resource.TYPE_RELATED:
            case Resource.TYPE_NEXT_PARTS:
            case Resource.TYPE_BONUSSES:
            case Resource.TYPE_PROGRAMS_LETTER:
                // Phones get the raw bytes, while tablets get the parsed program data from
                // DataParser.getProgram.
                if (!isTablet) {
                    handleSimpleNonparsed(r, data);
                } else {
                    final Message msg = new Message();
                    msg.arg1 = STATUS_OK;
                    try {
                        // With dontParse set, a STATUS_OK message goes out with no obj.
                        if (!r.isDontParse()) {
                            r.setData(DataParser.getProgram(data));
                            msg.obj = r;
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        onError(r, e);
                    }
                }
                break;
            case Resource.TYPE_XML_DETAIL:
                if (!isTablet) {
                    handleSimpleNonparsed(r, data);
                    break;
                }
                final Message msgClHendler = new Message();
                msgClHendler.arg1 = STATUS_OK;
                // A parse failure is reported and sent to the handler as STATUS_FAIL.
                try {
                    // A parse failure skips the success message, so the handler gets only one
                    // STATUS_FAIL message for this resource.
                    r.setData(DataParser.getProgramDetail(data));
                } catch (Exception e) {
                    PlayerErrorHelper.reportBuilder()
                            .exception(e)
                            .send();
                    onError(r, e);
                    break;
                }
                msgClHendler.obj = r;
                handler.sendMessage(msgClHendler);
                break;
            case Resource.TYPE_XML_VIDEO:
                try {
                    ProgramDetail pd = DataParser.getProgramDetail(data);
                    Timber.d("Downloaded TYPE_XML_VIDEO videoUrl %s", pd.getVideoURL());
                    // The follow-up TYPE_VIDEO request is queued on the same worker, and the
                    // handler gets nothing for this detail response itself.
                    downloadResource(new Resource(pd.getVideoURL(), 1, Resource.TYPE_VIDEO));
                } catch (Exception e) {
                    onError(r, e);
                }
                break;
            case Resource.TYPE_JSON:
                try {
                    // The raw bytes are sent when data exists or an OAuth token is held; when both
                    // are null, no message is sent.
                    if ((data != null) || (oauthToken != null)) {
                        final Message liveProgramMsg = new Message();
                        liveProgramMsg.arg1 = STATUS_OK;
                        r.setData(data);
                        liveProgramMsg.obj = r;
                        handler.sendMessage(liveProgramMsg);
                    }
                } catch (Exception e) {
                    onError(r, e);
                }
                break;
            case Resource.TYPE_TOKEN_JSON:
                try {
                    // The parsed token replaces the shared static one, so downloadLivePrograms and
                    // downloadOauthToken can use it at once.
                    oauthToken = DataParser.getOAuthToken(data);
                    final Message oauthMsg = new Message();
                    oauthMsg.arg1 = STATUS_OK;
                    r.setData(oauthToken);
                    oauthMsg.obj = r;
                    handler.sendMessage(oauthMsg);
                } catch (Exception e) {
                    onError(r, e);
                }
                break;
            case Resource.TYPE_TOKEN_FORCE:
                try {
                    // The parsed token becomes the shared session token and is also sent to the
                    // handler, unlike the silent TYPE_TOKEN refresh below.
                    token = DataParser.parseToken(data);
                    final Message tokenMsg = new Message();
                    tokenMsg.arg1 = STATUS_OK;
                    r.setData(token);
                    tokenMsg.obj = r;
                    handler.sendMessage(tokenMsg);
                } catch (Exception e) {
                    onError(r, e);
                }
                break;
            case Resource.TYPE_TOKEN:
                // background token refresh, nothing is sent to the handler
                try {
                    token = DataParser.parseToken(data);
                } catch (Exception e) {
                    onError(r, e);
                }
                break;
            default:
                // Genres, alphabet, video bytes and any other type get the raw bytes unparsed.
                handleSimpleNonparsed(r, data);
                break;
        }
    }

    /**
     * Used for genres and alphabet, where we don't need to parse
     * anything
     */
    private void handleSimpleNonparsed(Resource res, byte[] data) {
        Message msg = new Message();
        msg.arg1 = STATUS_OK;
        res.setData(data);
        msg.obj = res;
        handler.sendMessage(msg);
    }

    /**
     * Returns an empty string when there is no active network, which isOnline treats as offline.
     * With hls true, canHttpStream makes the result "web" or "mobile"; for example, a phone on
     * Wi-Fi gives "mobile". The Wi-Fi and mobile-subtype values are returned only when hls is
     * false.
     */
    public String getNetworkType(boolean hls) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo infoa = cm.getActiveNetworkInfo();

        if (infoa != null) {
            if (hls) {
                if (canHttpStream()) {
                    return isTablet ? "web" : "mobile";
                }
            }

            int netType = infoa.getType();
            int netSubtype = infoa.getSubtype();

            if (netType == ConnectivityManager.TYPE_WIFI) {
                return "404p";
            } else if (netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA
                    || netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
                    || netSubtype == TelephonyManager.NETWORK_TYPE_CDMA) {
                return "288p";
            } else if (netSubtype == TelephonyManager.NETWORK_TYPE_GPRS) {
                return "144p2";
            } else {
                return "144p1";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns true unconditionally, which fixes the branches taken in getPlayerType and
     * getNetworkType.
     */
    public static boolean canHttpStream() {
        return true;
    }

}
