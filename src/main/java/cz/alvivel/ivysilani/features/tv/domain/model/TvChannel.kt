/*
 * Channel identity plus display settings; every field except id may be null.
 */
package cz.alvivel.ivysilani.features.tv.domain.model

data class TvChannel(
    val id: String,
    val settings: Settings,
    val newEncoder: String?
) {
    data class Settings(
        val color: String?,
        val logoUrl: String?,
        val name: String?,
    )
}
