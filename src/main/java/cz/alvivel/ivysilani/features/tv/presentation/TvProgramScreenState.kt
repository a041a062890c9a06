/*
 * Immutable state of the TV program screen, which holds the program and the channel configuration
 * as two separate State values that both start as State.Idle, along with the chosen date, a
 * forced-refresh flag and the screen width.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannelShowPreviewImage
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannels
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import cz.alvivel.ivysilani.shared.core.data.State
import java.time.LocalDate

/**
 * The default date is taken from LocalDate.now() each time the class is built without an explicit
 * date.
 */
data class TvProgramScreenState(
    val tvProgramState: State<TvProgramData> = State.Idle,
    val tvChannelsState: State<TvChannelsConfiguration> = State.Idle,
    val date: LocalDate = LocalDate.now(),
    val isForceRefresh: Boolean = false,
    val screenWidth: Int = 0,
) {

    /**
     * The preview image defaults to null, so an instance can be built before any image is known.
     */
    data class TvProgramData(
        val program: List<ProgramEntry>,
        val streamingNow: ProgramEntry?,
        val liveBroadcast: TvProgram.LiveBroadcast?,
        val selectedEntry: ProgramEntry?,
        val selectedEntryPreviewImage: TvChannelShowPreviewImage? = null,
    )

    data class TvChannelsConfiguration(
        val channels: TvChannels,
        val selectedChannel: TvChannel,
    )
}
