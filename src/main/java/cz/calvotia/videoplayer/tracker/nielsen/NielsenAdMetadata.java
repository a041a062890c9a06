/*
 * Holds the metadata for one preroll or postroll ad and turns it into a JSON object with the keys
 * type, assetid, nol_c5, nol_c6, title and length. The constructor fills every field except
 * length, which is set later through setLength. The one enum value passed in fills both type and
 * adType, so the "type" and "nol_c6" entries always name the same kind of ad.
 */
package cz.calvotia.videoplayer.tracker.nielsen;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class NielsenAdMetadata implements NielsenMetadata {

    public enum Type {
        preroll, postroll
    }

    private Type type;
    private String assetid;
    private String classification;
    private Type adType;
    private String title;
    private Long length;

    public NielsenAdMetadata(Type adType, String prefix, String ident, String classification, String title) {
        this.type = adType;
        this.adType = adType;
        // The asset id is the prefix and the ident joined by a hyphen; for example, prefix "ad"
        // and ident "42" give "ad-42".
        this.assetid = String.format("%s-%s", prefix, ident);
        this.classification = classification;
        this.title = title;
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
            o.put("type", this.type.toString());
            o.put("assetid", this.assetid);
            // The classification and the ad type get the fixed prefixes "p5," and "p6,"; for
            // example, a preroll yields nol_c6 = "p6,preroll".
            o.put("nol_c5", String.format("p5,%s", this.classification));
            o.put("nol_c6", String.format("p6,%s", this.adType.toString()));
            o.put("title", this.title);
            // An unset length is written as 0; otherwise the Long is written as a float, so 15000
            // becomes 15000.0.
            o.put("length", length == null ? 0 : (float) length);
        } catch (JSONException e) {
            Timber.e(e, "toJSONObject ");
        }
        return o;
    }

    @Override
    public String toString() {
        return "NielsenAdMetadata{" +
                "type=" + type +
                ", assetid='" + assetid + '\'' +
                ", c5='" + classification + '\'' +
                ", c6='" + adType + '\'' +
                ", title='" + title + '\'' +
                ", lenght='" + length + '\'' +
                '}';
    }
}
