/*
 * Reads server-controlled settings from Firebase Remote Config through one shared instance, whose
 * constructor sets a minimum fetch interval of 3600 seconds. makeFetch fetches and activates
 * values, then checks the outage window. When the current time lies inside it, makeFetch posts an
 * OutageEvent with the outage text on the main thread. The other getters read single keys on
 * demand and fall back to fixed defaults when a value is empty, and getPlayerType and getDRMLevel
 * both match the device through fitsDevice.
 */
package cz.alvivel.ivysilani.io;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import cz.alvivel.ivysilani.utils.OutageEvent;
import cz.calvotia.eventbus.SimpleBusSingletonFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RemoteSettings {

    /**
     * Created lazily by getInstance; each later call returns the same object, so the Remote Config
     * settings are applied only once.
     */
    private static RemoteSettings instance;

    public static RemoteSettings getInstance(){
        if(instance == null){
            instance = new RemoteSettings();
        }

        return instance;
    }

    private RemoteSettings() {
        // With a 3600-second minimum interval, fetchAndActivate calls within an hour of a
        // successful fetch use cached values instead of the server. The settings call is
        // asynchronous and its result is not awaited.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    }

    public void makeFetch() {
        // Only a successful fetch leads to the outage check, and a failed fetch posts nothing. The
        // event goes through a Handler on the main looper so bus subscribers receive it on the
        // main thread.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        if (showOutage()) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(() -> SimpleBusSingletonFactory.getInstance().post(new OutageEvent(getOutageText())));
                        }
                    }
                });
    }

    public Boolean showOutage() {
        // OutagePeriod must hold two timestamps separated by " * " (space, asterisk, space), each
        // in the pattern yyyy-MM-dd'T'HH:mm'Z' read as UTC. Fewer than two parts gives false, and
        // parts after the second are ignored.
        String currentTime = mFirebaseRemoteConfig.getString("OutagePeriod");
        if (currentTime != null && !currentTime.isEmpty()) {
            String outage[] = currentTime.split(" \\* ");
            if (outage.length < 2) {
                return false;
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date from = simpleDateFormat.parse(outage[0]);
                Date to = simpleDateFormat.parse(outage[1]);
                Date now = new Date();
                // Both comparisons are strict, so a moment equal to the start or the end is not an
                // outage. An unparsable timestamp is logged and falls through to false.
                return from.before(now) && to.after(now);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }
        return false;
    }

    public String getOutageText() {
        String string = mFirebaseRemoteConfig.getString("OutageText");
        if (string != null && !string.isEmpty()) {
            return string;
        }
        return "Probíhá odstávka serveru";
    }

    /**
     * Each per-channel URL getter reads its own key and, when that value is empty, returns the
     * same fixed fallback URL as the others.
     */
    public String getHttp500ErrorURLCT1() {
        String http_500_error = mFirebaseRemoteConfig.getString("UrlLiveCT1DASH");
        if (http_500_error != null && !http_500_error.isEmpty()) {
            return http_500_error;
        }
        return "https://cdn.example/cdn/uri/get/?contentType=live&expiry=1623369599&id=2402&playerType=dash&quality=web&region=1&skipIpAddressCheck=true&userId=user-000&token=YOUR_TOKEN";
    }
    public String getHttp500ErrorURLCT2() {
        String http_500_error = mFirebaseRemoteConfig.getString("UrlLiveCT2DASH");
        if (http_500_error != null && !http_500_error.isEmpty()) {
            return http_500_error;
        }
        return "https://cdn.example/cdn/uri/get/?contentType=live&expiry=1623369599&id=2402&playerType=dash&quality=web&region=1&skipIpAddressCheck=true&userId=user-000&token=YOUR_TOKEN";
    }
    public String getHttp500ErrorURLCT24() {
        String http_500_error = mFirebaseRemoteConfig.getString("UrlLiveCT24DASH");
        if (http_500_error != null && !http_500_error.isEmpty()) {
            return http_500_error;
        }
        return "https://cdn.example/cdn/uri/get/?contentType=live&expiry=1623369599&id=2402&playerType=dash&quality=web&region=1&skipIpAddressCheck=true&userId=user-000&token=YOUR_TOKEN";
    }
    public String getHttp500ErrorURLSport() {
        String http_500_error = mFirebaseRemoteConfig.getString("UrlLiveCTsportDASH");
        if (http_500_error != null && !http_500_error.isEmpty()) {
            return http_500_error;
        }
        return "https://cdn.example/cdn/uri/get/?contentType=live&expiry=1623369599&id=2402&playerType=dash&quality=web&region=1&skipIpAddressCheck=true&userId=user-000&token=YOUR_TOKEN";
    }
    public String getHttp500ErrorURLArt() {
        String http_500_error = mFirebaseRemoteConfig.getString("UrlLiveCTartDASH");
        if (http_500_error != null && !http_500_error.isEmpty()) {
            return http_500_error;
        }
        return "https://cdn.example/cdn/uri/get/?contentType=live&expiry=1623369599&id=2402&playerType=dash&quality=web&region=1&skipIpAddressCheck=true&userId=user-000&token=YOUR_TOKEN";
    }

    public String getHttp500ErrorURLDecko() {
        String http_500_error = mFirebaseRemoteConfig.getString("UrlLiveCTDDASH");
        if (http_500_error != null && !http_500_error.isEmpty()) {
            return http_500_error;
        }
        return "https://cdn.example/cdn/uri/get/?contentType=live&expiry=1623369599&id=2402&playerType=dash&quality=web&region=1&skipIpAddressCheck=true&userId=user-000&token=YOUR_TOKEN";
    }

    public Boolean showHttp500Error() {
        // Without a fallback here, a missing key reads as false under Remote Config's default.
        return mFirebaseRemoteConfig.getBoolean("error500test");
    }

    public String getHttp500ErrorTitle() {
        String http_500_error = mFirebaseRemoteConfig.getString("error500title");
        if (http_500_error != null && !http_500_error.isEmpty()) {
            return http_500_error;
        }
        return "Omlouváme se, něco se pokazilo. Na opravě pracujeme. Chcete spustit živé vysílání jednoho z našich kanálů?";
    }

    public String getHttp500ErrorButton() {
        String http_500_error = mFirebaseRemoteConfig.getString("error500button");
        if (http_500_error != null && !http_500_error.isEmpty()) {
            return http_500_error;
        }
        return "Spustit vysílání";
    }

    public String getPlayerType() {
        // Returns "dash" only when the DASH rule string matches this device; an empty value or no
        // match gives "android-app".
        String playerType = mFirebaseRemoteConfig.getString("DASH");
        if (playerType != null && !playerType.isEmpty()) {
            if (fitsDevice(playerType)) {
                return "dash";
            }
        }
        return "android-app";
    }

    public String getDRMLevel() {
        // Uses the same device matching as getPlayerType, but against the L1 key: a match gives
        // "L1" and anything else gives "L3".
        String playerType = mFirebaseRemoteConfig.getString("L1");
        if (playerType != null && !playerType.isEmpty()) {
            if (fitsDevice(playerType)) {
                return "L1";
            }
        }
        return "L3";
    }

    private FirebaseRemoteConfig mFirebaseRemoteConfig;


    // Rules are "$"-separated "MANUFACTURER:models" entries; "*" matches every model.
    private boolean fitsDevice(String json) {
        // Both device values and both rule parts are upper-cased, so matching ignores case.
        // Example: with "MAKERA:M1,M2$MAKERB:*", a MAKERA device of model M2 matches because
        // "M1,M2" contains "M2", and any MAKERB model matches through "*".
        String[] rules = json.split("\\$");
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String brand = Build.MODEL.toUpperCase();

        for (String rule : rules) {
            String[] ruleParts = rule.split(":");
            // Entries without a colon are skipped, and only the first two colon-separated parts
            // are used.
            if (ruleParts.length < 2) {
                continue;
            }
            String ruleBrand = ruleParts[0].toUpperCase();
            String ruleDevices = ruleParts[1].toUpperCase();

            if (manufacturer.equals(ruleBrand)) {
                if (ruleDevices.equals("*"))
                    return true;

                if (ruleDevices.contains(brand))
                    return true;

                // The first entry whose manufacturer matches decides the result: if its model list
                // fails, the loop stops and later entries for that manufacturer are not checked.
                break;
            }
        }

        return false;
    }
}
