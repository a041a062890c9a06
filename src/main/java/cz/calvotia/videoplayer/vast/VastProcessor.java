/*
 * Turns a VAST URL into a VideoAdWrapper on a shared background thread pool. load fetches and
 * parses the XML with the main client and follows Wrapper ads recursively up to a fixed depth. For
 * an InLine Linear ad it reads the duration, picks a media file, checks that file's redirect with
 * the second client, and computes the skip offset. Both clients have to be set before process
 * runs, because fetch and resolveRedirect use them directly. Any exception goes to onVastFailed,
 * while an empty VAST, or an ad without a Linear, is still delivered as processed with an invalid
 * ad.
 */
package cz.calvotia.videoplayer.vast;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import cz.calvotia.videoplayer.vast.model.MediaFile;
import cz.calvotia.videoplayer.vast.model.VideoAdWrapper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import timber.log.Timber;

/**
 * Loads a VAST document and reads its first ad: title, duration, skip offset, click-through url and
 * the media file to play (the playable one of the highest bitrate). A Wrapper ad is followed to the
 * VAST its VASTAdTagURI names. The media file's url is checked for a redirect with the client
 * that does not follow them, so the player gets where it leads while the original url is kept.
 */
public class VastProcessor {

    /**
     * Depth starts at 0 and a Wrapper met at depth 5 throws, so at most five wrappers are followed
     * before an InLine has to appear.
     */
    private static final int MAX_WRAPPERS = 5;
    /**
     * The type attribute is lower-cased before lookup, so these entries have to stay lower case.
     */
    private static final Set<String> PLAYABLE_TYPES = new HashSet<>(Arrays.asList(
            "video/mp4", "video/webm", "video/3gpp", "application/x-mpegurl",
            "application/vnd.apple.mpegurl", "application/dash+xml"));

