/*
 * Immutable set of values that the Gemius hits of one programme carry, read by
 * GemiusTrackingService for each hit. It holds the collector URL, the account identifier, the
 * programme id, extra programme parameters, and the live and background flags. The live flag also
 * decides whether hits send the time of day instead of the position.
 */
package cz.calvotia.videoplayer.tracker.gemius;

import java.util.Collections;
import java.util.Map;

/**
 * What the Gemius hits of one programme carry: where they go, the account identifier, the
 * programme id and the programme parameters from the playlist (NAZEV, TYP, ...).
 */
public class GemiusTrackingSetup {

    private final String hitCollectorUrl;
    private final String identifier;
    private final String programId;
    private final Map<String, String> programParams;
    private final boolean live;
    private final boolean appInBackground;

    public GemiusTrackingSetup(String hitCollectorUrl, String identifier, String programId, Map<String, String> programParams, boolean live, boolean appInBackground) {
        this.hitCollectorUrl = hitCollectorUrl;
        this.identifier = identifier;
        this.programId = programId;
        // A null map becomes an empty one so the service can iterate it without a check; a given
        // map is kept as passed, so the caller's later changes appear in later hits.
        this.programParams = programParams == null ? Collections.<String, String>emptyMap() : programParams;
        this.live = live;
        this.appInBackground = appInBackground;
    }

    public String getHitCollectorUrl() {
        return hitCollectorUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getProgramId() {
        return programId;
    }

    public Map<String, String> getProgramParams() {
        return programParams;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isAppInBackground() {
        return appInBackground;
    }

    @Override
    public String toString() {
        return "GemiusTrackingSetup{" +
                "hitCollectorUrl='" + hitCollectorUrl + '\'' +
                ", identifier='" + identifier + '\'' +
                ", programId='" + programId + '\'' +
                ", programParams=" + programParams +
                ", live=" + live +
                '}';
    }
}
