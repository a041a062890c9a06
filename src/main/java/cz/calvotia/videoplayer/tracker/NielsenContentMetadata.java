/*
 * Holds the Nielsen metadata of the programme and writes it into the JSON object that the Nielsen
 * metadata interface hands on. Every field is fixed at construction except the length, which
 * setLength may fill in later. Each call to toJSONObjectWithLength builds a new object from the
 * current values, so it picks up a length set after construction.
 */
package cz.calvotia.videoplayer.tracker;

import cz.calvotia.videoplayer.tracker.nielsen.NielsenMetadata;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Nielsen metadata of the programme itself (as opposed to an ad). The asset id is
 * "prefix-ident", like that of the ads; live content also carries the c0 value.
 */
public class NielsenContentMetadata implements NielsenMetadata {

    private final String assetid;
    private final String program;
    private final String title;
    private final boolean fullEpisode;
    private final String liveC0;
    /**
     * Not final, unlike the other fields, so setLength can supply it once known; null means
     * unknown.
     */
    private Long length;

    /**
     * @param liveC0 c0 value of a live stream, null for on-demand content
     */
    public NielsenContentMetadata(String prefix, String ident, String program, String title, boolean fullEpisode, String liveC0, Long length) {
        // For example, prefix "ct" and ident "123" give "ct-123"; a null part is written as the
        // text "null".
        this.assetid = String.format("%s-%s", prefix, ident);
        this.program = program;
        this.title = title;
        this.fullEpisode = fullEpisode;
        this.liveC0 = liveC0;
        this.length = length;
    }

    public String getAssetid() {
        return assetid;
    }

    @Override
    public Long getLength() {
        return length;
    }

    @Override
    public void setLength(Long length) {
        this.length = length;
    }

    @Override
    public JSONObject toJSONObjectWithLength() {
        JSONObject o = new JSONObject();
        try {
            o.put("type", "content");
            o.put("assetid", assetid);
            o.put("program", program);
            o.put("title", title);
            // The flag is written as the string "y" or "n", not as a JSON boolean.
            o.put("isfullepisode", fullEpisode ? "y" : "n");
            if (liveC0 != null) {
                // Only live content gets this key; for example, liveC0 "abc" is written as
                // "p0,abc".
                o.put("nol_c0", String.format("p0,%s", liveC0));
            }
            // A null length is written as 0; otherwise the Long becomes a float, so 120 is written
            // as 120.0.
            o.put("length", length == null ? 0 : (float) length);
        } catch (JSONException e) {
            // Any keys put before the failure stay, so the caller can get a partial object rather
            // than null.
            Timber.e(e, "toJSONObject ");
        }
        return o;
    }

    @Override
    public String toString() {
        return "NielsenContentMetadata{" +
                "assetid='" + assetid + '\'' +
                ", program='" + program + '\'' +
                ", title='" + title + '\'' +
                ", fullEpisode=" + fullEpisode +
                ", liveC0='" + liveC0 + '\'' +
                ", length=" + length +
                '}';
    }
}
