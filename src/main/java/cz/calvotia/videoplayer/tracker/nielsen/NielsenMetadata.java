/*
 * Metadata whose length can be read and set, and that converts to a JSON object.
 */
package cz.calvotia.videoplayer.tracker.nielsen;

import org.json.JSONObject;

public interface NielsenMetadata {

    JSONObject toJSONObjectWithLength();
    Long getLength();
    void setLength(Long length);

}
