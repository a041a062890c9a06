/*
 * VAST ad playback item that tags its ad request url for the mobile app and refuses to build a job
 * for audio-only playback. Once the ad is prepared, it derives Nielsen ad metadata from the ad
 * title, the media file url and the ad duration. The ad type and asset prefix must be set through
 * their setters before preparation finishes. Main content metadata must be supplied through
 * setMainMetadata, because hasMetadata needs both ad and main metadata.
 */
package cz.calvotia.ct.videoplayer.playback;

import android.net.Uri;
import android.os.Handler;

import cz.calvotia.videoplayer.playback.PlaybackSourceCriteria;
import cz.calvotia.videoplayer.playback.QualityPlaybackSourceCriteria;
import cz.calvotia.videoplayer.playback.item.VastPlaybackItem;
import cz.calvotia.videoplayer.player.PlaybackJob;
import cz.calvotia.videoplayer.tracker.NielsenContentMetadata;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenAdMetadata;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenMetadata;
import cz.calvotia.videoplayer.tracker.nielsen.NielsenTrackableItem;
import cz.calvotia.videoplayer.vast.model.MediaFile;

import timber.log.Timber;

public class CtVastPlaybackItem extends VastPlaybackItem implements NielsenTrackableItem {

    /**
     * Query parameter that fixUrl extends.
     */
    public static final String KEYWORDS = "keywords";
    private NielsenMetadata nielsenMetadata;
    private NielsenContentMetadata nielsenMainMetadata;
    private NielsenAdMetadata.Type nielsenAdType;
    private String nielsenAssetPrefix;

    public CtVastPlaybackItem(String url) {
        // fixUrl is static because it must run before the superclass constructor receives the url.
        super(fixUrl(url));
    }

    public CtVastPlaybackItem(String url, Handler handler) {
        super(fixUrl(url), handler);
    }

    /**
     * Rebuilds the url with ";mobileapp;android" appended to the "keywords" query parameter.
     */
    private static String fixUrl(String url) {
        Uri uri = Uri.parse(url);

        // Only scheme, authority, path and query are copied, so any fragment is dropped. The
        // builder re-encodes query values, so the added semicolons come out as %3B.
        Uri.Builder urlBuilder = new Uri.Builder()
            .scheme(uri.getScheme())
            .authority(uri.getAuthority())
            .path(uri.getPath());

        // Each name appears once, and getQueryParameter returns that name's first value, so a
        // repeated parameter collapses to a single value.
        for (String key : uri.getQueryParameterNames()) {
            if (KEYWORDS.equals(key)) { // append to the keywords value
                // Example: ?keywords=news&x=1 becomes keywords=news;mobileapp;android (encoded)
                // followed by x=1.
                urlBuilder.appendQueryParameter(KEYWORDS, uri.getQueryParameter(KEYWORDS).concat(";mobileapp;android"));
            } else {
                urlBuilder.appendQueryParameter(key, uri.getQueryParameter(key));
            }
        }
        Uri fixedUri = urlBuilder.build();
        Timber.d("VAST uri: %s\nfixed:%s", uri, fixedUri);
        return fixedUri.toString();
    }

    @Override
    public PlaybackJob createJobInstance(PlaybackSourceCriteria criteria, boolean mainJob) {
        Timber.d("createJobInstance(): %s", criteria);

        // no ad for audio only quality
        if (criteria instanceof QualityPlaybackSourceCriteria &&
                ((QualityPlaybackSourceCriteria) criteria).getQuality().equals("audio")) {
            // Callers get null instead of an ad job when the quality is "audio".
            return null;
        }

        return super.createJobInstance(criteria, mainJob);
    }

    @Override
    protected void prepareCompleted() {

        // A missing or invalid ad leaves any metadata built earlier in place.
        if (videoAdWrapper != null && videoAdWrapper.isValid()) {
            // new metadata are now available
            // fill the rest of ad information
            String assetid = "";
            String type = "";

            // Titles shorter than two characters leave type empty. Example: "03 Spot" gives "03",
            // while "05 Spot" gives "" because only 02, 03 and 04 are kept.
            if (videoAdWrapper.getAdTitle() != null && videoAdWrapper.getAdTitle().length() > 1) {
                type = videoAdWrapper.getAdTitle().substring(0, 2);

                if (!type.equals("02") && !type.equals("03") && !type.equals("04")) {
                    type = "";
                }
            }

            MediaFile mediaFile = videoAdWrapper.getMediaFile();

            if (mediaFile != null) {
                // Prefers the original source url. The asset id is its id query parameter, for
                // example "abc" from ?id=abc, and stays empty when that parameter is absent.
                Uri uri = Uri.parse(mediaFile.getOriginalSource() != null ? mediaFile.getOriginalSource() : mediaFile.getSource());

                if (uri != null && uri.getQueryParameter("id") != null) {
                    assetid = uri.getQueryParameter("id");
                }
            }

            Timber.i("nielsen asset id for ad: %s from source %s", assetid, mediaFile);
            // Uses whatever ad type and prefix the setters stored; both are null if the setters
            // were never called.
            nielsenMetadata = new NielsenAdMetadata(nielsenAdType, nielsenAssetPrefix, assetid, type, videoAdWrapper.getAdTitle());
            // getDurationSec() is unboxed here, so it must be non-null for a valid ad.
            nielsenMetadata.setLength(videoAdWrapper.getDurationSec().longValue());
        }

    }

    @Override
    public NielsenMetadata getMetadata() {
        return nielsenMetadata;
    }

    @Override
    public NielsenContentMetadata getMainMetadata() {
        return nielsenMainMetadata;
    }

    @Override
    public void setMainMetadata(NielsenContentMetadata mainMetadata) {
        this.nielsenMainMetadata = mainMetadata;
    }

    public void setNielsenAdType(NielsenAdMetadata.Type nielsenAdType) {
        this.nielsenAdType = nielsenAdType;
    }

    public void setNielsenAssetPrefix(String nielsenAssetPrefix) {
        this.nielsenAssetPrefix = nielsenAssetPrefix;
    }

    public NielsenAdMetadata.Type getNielsenAdType() {
        return nielsenAdType;
    }

    @Override
    public boolean hasMetadata() {
        // Requires both the ad metadata from prepareCompleted and the main metadata from
        // setMainMetadata.
        return nielsenMetadata != null && nielsenMainMetadata != null;
    }

    @Override
    public String getTitleAnalytics() {
        if (nielsenMetadata != null) {
            // Reads the title key from the metadata's JSON; optString yields an empty string when
            // that key is missing, and "<?>" is returned while no metadata exists yet.
            return nielsenMetadata.toJSONObjectWithLength().optString("title");
        } else {
            return "<?>";
        }
    }
}
