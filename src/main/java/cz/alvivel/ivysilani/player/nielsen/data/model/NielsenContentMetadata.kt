/*
 * Holds main-content metadata for Nielsen, with every field, flags included, stored and sent as a
 * string.
 */
package cz.alvivel.ivysilani.player.nielsen.data.model

import org.json.JSONObject

@Suppress("unused")
class NielsenContentMetadata(
    val assetId: String,
    val type: String,
    val program: String,
    val title: String,
    val length: String,
    val airDate: String,
    val isFullEpisode: String,
    val crossId1: String,
    val c1: String,
    val c2: String,
    val segB: String,
    val segC: String,
    val adLoadType: String,
    val hasAds: String,
) : NielsenMetadata() {

    /**
     * Keys do not always match property names: c1 and c2 become nol_c1 and nol_c2, and airDate
     * becomes airdate. crossId1, segB, segC and hasAds keep their camel case.
     */
    override fun getMetadataJson(): JSONObject = JSONObject()
        .put("assetid", assetId)
        .put("type", type)
        .put("program", program)
        .put("title", title)
        .put("length", length)
        .put("airdate", airDate)
        .put("isfullepisode", isFullEpisode)
        .put("crossId1", crossId1)
        .put("nol_c1", c1)
        .put("nol_c2", c2)
        .put("segB", segB)
        .put("segC", segC)
        .put("adloadtype", adLoadType)
        .put("hasAds", hasAds)
}