    private OkHttpClient httpClient;
    private OkHttpClient okHttpClientNotFollowingRedirects;
    /** Shared by all processors; its idle threads end after a minute. */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface Listener {
        /**
         * @param videoAd the ad read; invalid when the VAST holds no playable ad
         */
        void onVastProcessed(VideoAdWrapper videoAd);

        void onVastFailed(Exception e);
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setOkHttpClientNotFollowingRedirects(OkHttpClient okHttpClientNotFollowingRedirects) {
        this.okHttpClientNotFollowingRedirects = okHttpClientNotFollowingRedirects;
    }

    /**
     * Works on a background thread; the listener is called there too.
     */
    public void process(final String vastUrl, final Listener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    VideoAdWrapper videoAd = load(vastUrl, 0);
                    Timber.d("VAST %s read: %s", vastUrl, videoAd);
                    // This call sits inside the try, so an exception thrown by onVastProcessed
                    // itself also reaches onVastFailed.
                    listener.onVastProcessed(videoAd);
                } catch (Exception e) {
                    Timber.w(e, "VAST %s failed", vastUrl);
                    listener.onVastFailed(e);
                }
            }
        });
    }

    private VideoAdWrapper load(String vastUrl, int wrapperDepth) throws Exception {
        Element vast = fetch(vastUrl).getDocumentElement();
        // getElementsByTagName searches all descendants, so this takes the first Ad anywhere in
        // document order; later Ads are ignored.
        Element ad = firstElement(vast, "Ad");
        if (ad == null) {
            // an empty VAST: no ad to play this time
            return new VideoAdWrapper(null, 0.0, null, null, null);
        }

        Element wrapper = firstElement(ad, "Wrapper");
        if (wrapper != null) {
            String adTagUri = text(wrapper, "VASTAdTagURI");
            // A wrapper with no tag URI, or one met after MAX_WRAPPERS wrappers, fails the whole
            // load instead of returning an empty ad.
            if (adTagUri == null || wrapperDepth >= MAX_WRAPPERS) {
                throw new IOException("VAST wrapper without an ad to follow: " + vastUrl);
            }
            return load(adTagUri, wrapperDepth + 1);
        }

        Element inLine = firstElement(ad, "InLine");
        Element linear = inLine == null ? null : firstElement(inLine, "Linear");
        if (linear == null) {
            // An InLine without a Linear keeps its title but has no media file, so the result
            // reports invalid.
            return new VideoAdWrapper(inLine == null ? null : text(inLine, "AdTitle"), 0.0, null, null, null);
        }

        double duration = parseTime(text(linear, "Duration"));
        MediaFile mediaFile = pickMediaFile(linear.getElementsByTagName("MediaFile"));
        if (mediaFile != null) {
            resolveRedirect(mediaFile);
        }
        return new VideoAdWrapper(
                text(inLine, "AdTitle"),
                duration,
                mediaFile,
                text(linear, "ClickThrough"),
                parseSkipOffset(linear.getAttribute("skipoffset"), duration));
    }

    private Document fetch(String url) throws Exception {
        Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute();
        // On failure the body is closed before throwing so the connection is released; a
        // successful body is closed after parsing.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("VAST request failed (" + response.code() + "): " + url);
        }
        InputStream body = response.body().byteStream();
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(body);
        } finally {
            body.close();
        }
    }

    private MediaFile pickMediaFile(NodeList mediaFiles) {
        MediaFile best = null;
        for (int i = 0; i < mediaFiles.getLength(); i++) {
            Element element = (Element) mediaFiles.item(i);
            String type = element.getAttribute("type").toLowerCase(Locale.ROOT);
            String url = element.getTextContent().trim();
            // An unknown type or an empty URL skips the element; a missing type attribute reads as
            // an empty string, so it is skipped too.
            if (!PLAYABLE_TYPES.contains(type) || url.isEmpty()) {
                continue;
            }
            // A missing or unreadable bitrate counts as 0. The strict > keeps the first of equal
            // bitrates: an mp4 at 800 followed by a webm at 800 keeps the mp4.
            int bitrate = parseInt(element.getAttribute("bitrate"));
            if (best == null || bitrate > best.getBitrate()) {
                best = new MediaFile(url, type, bitrate);
            }
        }
        return best;
    }

    private void resolveRedirect(MediaFile mediaFile) {
        HttpUrl original = HttpUrl.parse(mediaFile.getOriginalSource());
        if (original == null) {
            return;
        }
        try {
            // HEAD with the non-following client returns the 3xx itself, so its Location can be
            // read without downloading the media.
            Response response = okHttpClientNotFollowingRedirects.newCall(new Request.Builder().head().url(original).build()).execute();
            response.body().close();
            String location = response.header("Location");
            // A relative Location is resolved against the original URL. If resolve() gives null,
            // or the response is not a redirect, the source stays the original.
            if (response.isRedirect() && location != null && original.resolve(location) != null) {
                mediaFile.setSource(original.resolve(location).toString());
                Timber.d("VAST media file redirected to %s", mediaFile.getSource());
            }
        } catch (IOException e) {
            // the original url may still play
            Timber.w(e, "Unable to check VAST media file redirect");
        }
    }

    /**
     * "HH:MM:SS" or "HH:MM:SS.mmm" to seconds; 0 for a missing or unreadable value.
     */
    private static double parseTime(String time) {
        if (time == null) {
            return 0;
        }
        String[] parts = time.split(":");
        if (parts.length != 3) {
            return 0;
        }
        try {
            // Hours and minutes have to be whole numbers, while seconds may carry a fraction:
            // 00:01:30.5 gives 0 + 60 + 30.5 = 90.5.
            return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The Linear's skipoffset ("HH:MM:SS[.mmm]" or "n%" of the duration) in ms, null when the ad
     * can't be skipped.
     */
    private static Integer parseSkipOffset(String skipOffset, double durationSec) {
        if (skipOffset == null || skipOffset.isEmpty()) {
            return null;
        }
        if (skipOffset.endsWith("%")) {
            // Percent of the duration in ms: seconds × percent / 100 × 1000 equals seconds ×
            // percent × 10, so 25% of a 30 s ad gives 30 × 25 × 10 = 7500. Without a Duration the
            // duration is 0, so any percentage gives 0.
            return (int) (durationSec * parseInt(skipOffset.substring(0, skipOffset.length() - 1)) * 10);
        }
        // A time offset such as 00:00:05 gives 5000 ms; an unreadable one gives 0, meaning the ad
        // may be skipped from the start.
        return (int) (parseTime(skipOffset) * 1000);
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Element firstElement(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static String text(Element parent, String tag) {
        Element element = firstElement(parent, tag);
        if (element == null) {
            return null;
        }
        String text = element.getTextContent().trim();
        return text.isEmpty() ? null : text;
    }
}
