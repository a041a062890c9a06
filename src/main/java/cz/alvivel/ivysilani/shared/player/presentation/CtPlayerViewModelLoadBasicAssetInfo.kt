package cz.alvivel.ivysilani.shared.player.presentation

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId

internal suspend fun CtPlayerViewModel.loadBasicAssetInfo(input: VideoInput) {
    // Any exception leaves basicAssetInfo unchanged. Inputs other than an episode or a bonus never
    // touch it.
    try {
        when (input) {
            is VideoInput.VodMediaExternalVideoInput -> {
                // Season number 0 is passed on every episode lookup.
                basicAssetInfo = getEpisodeUseCase(
                    episodeId = EpisodeId(input.episodeId.id),
                    seasonNumber = 0
                ).toBasicAssetInfo()
            }

            is VideoInput.VodBonusVideoInput -> {
                basicAssetInfo = getVideoBonusDetailUseCase(
                    bonusId = BonusId(input.bonusId.id),
                    showId = ShowId(input.showId, "TODO"),
                    seasonNumber = 0
                ).toBasicAssetInfo()
            }

            else -> Unit
        }
    } catch (_: Exception) {
    }
}
