/*
 * Builds the tablet TV guide: channels and their programs for the chosen date and card width are
 * fetched, paired per channel, then sliced into time-of-day sections. One section may be split
 * around the latest start time among currently streaming entries. fetchData drives this flow and
 * writes Loading or Reloading, then Loaded or Error, into screen state, while onDateChanged and
 * updateCardWidth change its inputs and refetch. Each fetch cancels the previous one. View
 * impressions are deduplicated per episode id; the logGuideItem methods log on every call.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.features.tv.domain.GetTabletTvProgramUseCase
import cz.alvivel.ivysilani.features.tv.domain.GetTvChannelsUseCase
import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.features.tv.domain.model.TabletTvProgram
import cz.alvivel.ivysilani.features.tv.domain.model.TimeAnchorConfig
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannels
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import cz.alvivel.ivysilani.shared.analytics.events.toGuideItemClickEvent
import cz.alvivel.ivysilani.shared.analytics.events.toGuideItemViewEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.ktx.toLocalDate
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TvProgramTabletViewModel(
    private val getTvChannelsUseCase: GetTvChannelsUseCase,
    private val getTabletTvProgramUseCase: GetTabletTvProgramUseCase,
    private val analyticsService: AnalyticsService
) : BaseStateViewModel<TvProgramTabletScreenState>(TvProgramTabletScreenState()) {

    /**
     * Episode ids already reported by onProgramEntryView. The set is never cleared, so each
     * episode is logged once for the ViewModel's lifetime, even across date changes.
     */
    private val recordedImpressions = HashSet<String>()
    /**
     * The running fetch. The next fetchData cancels it, so an older, slower request cannot
     * overwrite newer state.
     */
    private var dataFetchJob: Job? = null

    companion object {
        /**
         * Day sections in display order from morning to after midnight. toAnchor treats each start
         * as inclusive and each end as exclusive. The last section is the only one that disallows
         * an empty placeholder.
         */
        private val TIME_ANCHORS = listOf(
            TimeAnchorConfig(
                startTime = LocalTime.of(5, 59),
                endTime = LocalTime.of(11, 59),
                displayText = "6:00"
            ),
            TimeAnchorConfig(
                startTime = LocalTime.of(12, 0),
                endTime = LocalTime.of(15, 59),
                displayText = "12:00"
            ),
            TimeAnchorConfig(
                startTime = LocalTime.of(16, 0),
                endTime = LocalTime.of(19, 59),
                displayText = "16:00"
            ),
            TimeAnchorConfig(
                startTime = LocalTime.of(20, 0),
                endTime = LocalTime.of(23, 59),
                displayText = "20:00"
            ),
            TimeAnchorConfig(
                startTime = LocalTime.of(0, 0),
                endTime = LocalTime.of(5, 58),
                displayText = "24:00",
                canContainEmptyPlaceholder = false
            )
        )
    }


    /**
     * The default reads the date from state, which lets onDateChanged and updateCardWidth update
     * state first and then call this without arguments.
     */
    fun fetchData(date: LocalDate = screenState.date) {
        dataFetchJob?.cancel()
        dataFetchJob = viewModelScope.launch {
            try {
                // Loading is set only when there is no data yet. Otherwise Reloading keeps the
                // current program visible while the new one loads.
                if (screenState.tvProgramState.data == null) {
                    updateState { copy(tvProgramState = State.Loading) }
                } else {
                    updateState {
                        copy(
                            tvProgramState = State.Reloading(data = screenState.tvProgramState.data)
                        )
                    }
                }

                // The card width is read from state at this point, and the program request reuses
                // the channel list just fetched.
                val tvChanels = getTvChannelsUseCase.invoke(date, screenState.cardWidth)
                val tvProgram = getTabletTvProgramUseCase.invoke(tvChanels.channels, date, screenState.cardWidth)

                //Generate anchor blocks
                val anchorBlocks = generateAnchorBlocks(tvChanels, tvProgram)

                //Generate anchors
                val anchors = generateAnchors(tvProgram, tvChanels, anchorBlocks)

                // The card width is kept, so later fetches ask for the same image size.
                updateState {
                    // The date is written again so that state names the day this data belongs to,
                    // including when fetchData was called with an explicit date.
                    copy(
                        tvProgramState = State.Loaded(
                            data = TvProgramTabletScreenState.TvProgramData(
                                channels = anchorBlocks.map { it.channel },
                                programAnchors = anchors
                            )
                        ),
                        date = date
                    )
                }
            } catch (e: Exception) {
                // A job cancelled by a newer fetch or by ViewModel teardown must stop, not show up
                // as an Error state.
                if (e is CancellationException) throw e
                updateState {
                    copy(
                        tvProgramState = State.Error(e)
                    )
                }
            }

        }
    }

    /**
     * Builds one full-day block per channel, later filtered per section by toAnchor.
     */
    private fun generateAnchorBlocks(
        tvChanels: TvChannels,
        tvProgram: TabletTvProgram
    ): List<TvProgramTabletScreenState.TvProgramTimeAnchorBlock> {
        // Channels and programs are paired by position, and each block takes its channel from the
        // program. With 5 channels and 4 programs, index 4 finds no program, giving 4 blocks.
        return tvChanels.channels.mapIndexedNotNull { index, _ ->
            val program = tvProgram.channelPrograms.getOrNull(index) ?: return@mapIndexedNotNull null
            TvProgramTabletScreenState.TvProgramTimeAnchorBlock(
                channel = program.channel,
                entries = program.program,
                liveBroadcast = program.liveBroadcast,
                firstEntryTime = program.program.firstOrNull()?.startTime
            )
        }
    }

    private fun generateAnchors(
        tvProgram: TabletTvProgram,
        tvChanels: TvChannels,
        anchorBlocks: List<TvProgramTabletScreenState.TvProgramTimeAnchorBlock>
    ): List<TvProgramTabletScreenState.TvProgramTimeAnchor> {
        // Keeps programs whose channel equals one in the channel list, then only those with a
        // currentlyStreaming entry, giving (channel, entry) pairs.
        val streamingAnchors = tvProgram.channelPrograms.mapNotNull { tvProgram ->
            val channel = tvChanels.channels.firstOrNull { it == tvProgram.channel }
            if (channel != null) {
                channel to tvProgram
            } else null
        }.mapNotNull { (channel, tvProgram) ->
            tvProgram.currentlyStreaming?.let { channel to it }
        }

        // Latest start among streaming entries: streams started at 13:30 and 14:05 give 14:05. It
        // is null when nothing streams, and then no section is split.
        val anchorTimeOfStreamingContent = streamingAnchors.maxWithOrNull(compareBy { it.second.startTime })?.second?.startTime

        // The section containing that time (start inclusive, end exclusive) becomes three. For
        // 14:05 inside 12:00–15:59, they are 12:00–14:04 labelled "12:00", a 14:05 streaming-now
        // section, and an unlabelled 14:06–15:59. Other sections pass through unchanged.
        val anchorConfigs = TIME_ANCHORS.flatMap { anchorConfig ->
            if (anchorTimeOfStreamingContent != null &&
                (anchorTimeOfStreamingContent == anchorConfig.startTime ||
                        anchorTimeOfStreamingContent.isAfter(anchorConfig.startTime)) &&
                anchorTimeOfStreamingContent.isBefore(anchorConfig.endTime)
            ) {
                val from = anchorConfig.startTime
                val to = anchorTimeOfStreamingContent.minusMinutes(1)
                listOf(
                    TimeAnchorConfig(
                        startTime = from,
                        endTime = to,
                        displayText = anchorConfig.displayText
                    ),
                    TimeAnchorConfig(
                        startTime = anchorTimeOfStreamingContent,
                        endTime = anchorTimeOfStreamingContent,
                        displayText = null,
                        isStreamingNow = true,
                        canContainEmptyPlaceholder = false
                    ),
                    TimeAnchorConfig(
                        startTime = anchorTimeOfStreamingContent.plusMinutes(1),
                        endTime = anchorConfig.endTime,
                        displayText = null,
                        canContainEmptyPlaceholder = false
                    )
                )
            } else {
                listOf(anchorConfig)
            }
        }

        // toAnchor returns null only when there are no blocks, so with any blocks every config
        // yields a section.
        return anchorConfigs.mapNotNull { anchorBlocks.toAnchor(it, streamingAnchors) }
    }

    /**
     * Entries without an episode id are never logged as viewed.
     */
    fun onProgramEntryView(programEntry: ProgramEntry, index: Int) {
        val key = programEntry.episodeId?.value ?: return
        if (recordedImpressions.contains(key)) return

        recordedImpressions.add(key)
        analyticsService.logEvent(programEntry.toGuideItemViewEvent(index))
    }

    /**
     * Idle drops the loaded data, so fetchData shows Loading rather than Reloading over the
     * previous day's program.
     */
    fun onDateChanged(dateTimestamp: Long) {
        updateState { copy(tvProgramState = State.Idle, date = dateTimestamp.toLocalDate()) }
        fetchData()
    }

    /**
     * Index in programAnchors of the first section where this channel's first matching block has
     * entries. It is null when nothing is loaded or no section matches, because indexOfFirst's -1
     * is filtered out.
     */
    fun getFirstAnchorWithEntryIndex(channel: TvChannel): Int? {
        return screenState.tvProgramState.data?.programAnchors?.indexOfFirst { anchor ->
            val block = anchor.blocks.firstOrNull { it.channel == channel }
            block?.entries?.isNotEmpty() == true
        }?.takeIf { it >= 0 }
    }

    /**
     * Filters every block for one section. The streaming-now section gets only its channel's
     * streaming entry, and other sections get the entries inside the range. Empty blocks are kept,
     * so the result is null only when the receiver list is empty.
     */
    private fun List<TvProgramTabletScreenState.TvProgramTimeAnchorBlock>.toAnchor(
        anchorConfig: TimeAnchorConfig,
        currentlyStreamingContent: List<Pair<TvChannel, ProgramEntry?>>
    ): TvProgramTabletScreenState.TvProgramTimeAnchor? {
        // A local copy, because removals must not reach the caller's list, which is reused for
        // every section.
        val streamingQueue = currentlyStreamingContent.toMutableList()
        val blocks = this.map { block ->
            val filteredEntries = if (anchorConfig.isStreamingNow) {
                val nowStreaming = streamingQueue.firstOrNull { it.first == block.channel }?.second
                val result = if (nowStreaming != null) listOf(nowStreaming) else emptyList()
                // Each streaming entry is consumed by the first block of its channel only
                val queueIndex = streamingQueue.indexOfFirst { it.first == block.channel }.takeIf { it > -1 }
                if (queueIndex != null) {
                    streamingQueue.removeAt(queueIndex)
                }
                result
            } else {
                // An entry matching any streaming entry on show id, episode id, start time and
                // title is dropped from ordinary sections.
                block.entries.filter { entry ->
                    val isDuplicate = currentlyStreamingContent.any { (_, streamingEntry) ->
                        entry.showId == streamingEntry?.showId &&
                                entry.episodeId == streamingEntry?.episodeId &&
                                entry.startTime == streamingEntry?.startTime &&
                                entry.title == streamingEntry?.title
                    }
                    // In section 12:00–14:04, an entry at 12:00 is kept and one at 14:04 is
                    // dropped, because the end is exclusive.
                    !isDuplicate && (entry.startTime.isAfter(anchorConfig.startTime) ||
                            entry.startTime == anchorConfig.startTime) &&
                            entry.startTime.isBefore(anchorConfig.endTime)

                }
            }

            TvProgramTabletScreenState.TvProgramTimeAnchorBlock(
                channel = block.channel,
                entries = filteredEntries,
                liveBroadcast = block.liveBroadcast,
                firstEntryTime = block.firstEntryTime
            )
        }

        return if (blocks.isNotEmpty()) {
            TvProgramTabletScreenState.TvProgramTimeAnchor(
                anchorConfig = anchorConfig,
                blocks = blocks
            )
        } else null
    }

    /**
     * Logs on every call, unlike onProgramEntryView, which deduplicates.
     */
    fun logGuideItemClickEvent(programEntry: ProgramEntry, index: Int) {
        analyticsService.logEvent(programEntry.toGuideItemClickEvent(index))
    }

    /**
     * Logs the same view event as onProgramEntryView, but without the per-episode deduplication or
     * the episode-id requirement.
     */
    fun logGuideItemViewEvent(programEntry: ProgramEntry, index: Int) {
        analyticsService.logEvent(programEntry.toGuideItemViewEvent(index))
    }

    /**
     * The pixel width is truncated to Int. Data is refetched because both use cases take the
     * width.
     */
    fun updateCardWidth(px: Float) {
        updateState { copy(cardWidth = px.toInt()) }
        fetchData()
    }
}
