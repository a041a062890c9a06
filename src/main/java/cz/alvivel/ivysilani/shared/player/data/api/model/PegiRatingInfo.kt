/*
 * Holds the clip's stream URL and a nested analytics payload of two string-only blocks, which the
 * adapters below decode with every field required.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonClass

/**
 * The PEGI rating clip played before a VOD, with its own analytics metadata.
 */
@JsonClass(generateAdapter = true)
class PegiRatingInfo(
    val streamUrl: String,
    val analytics: PegiAnalytics,
) {
    @JsonClass(generateAdapter = true)
    class PegiAnalytics(
        val nielsen: Nielsen,
        val adScript: AdScript,
    )

    /**
     * length is kept as a String here, not as a number.
     */
    @JsonClass(generateAdapter = true)
    class Nielsen(
        val type: String,
        val assetid: String,
        val nol_c4: String,
        val nol_c5: String,
        val nol_c6: String,
        val title: String,
        val length: String,
    )

    /**
     * As in Nielsen, every field is a required non-null String.
     */
    @JsonClass(generateAdapter = true)
    class AdScript(
        val assetid: String,
        val type: String,
        val length: String,
        val title: String,
        val asmea: String,
        val attribute: String,
    )
}
