/*
 * Holds seven string fields for one asset and returns them as JSON through the getMetadataJson
 * override of NielsenMetadata.
 */
package cz.alvivel.ivysilani.player.nielsen.data.model

import org.json.JSONObject

class NielsenPegiMetadata(
    val type: String,
    val assetId: String,
    val c4: String,
    val c5: String,
    val c6: String,
    val title: String,
    val length: String
) : NielsenMetadata() {

    override fun getMetadataJson(): JSONObject {
        // Each call builds a fresh object, and c4, c5 and c6 are written under keys with a nol_
        // prefix.
        return JSONObject()
            .put("assetid", assetId)
            .put("type", type)
            .put("title", title)
            .put("length", length)
            .put("nol_c4", c4)
            .put("nol_c5", c5)
            .put("nol_c6", c6)
    }
}
