package cz.alvivel.ivysilani.shared.core.domain.model

import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import kotlinx.parcelize.Parcelize

/**
 * Represents Id of a timeshift stream.
 *
 * @property value Id of the timeshift stream.
 */
@Parcelize
data class TimeshiftStreamId(
    override val value: String,
) : ContentId(value) {

    /**
     * The same value serves as both the content ID and the timeshift stream video ID.
     */
    override fun toVideoId(): VideoId {
        return VideoId.TimeshiftStreamVideoId(value)
    }
}
