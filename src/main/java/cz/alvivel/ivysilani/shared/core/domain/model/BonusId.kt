/*
 * Parcelable content identifier for bonus material that can be played.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import kotlinx.parcelize.Parcelize

@Parcelize
data class BonusId(override val value: String) : ContentId(value) {

    /**
     * Converts to a VOD external video ID that reuses the same string value.
     */
    override fun toVideoId(): VideoId = VideoId.VodMediaExternalVideoId(value)
}
