/*
 * Builds two OkHttp clients on first request, both with 15-second connect, read and write timeouts
 * and one shared CookieManager. That manager's store mirrors every cookie change into a JSON
 * string in SharedPreferences. The constructor opens the preferences file, and the store reads the
 * saved cookies at once, so cookies from an earlier run go out with the first request.
 * getSingleton creates the main client once and then reuses it. getNotFollowingRedirectsSingleton
 * clones that client, which carries over the timeouts and the cookie handler, and then turns
 * redirects off.
 */
package cz.calvotia.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.okhttp.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Makes the player's HTTP clients. Both clients of one factory share a cookie store that is kept
 * in the SharedPreferences file cookiePrefs under the key cookieName, so cookies outlive the
 * process.
 */
public class OkHttpFactory {

    private static final long TIMEOUT_SECONDS = 15;

    private final CookieManager cookieManager;
    private OkHttpClient singleton;
    private OkHttpClient notFollowingRedirectsSingleton;

    public OkHttpFactory(Context context, String cookiePrefs, String cookieName) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(cookiePrefs, Context.MODE_PRIVATE);
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the host that set them.
        this.cookieManager = new CookieManager(new PreferencesCookieStore(preferences, cookieName), CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public OkHttpClient getSingleton() {
        if (singleton == null) {
            singleton = new OkHttpClient();
            singleton.setConnectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            singleton.setReadTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            singleton.setWriteTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            singleton.setCookieHandler(cookieManager);
        }
        return singleton;
    }

    /**
     * Same setup and cookies, but a 301/302 comes back as the response, so the caller can read
     * its Location.
     */
    public OkHttpClient getNotFollowingRedirectsSingleton() {
        if (notFollowingRedirectsSingleton == null) {
            // Cloning getSingleton() makes sure the main client exists first and shares its cookie
            // manager, so a cookie set on one client is sent by the other.
            notFollowingRedirectsSingleton = getSingleton().clone();
            notFollowingRedirectsSingleton.setFollowRedirects(false);
            notFollowingRedirectsSingleton.setFollowSslRedirects(false);
        }
        return notFollowingRedirectsSingleton;
    }

    /**
     * Cookie store that writes all its cookies as one JSON array into the preferences after each
     * change, and reads them back when created. Expired cookies are dropped by the store.
     */
    private static class PreferencesCookieStore implements CookieStore {
        /**
         * The in-memory store of a plain CookieManager does the matching and lookup; this class
         * only adds persistence around it.
         */
        private final CookieStore store = new CookieManager().getCookieStore();
        /** Expiry time (ms) of each cookie that has one, fixed when the cookie was added. */
        private final Map<HttpCookie, Long> expiries = new HashMap<>();
        private final SharedPreferences preferences;
        private final String key;

        PreferencesCookieStore(SharedPreferences preferences, String key) {
            this.preferences = preferences;
            this.key = key;
            load();
        }

        private void load() {
            try {
                // A missing key reads as an empty array, so the first run loads nothing.
                JSONArray saved = new JSONArray(preferences.getString(key, "[]"));
                for (int i = 0; i < saved.length(); i++) {
                    JSONObject o = saved.getJSONObject(i);
                    HttpCookie cookie = new HttpCookie(o.getString("name"), o.getString("value"));
                    cookie.setDomain(o.optString("domain", null));
                    cookie.setPath(o.optString("path", null));
                    cookie.setSecure(o.optBoolean("secure"));
                    cookie.setVersion(0);
                    // expires is an absolute time in ms, or -1 when the cookie has none. It
                    // becomes the remaining max age in seconds: an expiry 90,500 ms from now gives
                    // 90, and anything under one second gives 0, so that cookie is skipped.
                    long expires = o.optLong("expires", -1);
                    if (expires >= 0) {
                        long maxAge = (expires - System.currentTimeMillis()) / 1000;
                        if (maxAge <= 0) {
                            continue;
                        }
                        cookie.setMaxAge(maxAge);
                    }
                    store.add(o.isNull("uri") ? null : URI.create(o.getString("uri")), cookie);
                    // The saved absolute expiry is kept rather than recomputed from the
                    // rounded-down max age, so it does not shift on each restart.
                    if (expires >= 0) {
                        expiries.put(cookie, expires);
                    }
                }
            } catch (JSONException e) {
                // A bad entry ends the loop: cookies read before it stay in the store, and the
                // rest are gone from the next save onward.
                Timber.e(e, "Stored cookies unreadable, starting without them");
            }
        }

        private void save() {
            JSONArray cookies = new JSONArray();
            try {
                // Each cookie is written with the URI the store files it under, and with its
                // expiry from the map, or -1 when it has none.
                for (URI uri : store.getURIs()) {
                    for (HttpCookie cookie : store.get(uri)) {
                        Long expires = expiries.get(cookie);
                        cookies.put(toJson(cookie, uri, expires == null ? -1 : expires));
                    }
                }
            } catch (JSONException e) {
                Timber.e(e, "Unable to store cookies");
                return;
            }
            // The whole array replaces the previous value, and apply() writes it in the
            // background; after a JSONException the return above leaves the old value in place.
            preferences.edit().putString(key, cookies.toString()).apply();
        }

        private static JSONObject toJson(HttpCookie cookie, URI uri, long expires) throws JSONException {
            return new JSONObject()
                    .put("uri", uri.toString())
                    .put("name", cookie.getName())
                    .put("value", cookie.getValue())
                    .put("domain", cookie.getDomain())
                    .put("path", cookie.getPath())
                    .put("secure", cookie.getSecure())
                    // session cookies (max age -1) are kept without an expiry
                    .put("expires", expires);
        }

        @Override
        public synchronized void add(URI uri, HttpCookie cookie) {
            store.add(uri, cookie);
            if (cookie.getMaxAge() >= 0) {
                // Max age in seconds becomes an absolute expiry in ms: max age 3600 added at time
                // T is stored as T + 3,600,000, while max age 0 gives T, which load later drops.
                // HttpCookie equality goes by name, domain and path, so a cookie that is sent
                // again replaces its old expiry.
                expiries.put(cookie, System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            } else {
                // A session cookie (max age -1) loses any expiry it had, so it is saved with -1
                // and loads back without a max age.
                expiries.remove(cookie);
            }
            save();
        }

        @Override
        public synchronized List<HttpCookie> get(URI uri) {
            return store.get(uri);
        }

        @Override
        public synchronized List<HttpCookie> getCookies() {
            return store.getCookies();
        }

        @Override
        public synchronized List<URI> getURIs() {
            return store.getURIs();
        }

        @Override
        public synchronized boolean remove(URI uri, HttpCookie cookie) {
            boolean removed = store.remove(uri, cookie);
            save();
            return removed;
        }

        @Override
        public synchronized boolean removeAll() {
            boolean removed = store.removeAll();
            save();
            return removed;
        }
    }
}
