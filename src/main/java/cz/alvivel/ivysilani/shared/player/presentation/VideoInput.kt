/*
 * Describes which video the player should open: each subclass of a sealed hierarchy wraps one
 * typed identifier, exposes it as the shared contentId, fixes a MediaType and carries an optional
 * start position in milliseconds. The subclasses are Parcelable data classes, so an input can be
 * put in a Bundle and compared by value, position included.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import android.os.Parcelable
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import kotlinx.parcelize.Parcelize

/**
 * initialPositionRequestMs is overridden in every subclass, so reads and writes through a
 * VideoInput reference reach the subclass property, which Parcelize saves and equals compares.
 */
sealed class VideoInput(
    val contentId: VideoId,
    val mediaType: MediaType,
    open var initialPositionRequestMs: Long?
) : Parcelable {

    @Parcelize
    data class LiveStreamVideoInput(
        val liveStreamId: VideoId.LiveVideoId,
        override var initialPositionRequestMs: Long? = null
    ) : VideoInput(
        contentId = liveStreamId,
        mediaType = MediaType.LIVE,
        initialPositionRequestMs = initialPositionRequestMs
    )

    @Parcelize
    data class TimeshiftVideoInput(
        val timeshiftId: VideoId.TimeshiftStreamVideoId,
        override var initialPositionRequestMs: Long? = null
    ) : VideoInput(
        contentId = timeshiftId,
        mediaType = MediaType.TIMESHIFT,
        initialPositionRequestMs = initialPositionRequestMs
    )

    @Parcelize
    data class VodIndexVideoInput(
        val indexVideoId: VideoId.VodIndexVideoId,
        override var initialPositionRequestMs: Long? = null
    ) : VideoInput(
        contentId = indexVideoId,
        mediaType = MediaType.VOD,
        initialPositionRequestMs = initialPositionRequestMs
    )

    @Parcelize
    data class VodMediaExternalVideoInput(
        val episodeId: VideoId.VodMediaExternalVideoId,
        override var initialPositionRequestMs: Long? = null
    ) : VideoInput(
        contentId = episodeId,
        mediaType = MediaType.VOD,
        initialPositionRequestMs = initialPositionRequestMs
    )

    /**
     * showId travels with the bonus id but is not part of contentId.
     */
    @Parcelize
    data class VodBonusVideoInput(
        val bonusId: VideoId.VodBonusVideoId,
        val showId: String,
        override var initialPositionRequestMs: Long? = null
    ) : VideoInput(
        contentId = bonusId,
        mediaType = MediaType.VOD,
        initialPositionRequestMs = initialPositionRequestMs
    )
}
