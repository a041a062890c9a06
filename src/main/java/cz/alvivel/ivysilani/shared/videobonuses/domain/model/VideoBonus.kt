/*
 * Holds the full details of one video bonus. toBasicAssetInfo maps these details into the player's
 * BasicAssetInfo.
 */
package cz.alvivel.ivysilani.shared.videobonuses.domain.model

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.player.domain.model.BasicAssetInfo
import java.time.Duration

data class VideoBonus(
    val bonusId: BonusId,
    val description: String?,
    val duration: Duration?,
    val durationText: String?,
    val imageUrl: String?,
    val title: String,
    val showId: ShowId,
    val showTitle: String,
    val showImageUrl: String?,
    val showFlatGenres: List<String>,
    val episodeId: EpisodeId?,
    val index: String?,
) {
    /**
     * Arguments are positional, so their order must match the BasicAssetInfo constructor. Both
     * flags are the literals true and false for every bonus. durationText, showImageUrl,
     * showFlatGenres, episodeId and index are not passed on.
     */
    fun toBasicAssetInfo(): BasicAssetInfo = BasicAssetInfo(
        bonusId,
        title,
        showId,
        showTitle,
        description,
        duration,
        true,
        false,
        imageUrl,
    )
}
