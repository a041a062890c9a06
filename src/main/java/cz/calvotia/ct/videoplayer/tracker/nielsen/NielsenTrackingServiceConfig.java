/*
 * Holds the Nielsen settings. getJSONConfigForSdk turns the app id, app name, sf code and debug
 * flag into the JSON that NielsenTrackingService builds the SDK from. The asset id prefix, default
 * live value and channel name are only stored and returned.
 */
package cz.calvotia.ct.videoplayer.tracker.nielsen;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * DTO
 */
public class NielsenTrackingServiceConfig {

    public static final String DEBUG = "DEBUG";
    private String appid;
    private String appname;
    private String sf_code;
    private String nol_devDebug;
    private String assetIdPrefix;
    private String defaultLiveC0;
    private String channelName;

    public NielsenTrackingServiceConfig(String appid, String appname, String sf_code,
                                        String assetIdPrefix, String defaultLiveC0, String channelName, boolean debug) {
        this.appid = appid;
        this.appname = appname;
        this.sf_code = sf_code;
        this.assetIdPrefix = assetIdPrefix;
        // The boolean debug flag is stored as the string "DEBUG" when true and as null when false.
        this.nol_devDebug = debug ? DEBUG : null;
        this.defaultLiveC0 = defaultLiveC0;
        this.channelName = channelName;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getSf_code() {
        return sf_code;
    }

    public String getNol_devDebug() {
        return nol_devDebug;
    }

    public String getAssetIdPrefix() {
        return assetIdPrefix;
    }

    public JSONObject getJSONConfigForSdk(){
        JSONObject configForNielsenAppSdk = null;
        try {
            // Android's JSONObject.put removes the key when the value is null, so with debug off,
            // or any value missing, that key is absent from the SDK config.
            configForNielsenAppSdk = new JSONObject()
                    .put("appid", appid)
                    .put("appname", appname)
                    .put("sfcode", sf_code)
                    .put("nol_devDebug", nol_devDebug);
        } catch (JSONException e) {
            Timber.e(e, "getJSONConfigForSdk");
        }
        // This returns null only if building the JSON threw, and in that case initialize creates
        // no SDK.
        return configForNielsenAppSdk;
    }

    public String getDefaultLiveC0() {
        return defaultLiveC0;
    }

    public String getChannelName() {
        return channelName;
    }


    /**
     * The config counts as enabled whenever an app id is present; the other values are not
     * checked.
     */
    public boolean isEnabled(){
        return appid != null;
    }
}
