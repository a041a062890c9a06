/*
 * Fills the view model's basicAssetInfo for VOD episode and bonus inputs, fetching the detail
 * through the matching use case and converting it. Any other input type leaves the value
 * untouched. Every exception is swallowed, so after a failed fetch basicAssetInfo keeps whatever
 * value it held before.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId

internal suspend fun CtPlayerViewModel.loadBasicAssetInfoCoroutine(input: VideoInput) {
    try {
        // Only the two VOD input kinds trigger a lookup, and every other input falls to the else
        // branch.
        when (input) {
            is VideoInput.VodMediaExternalVideoInput -> {
                // Card width 0 is passed on every lookup; only the card image URL is kept.
                basicAssetInfo = getEpisodeUseCase(
                    episodeId = EpisodeId(input.episodeId.id),
                    cardWidth = 0
                ).toBasicAssetInfo()
            }

            is VideoInput.VodBonusVideoInput -> {
                basicAssetInfo = getVideoBonusDetailUseCase(
                    bonusId = BonusId(input.bonusId.id),
                    showId = ShowId(input.showId, "TODO"),
                    cardWidth = 0
                ).toBasicAssetInfo()
            }

            else -> Unit
        }
    } catch (_: Exception) {
    }
}
