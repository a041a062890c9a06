/*
 * Drives the TV guide screen: it loads the channel list and the selected channel's program for a
 * date and screen width, then publishes both into TvProgramScreenState. fetchData is the single
 * loading path, and channel taps, date changes, dark-mode changes and width updates all go through
 * it. Each call cancels the previous load, so only the latest request writes state. Clicks are
 * logged to analytics on every selection, while view impressions are logged only once per episode
 * ID for the life of the view model.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.features.tv.domain.GetTvChannelsUseCase
import cz.alvivel.ivysilani.features.tv.domain.GetTvProgramUseCase
import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannelShowPreviewImage
import cz.alvivel.ivysilani.shared.analytics.events.toGuideItemClickEvent
import cz.alvivel.ivysilani.shared.analytics.events.toGuideItemViewEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.ktx.toLocalDate
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TvProgramViewModel(
    private val getTvChannelsUseCase: GetTvChannelsUseCase,
    private val getTvProgramUseCase: GetTvProgramUseCase,
    private val analyticsService: AnalyticsService,
) : BaseStateViewModel<TvProgramScreenState>(TvProgramScreenState()) {

    /**
     * Holds the running load so the next fetchData can cancel it before starting its own.
     */
    private var dataFetchJob: Job? = null

    /**
     * A null channel means keep the previous selection, and it also makes updateLoadingStates mark
     * the load as a force refresh.
     */
    fun fetchData(date: LocalDate = screenState.date, channel: TvChannel? = null) {
        dataFetchJob?.cancel()
        dataFetchJob = viewModelScope.launch {
            try {
                updateLoadingStates(channel == null)
                val tvChannelsContainer = getTvChannelsUseCase(date, screenState.screenWidth)
                // The chosen channel is the explicit one, else the previous one, but only if the
                // freshly fetched list contains it; otherwise it is the first channel. An empty
                // list makes first() throw, which ends up in the error branch below.
                val selectedChannel = (channel ?: screenState.tvChannelsState.data?.selectedChannel)
                    ?.takeIf {
                        tvChannelsContainer.channels.contains(it)
                    } ?: tvChannelsContainer.channels.first()

                val configuration = TvProgramScreenState.TvChannelsConfiguration(
                    channels = tvChannelsContainer,
                    selectedChannel = selectedChannel
                )
                val streamingContainer =
                    getTvProgramUseCase(
                        configuration.selectedChannel, date, screenState.screenWidth
                    )

                // The preselected entry is the show streaming now, else the first program item,
                // else null when the program is empty.
                val newSelectedEntry = streamingContainer.currentlyStreaming
                    ?: streamingContainer.program
                        .firstOrNull()

                updateState {
                    copy(
                        tvProgramState = State.Loaded(
                            TvProgramScreenState.TvProgramData(
                                program = streamingContainer.program,
                                streamingNow = streamingContainer.currentlyStreaming,
                                liveBroadcast = streamingContainer.liveBroadcast,
                                selectedEntry = newSelectedEntry,
                                selectedEntryPreviewImage = newSelectedEntry?.imageUrl?.let {
                                    TvChannelShowPreviewImage(it)
                                }
                            )
                        ),
                        tvChannelsState = State.Loaded(configuration),
                        date = date,
                        isForceRefresh = false,
                    )
                }


            } catch (e: CancellationException) {
                // CancellationException is itself an Exception, so without this rethrow a load
                // cancelled by a newer fetchData would be written as an error.
                throw e
            } catch (e: Exception) {
                updateState {
                    copy(
                        tvProgramState = State.Error(e),
                        tvChannelsState = if (tvChannelsState is State.Loaded) tvChannelsState else State.Error(
                            e
                        ),
                    )
                }
            }
        }
    }

    /**
     * Highlights the new channel immediately, before its program arrives. Nothing happens while no
     * channel list exists yet.
     */
    fun onTvChannelSelected(channel: TvChannel) {
        val data = screenState.tvChannelsState.data
        if (data != null) {
            updateState {
                copy(tvChannelsState = State.Loaded(data.copy(selectedChannel = channel)))
            }
            fetchData(channel = channel)
        }
    }

    fun onProgramEntrySelected(programEntry: ProgramEntry, index: Int) {
        analyticsService.logEvent(programEntry.toGuideItemClickEvent(index))
        viewModelScope.launch {
            val data = screenState.tvProgramState.data
            if (data != null) {
                // Uses the stored streamingNow instance when it equals the tapped entry; otherwise
                // it uses the tapped entry itself.
                val streamingNowEntry =
                    data.streamingNow.takeIf { it == programEntry } ?: programEntry

                updateState {
                    copy(
                        tvProgramState = State.Loaded(
                            data.copy(
                                selectedEntry = streamingNowEntry,
                                selectedEntryPreviewImage = streamingNowEntry.imageUrl?.let {
                                    TvChannelShowPreviewImage(it)
                                }
                            )
                        )
                    )
                }
            }
        }
    }

    // Keep a set of episode IDs whose view events have already been sent
    private val recordedImpressions = HashSet<String>()

    /**
     * Entries without an episode ID are never logged. The index of the first sighting is the one
     * reported, and the set is not cleared when the date or channel changes.
     */
    fun onProgramEntryView(programEntry: ProgramEntry, index: Int) {
        val id = programEntry.episodeId?.value ?: return

        // Return early if we are already tracking this ID
        if (recordedImpressions.contains(id)) return

        // Add to our tracking list
        recordedImpressions.add(id)

        // Send event
        analyticsService.logEvent(programEntry.toGuideItemViewEvent(index))
    }

    /**
     * The new date is stored first so that fetchData's default date argument reads it.
     */
    fun onDateChanged(dateTimestamp: Long) {
        updateState {
            copy(date = dateTimestamp.toLocalDate())
        }
        val data = screenState.tvChannelsState.data
        // If no channels are loaded yet, this passes null, so the reload counts as a force
        // refresh.
        fetchData(channel = data?.selectedChannel)
    }

    fun onDarkModeChanged() {
        val data = screenState.tvChannelsState.data
        fetchData(channel = data?.selectedChannel)
    }

    /**
     * Works in two steps. First, if no channel data exists, channels go to Loading. Then
     * everything shows Loading when nothing is cached; otherwise both states become Reloading and
     * keep their old data.
     */
    private fun updateLoadingStates(
        isForceRefresh: Boolean,
    ) {
        if (screenState.tvChannelsState.data == null) {
            updateState { copy(tvChannelsState = State.Loading) }
        }

        updateState {
            val channels = tvChannelsState.data
            if (channels == null) {
                copy(
                    tvProgramState = State.Loading,
                    tvChannelsState = State.Loading,
                    isForceRefresh = isForceRefresh,
                )
            } else {
                copy(
                    tvProgramState = State.Reloading(tvProgramState.data?.copy(program = listOf())),
                    tvChannelsState = State.Reloading(channels),
                    isForceRefresh = isForceRefresh,
                )
            }
        }
    }

    fun updateScreenWidth(px: Float) {
        updateState {
            // Truncates the width to whole pixels, for example 1079.8 becomes 1079. Both use cases
            // receive this value.
            copy(screenWidth = px.toInt())
        }
        // Passes no channel, so this is a force refresh for the stored date.
        fetchData()
    }

}
