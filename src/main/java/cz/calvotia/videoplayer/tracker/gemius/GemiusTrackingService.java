/*
 * Builds and sends Gemius hits. Each sendHit call, when the service is enabled and the setup's
 * collector URL parses, makes one asynchronous GET to the collector's "hit" path. The query
 * carries the setup's ids, the event, the position and duration, flags, the device fields from
 * DeviceInfoProvider and the programme parameters. Failures and refused responses are only logged;
 * nothing is retried.
 */
package cz.calvotia.videoplayer.tracker.gemius;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

import timber.log.Timber;

/**
 * Sends Gemius hits: one GET per playback event to the hit collector of the programme's setup,
 * carrying the event, the position, the programme and the device. Disabled, it sends nothing.
 */
public class GemiusTrackingService {

    private final DeviceInfoProvider deviceInfoProvider;
    private final OkHttpClient okHttpClient;
    /**
     * This is false until setEnabled(true), so hits are dropped by default.
     */
    private boolean enabled;

    public GemiusTrackingService(DeviceInfoProvider deviceInfoProvider, OkHttpClient okHttpClient) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.okHttpClient = okHttpClient;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @param offsetSec position in the programme; for live streams the time of day does instead
     * @param durationSec length of the programme, 0 when unknown
     */
    public void sendHit(GemiusTrackingSetup setup, String event, int offsetSec, int durationSec) {
        if (!enabled) {
            Timber.d("Gemius disabled, %s not sent", event);
            return;
        }
        // HttpUrl.parse returns null for a malformed URL; the hit is then dropped with a warning.
        HttpUrl collector = HttpUrl.parse(setup.getHitCollectorUrl());
        if (collector == null) {
            Timber.w("Gemius hit collector url invalid: %s", setup.getHitCollectorUrl());
            return;
        }
        HttpUrl.Builder url = collector.newBuilder()
                .addPathSegment("hit")
                .addQueryParameter("id", setup.getIdentifier())
                .addQueryParameter("pr", setup.getProgramId())
                .addQueryParameter("ev", event)
                .addQueryParameter("of", String.valueOf(setup.isLive() ? System.currentTimeMillis() / 1000 : offsetSec))
                .addQueryParameter("du", String.valueOf(durationSec))
                .addQueryParameter("lv", setup.isLive() ? "1" : "0")
                .addQueryParameter("bg", setup.isAppInBackground() ? "1" : "0")
                .addQueryParameter("dv", deviceInfoProvider.getDeviceId())
                .addQueryParameter("rs", deviceInfoProvider.getScreenResolution())
                .addQueryParameter("ts", String.valueOf(System.currentTimeMillis()));
        // Programme parameters come after the fixed ones; addQueryParameter appends, so a key
        // equal to a fixed one sends that key twice.
        for (Map.Entry<String, String> param : setup.getProgramParams().entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }

        Request request = new Request.Builder()
                .url(url.build())
                .header("User-Agent", deviceInfoProvider.getUserAgent())
                .build();
        Timber.d("Gemius hit %s", request.urlString());
        // enqueue runs the call on OkHttp's threads, so sendHit returns before the hit is sent and
        // its callbacks run off the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Timber.w(e, "Gemius hit failed %s", request.urlString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Timber.w("Gemius hit refused (%s) %s", response.code(), response.request().urlString());
                }
                // The body is closed on every response, successful or not, so the connection is
                // released.
                response.body().close();
            }
        });
    }
}
