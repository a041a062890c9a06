/*
 * Holds ad metadata and turns it into the JSON object that NielsenManager passes to
 * AppSdk.loadMetadata, using the SDK's lowercase and nol_ keys.
 */
package cz.alvivel.ivysilani.player.nielsen.data.model

import org.json.JSONObject

data class NielsenAdMetadata(
    val assetId: String,
    val type: String,
    val title: String,
    val length: String,
    val nol_c4: String,
    val nol_c5: String,
    val nol_c6: String,
) : NielsenMetadata() {

    override fun getMetadataJson(): JSONObject = JSONObject()
        .put("assetid", assetId)
        .put("type", type)
        .put("title", title)
        .put("length", length)
        .put("nol_c4", nol_c4)
        .put("nol_c5", nol_c5)
        .put("nol_c6", nol_c6)
}
