/*
 * Holds an episode's or bonus item's display data and maps it into the player, favorites and
 * watched-history models. Each mapping reads only this object's fields. The playback mapping
 * always needs episodeId, and the watched mapping needs it whenever bonusId is null.
 */
package cz.alvivel.ivysilani.features.episode.presentation.model

import cz.alvivel.ivysilani.features.episode.domain.model.VideoIndex
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeImages
import cz.alvivel.ivysilani.shared.core.domain.model.MediumProperty
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

import java.time.Duration

data class EpisodeUi(
    val episodeId: EpisodeId?,
    val bonusId: BonusId? = null,
    val title: String,
    val ageGroup: String? = null,
    val dateInformation: String? = null,
    val description: String?,
    val duration: Duration?,
    val images: EpisodeImages,
    val indexes: List<VideoIndex>? = null,
    val isPlayable: Boolean,
    val properties: List<MediumProperty>? = null,
    val showId: ShowId,
    val showTitle: String,
    val showImageUrl: String?,
    val showFlatGenres: List<String>,
    val year: String? = null,
    val bonusIndex: String? = null,
    val type: ShowType,
    val playText: String? = null,
    val playabilityError: String? = null,
    val slug: String? = null
) {
    /**
     * Throws NullPointerException when episodeId is null. The two trailing fields are always
     * passed as null.
     */
    fun toPlaybackMetadata(): PlaybackMetadata {
        return PlaybackMetadata(
            episodeId!!.value,
            title,
            showTitle,
            showId.value,
            showTitle,
            showImageUrl,
            description,
            null,
            null
        )
    }

    /**
     * Uses only the show-level fields, so any episode of one show yields the same favorite apart
     * from genres and image.
     */
    fun toFavoriteShow(): FavoriteShow {
        return FavoriteShow(
            id = showId,
            title = showTitle,
            imageUrl = showImageUrl,
            genres = showFlatGenres,
            cardLabels = null
        )
    }

    /**
     * The id prefers bonusId and falls back to episodeId, which must then be non-null. For a MOVIE
     * the show title replaces the episode title. isEpisode is true exactly when bonusId is null.
     */
    fun toWatchedContent(): WatchedContent {
        return WatchedContent(
            id = bonusId ?: episodeId!!,
            title = if (type == ShowType.MOVIE) showTitle else title,
            showId = showId,
            showTitle = showTitle,
            description = description,
            duration = duration,
            imageUrl = images.card,
            isPlayable = isPlayable,
            isEpisode = bonusId == null,
            cardLabels = null
        )
    }
}
