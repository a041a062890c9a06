/*
 * Defines the Moshi models for a playlist response: a Setup block with title, description, preview
 * image, Gemius config and VAST ad lists, plus a list of VideoContent entries with stream URLs,
 * subtitles and Gemius data. generateAdapter = true makes Moshi use the dedicated adapter classes
 * instead of reflection. Non-null properties are required, so a missing or null value for any of
 * them fails parsing.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Duration

@JsonClass(generateAdapter = true)
class ApiClientPlaylist(
    val setup: Setup,
    val playlist: List<VideoContent>,
) {
    @JsonClass(generateAdapter = true)
    class Setup(
        val title: String?,
        val description: String?,
        val previewImageUrl: String?,
        val gemius: GemiusConfig?,
        val vast: AdsVast?,
    ) {
        @JsonClass(generateAdapter = true)
        class GemiusConfig(
            @Json(name = "IDENTIFIER")
            val identifier: String?,
            @Json(name = "PREFIX")
            val prefix: String?,
            @Json(name = "HITCOLLECTOR")
            val hitCollector: String?,
        )

        @JsonClass(generateAdapter = true)
        class AdsVast(
            val preRoll: List<String>?,
            val postRoll: List<String>?,
        )
    }

    /**
     * type, id and streamUrls are the only required properties. Moshi has no built-in adapter for
     * java.time.Duration, so the Moshi instance must provide one for duration.
     */
    @JsonClass(generateAdapter = true)
    class VideoContent(
        val type: String,
        val id: String,
        val assetId: String?,
        val title: String?,
        val aspect: String?,
        val gemius: GemiusVideoData?,
        val duration: Duration?,
        val previewTrackBaseUrl: String?,
        val previewImageUrl: String?,
        val subtitles: List<Subtitles>?,
        val streamUrls: StreamUrls,
    ) {
        /**
         * id is the only required key here.
         */
        @JsonClass(generateAdapter = true)
        class GemiusVideoData(
            @Json(name = "ID")
            val id: String,
            @Json(name = "NAZEV")
            val name: String?,
            @Json(name = "TYP")
            val type: String?,
            @Json(name = "ZDROJ")
            val source: String?,
            @Json(name = "CIL")
            val target: String?,
            @Json(name = "KATEGORIE")
            val category: String?,
            @Json(name = "GA")
            val ga: String?,
        )

        /**
         * Every subtitle entry must carry url; title and code may be absent.
         */
        @JsonClass(generateAdapter = true)
        class Subtitles(
            val title: String?,
            val code: String?,
            val url: String,
        )

        /**
         * main is required, while timeshift and audioDescription may be absent.
         */
        @JsonClass(generateAdapter = true)
        class StreamUrls(
            val main: String,
            val timeshift: String?,
            val audioDescription: String?,
        )
    }
}
