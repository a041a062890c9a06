package cz.alvivel.ivysilani.shared.core.domain.model

import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import kotlinx.parcelize.Parcelize

/**
 * Represents ID of a show.
 *
 * @property programmeId Programme ID of the show.
 * @property sidp Media external video ID of the show.
 */
@Parcelize
data class ShowId(
    val sidp: String,
    val programmeId: String,
) : ContentId(sidp) {

    /**
     * Playback uses sidp as a media external video ID; programmeId plays no part here.
     */
    override fun toVideoId(): VideoId {
        return VideoId.VodMediaExternalVideoId(sidp)
    }
}
