/*
 * Tags a string id with the kind of video it names, so callers can branch on the subclass and pass
 * the value through Parcelable bundles. Each subclass is a data class, so equality requires the
 * same subclass and the same id.
 */
package cz.alvivel.ivysilani.shared.player.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class VideoId(open val id: String) : Parcelable {
    @Parcelize
    data class VodVersionVideoId(override val id: String) : VideoId(id)

    @Parcelize
    data class TimeshiftStreamVideoId(override val id: String) : VideoId(id)

    @Parcelize
    data class VodIndexVideoId(override val id: String) : VideoId(id)

    @Parcelize
    data class VodMediaExternalVideoId(override val id: String) : VideoId(id)

    @Parcelize
    data class VodBonusVideoId(override val id: String) : VideoId(id)

    @Parcelize
    data class LiveVideoId(override val id: String) : VideoId(id)
}
