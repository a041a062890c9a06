package cz.alvivel.ivysilani.features.episode.domain.model

import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeImages
import cz.alvivel.ivysilani.shared.core.domain.model.MediumProperty
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType
import cz.alvivel.ivysilani.shared.player.domain.model.BasicAssetInfo
import java.time.Duration

/**
 * Represents an episode a user sees on the page.
 */
data class Episode(
    val episodeId: EpisodeId,
    val ageGroup: String?,
    val dateInformation: String?,
    val description: String?,
    val duration: Duration?,
    val images: EpisodeImages,
    val indexes: List<VideoIndex>?,
    val isPlayable: Boolean,
    val properties: List<MediumProperty>?,
    val showId: ShowId,
    val showTitle: String,
    val showImageUrl: String?,
    val showFlatGenres: List<String>,
    val title: String,
    val year: String?,
    val type: ShowType,
    val playText: String?,
    val playabilityError: String?,
    val slug: String?
) {

    /**
     * Converts the [Episode] to [BasicAssetInfo] model.
     */
    fun toBasicAssetInfo(): BasicAssetInfo {
        // For movies, the show title is used as the asset title. Every other show type keeps the
        // episode's own title.
        val title = if (type == ShowType.MOVIE) showTitle else title

        // Every asset built from an Episode is marked as an episode, and the card image is used
        // as its picture.
        return BasicAssetInfo(
            id = episodeId,
            title = title,
            showId = showId,
            showTitle = showTitle,
            description = description,
            duration = duration,
            isPlayable = isPlayable,
            isEpisode = true,
            imageUrl = images.card
        )
    }
}
