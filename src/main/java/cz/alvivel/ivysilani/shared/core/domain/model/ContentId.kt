/*
 * Sealed parcelable base for string content IDs, where each subtype decides how it converts to a
 * VideoId.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

import android.os.Parcelable

import cz.alvivel.ivysilani.shared.player.domain.model.VideoId

sealed class ContentId(
    open val value: String,
) : Parcelable {

    abstract fun toVideoId(): VideoId
}
