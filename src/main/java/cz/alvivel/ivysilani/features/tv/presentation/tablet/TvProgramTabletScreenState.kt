/*
 * Holds the immutable state of the tablet TV program screen: a load state wrapping the channels
 * and their time-anchored program blocks, plus the shown date and the card width.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.features.tv.domain.model.TimeAnchorConfig
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import cz.alvivel.ivysilani.shared.core.data.State
import java.time.LocalDate
import java.time.LocalTime

data class TvProgramTabletScreenState(
    val tvProgramState: State<TvProgramData> = State.Idle,
    val date: LocalDate = LocalDate.now(),
    val cardWidth: Int = 0,
) {

    data class TvProgramData(
        val channels: List<TvChannel>,
        val programAnchors: List<TvProgramTimeAnchor>,
    )

    data class TvProgramTimeAnchor(
        val anchorConfig: TimeAnchorConfig,
        val blocks: List<TvProgramTimeAnchorBlock>,
    )

    /**
     * Both liveBroadcast and firstEntryTime are nullable, so code that reads a block must handle
     * it without them.
     */
    data class TvProgramTimeAnchorBlock(
        val channel: TvChannel,
        val entries: List<ProgramEntry>,
        val liveBroadcast: TvProgram.LiveBroadcast?,
        val firstEntryTime: LocalTime?
    )
}
