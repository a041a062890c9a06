/*
 * Parcelable content identifier for a category, which cannot be played.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryId(
    override val value: String,
) : ContentId(value) {

    /**
     * Always throws IllegalStateException, so callers must never convert a CategoryId to a video.
     */
    override fun toVideoId(): VideoId = error("Not playable thing")
}
