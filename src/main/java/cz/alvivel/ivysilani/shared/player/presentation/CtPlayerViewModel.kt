/*
 * Backs a video player screen, from loading a title to saving how far it was watched. loadPlaylist
 * records the playback type and input, then in a coroutine fetches the playlist, the next episode,
 * the subtitle and sound settings, a start position and playback metadata, and publishes them as
 * one ScreenState through screenStateStream (Idle → Loading → Loaded or Error). The player then
 * reports its tracks through the tempUpdate* overrides. These merge the player's choices with the
 * user's settings into SettingsState, which also holds the menu lists. saveLatestPosition writes
 * watched progress only once basicAssetInfo is set and a playlist is loaded, and provideQuality
 * needs loadPlaylist to have run first.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.deviceInformation
import cz.alvivel.ivysilani.features.episode.domain.model.toPlaybackMetadata
import cz.alvivel.ivysilani.features.episode.domain.usecase.GetEpisodeUseCase
import cz.alvivel.ivysilani.features.episode.domain.usecase.GetNextEpisodeUseCase
import cz.alvivel.ivysilani.features.search.domain.analytics.PipChangeEventParams
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetSettingsStreamsUseCase
import cz.alvivel.ivysilani.features.tv.domain.GetCurrentBroadcastUseCase
import cz.alvivel.ivysilani.features.tv.domain.GetTvProgramUseCase
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import cz.alvivel.ivysilani.features.tv.domain.model.findCurrentProgram
import cz.alvivel.ivysilani.player.adscript.model.AdScriptContentMetadata
import cz.alvivel.ivysilani.player.adscript.model.AdScriptMetadata
import cz.alvivel.ivysilani.player.domain.AudioDescriptionType
import cz.alvivel.ivysilani.player.domain.AudioTrack
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.NextEpisode
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlaybackType
import cz.alvivel.ivysilani.player.domain.PlayerConfig
import cz.alvivel.ivysilani.player.domain.PlayerPlaylist
import cz.alvivel.ivysilani.player.domain.SubtitleTrack
import cz.alvivel.ivysilani.player.domain.VideoTrack
import cz.alvivel.ivysilani.player.domain.toPlaybackMetadata
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenChannelInfo
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenContentMetadata
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenMetadata
import cz.alvivel.ivysilani.player.presentation.PlayerViewModel
import cz.alvivel.ivysilani.player.util.PlayerUtil
import cz.alvivel.ivysilani.shared.analytics.events.GeneralCustomEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.cookies.CookieConsentManager
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.PlaylistEntryId
import cz.alvivel.ivysilani.shared.core.utils.TextResource
import cz.alvivel.ivysilani.shared.player.domain.GetNewPlayerMediaPlaylistUseCase
import cz.alvivel.ivysilani.shared.player.domain.model.BasicAssetInfo
import cz.alvivel.ivysilani.shared.player.domain.model.OnlyLivePlaybackAvailableException
import cz.alvivel.ivysilani.shared.player.domain.model.PlayabilityException
import cz.alvivel.ivysilani.shared.player.domain.model.PlaybackSpeed
import cz.alvivel.ivysilani.shared.player.domain.model.SubtitlesSize
import cz.alvivel.ivysilani.shared.player.domain.model.SubtitlesStyle
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import cz.alvivel.ivysilani.shared.videobonuses.domain.GetVideoBonusDetailUseCase
import cz.alvivel.ivysilani.shared.watched.domain.GetWatchedPositionByPlaylistEntryIdUseCase
import cz.alvivel.ivysilani.shared.watched.domain.RemoveWatchedContentUseCase
import cz.alvivel.ivysilani.shared.watched.domain.SaveContentToWatchedUseCase
import java.time.LocalDate
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Overrides the PlayerViewModel hooks for saving position, errors, track lists, metadata and
 * closing, and adds the loading and settings-menu logic. getEpisodeUseCase and
 * getVideoBonusDetailUseCase are internal rather than private, so other code in the same module
 * can reach them.
 */
class CtPlayerViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getNewPlayerMediaPlaylistUseCase: GetNewPlayerMediaPlaylistUseCase,
    private val getNextEpisodeUseCase: GetNextEpisodeUseCase,
    private val getSettingsStreamsUseCase: GetSettingsStreamsUseCase,
    internal val getEpisodeUseCase: GetEpisodeUseCase,
    private val getTvProgramUseCase: GetTvProgramUseCase,
    internal val getVideoBonusDetailUseCase: GetVideoBonusDetailUseCase,
    private val saveContentToWatchedUseCase: SaveContentToWatchedUseCase,
    private val getWatchedPositionByPlaylistEntryIdUseCase: GetWatchedPositionByPlaylistEntryIdUseCase,
    private val removeWatchedContentUseCase: RemoveWatchedContentUseCase,
    private val getCurrentBroadcastUseCase: GetCurrentBroadcastUseCase,
    private val analyticsService: AnalyticsService,
    private val cookieManager: CookieConsentManager,
) : PlayerViewModel(savedStateHandle) {

    /**
     * Fixed at true; nothing in this class changes it.
     */
    val applyDrmL3: Boolean = true

    /**
     * saveLatestPosition needs this value; while it is null, positions reach only the superclass
     * and nothing is written to watched storage.
     */
    internal var basicAssetInfo: BasicAssetInfo? = null

    /**
     * Assigned only by loadPlaylist. provideQuality reads it, so calling provideQuality before any
     * load throws UninitializedPropertyAccessException.
     */
    private lateinit var playbackType: PlaybackType
    /**
     * Assigned only by LIVE and TIMESHIFT loads, and only if fetching the program succeeds.
     * updatePlaybackMetadata checks isInitialized, so before such a load it does nothing.
     */
    private lateinit var tvProgram: TvProgram

    /**
     * Idle until loadPlaylist runs, then Loading, then Loaded or Error. close and setting
     * videoInput to null while Loaded both return it to Idle, and setPlayerError can replace it at
     * any time.
     */
    private val _screenStateStream = MutableStateFlow<State<ScreenState>>(State.Idle)
    val screenStateStream: Flow<State<ScreenState>>
        get() = _screenStateStream

    /**
     * Starts CLOSED and changes only through onSettingsNavigationClick.
     */
    private val _playerSettingsMenuState = MutableStateFlow<SettingsMenuState>(SettingsMenuState.CLOSED)
    val playerSettingsMenuState: Flow<SettingsMenuState>
        get() = _playerSettingsMenuState

    /**
     * Holds both the chosen values and the selectable item lists shown in the menus. Each list
     * carries its own isSelected flags, so a list must be rebuilt after its selection changes for
     * the flags to match.
     */
    internal val _settingsState = MutableStateFlow(SettingsState())
    val settingsState: Flow<SettingsState>
        get() = _settingsState

    /**
     * Reset to true by every loadPlaylist. The first tempUpdateVideoTracks after a load picks a
     * track from the preferred quality setting, and later calls follow whatever the player reports
     * as selected.
     */
    private var firstQualitySetting = true

    /**
     * Sharing starts eagerly in viewModelScope, so the consent flow is collected for the
     * ViewModel's whole life and reads false until it first emits.
     */
    private val _isAnalyticsEnabled: StateFlow<Boolean> =
        cookieManager.consentForAnalyticsFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )
    val isAnalyticsEnabled: StateFlow<Boolean> = _isAnalyticsEnabled

    init {
        // Collects for the life of viewModelScope, and each emitted quality replaces
        // selectedVideoQuality. videoQualityItems below is built once from the value held at that
        // moment, so later emissions do not move its isSelected flags.
        viewModelScope.launch {
            getSettingsStreamsUseCase().videoQualityStream
                .collect { quality ->
                    _settingsState.update { state ->
                        state.copy(selectedVideoQuality = quality,)
                    }
                }
        }

        viewModelScope.launch {
            // Each emission updates enableAutoPlay. loadPlaylist copies this value into
            // ScreenState when a load finishes, so an emission after that reaches the screen only
            // on the next load.
            getSettingsStreamsUseCase().autoPlaySettingStream
                .collect { isEnabled ->
                    _settingsState.update { state ->
                        state.copy(enableAutoPlay = isEnabled)
                    }
                }
        }

        // HIGHEST is left out of the user-facing list, while provideQuality still uses it as the
        // fallback API value.
        _settingsState.update { state ->
            state.copy(
                videoQualityItems = VideoQuality.entries.filter { it != VideoQuality.HIGHEST }
                    .map { SelectableItem(
                        it,
                        TextResource.Resource(it.resId),
                        it == state.selectedVideoQuality)
                    }
            )
        }

        // The size must be set before the list below is built, because the list reads
        // selectedSubtitlesSize to mark MEDIUM as selected.
        _settingsState.update { state ->
            state.copy(selectedSubtitlesSize = SubtitlesSize.MEDIUM)
        }
        _settingsState.update { state ->
            state.copy(subtitlesSize = SubtitlesSize.allSizesList.map {
                SelectableItem(
                    it,
                    TextResource.Resource(it.resId),
                    it == state.selectedSubtitlesSize,
                )
            })
        }

        // Styles are a plain list with no selection flags; the chosen style lives only in
        // selectedSubtitlesStyle.
        _settingsState.update { state -> state.copy(subtitlesStyleList = SubtitlesStyle.allTextStyles) }

        // Marks whichever speed selectedPlaybackSpeed holds, which is PlaybackSpeed.DEFAULT at
        // this point.
        _settingsState.update { state ->
            state.copy(playbackSpeedList = PlaybackSpeed.entries.map {
                SelectableItem(
                    it,
                    TextResource.Resource(it.resId),
                    it == state.selectedPlaybackSpeed,
                )
            })
        }
    }

    /**
     * Lets the superclass record the position first, then classifies it and stores it on a
     * background coroutine. The stored entry is keyed by the metadata id of the playlist item at
     * contentIndex.
     */
    override fun saveLatestPosition(
        contentIndex: Int,
        positionMs: Long,
        contentDurationMs: Long
    ) {
        super.saveLatestPosition(contentIndex, positionMs, contentDurationMs)

        // A position within the last 2 minutes of the content counts as complete. For example,
        // with a 3_600_000 ms episode, 3_500_000 (≥ 3_480_000) is complete, while 60_000 and
        // 1_800_000 are not.
        val isComplete = positionMs >= contentDurationMs - WATCHED_THRESHOLD_END_MS
        // Content left within its first 2 minutes, and not complete, is removed from watched
        // instead of saved.
        val isBarelyWatched = !isComplete && positionMs <= WATCHED_THRESHOLD_START_MS
        // Worked edge cases: for a 200_000 ms clip the complete mark is 80_000, so 60_000 is
        // removed (not complete, ≤ 120_000) and 100_000 is saved as finished. With a zero duration
        // the mark is -120_000, so every position counts as complete.
        basicAssetInfo?.let { basicAssetInfo ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // firstOrNull returns the StateFlow's current value at once. Unless a
                    // ScreenState is loaded, or if contentIndex is outside the playlist, nothing
                    // is removed or saved.
                    val screenState = screenStateStream.firstOrNull()?.data

                    val playlist = screenState?.playlist
                    val mediaItem = playlist?.media?.getOrNull(contentIndex)
                    mediaItem?.let {
                        val watchedContent = basicAssetInfo.toWatchedContent(
                            playlistEntryId = PlaylistEntryId(it.metadata.id),
                            watchedPositionMs = positionMs,
                            finished = isComplete,
                        )
                        // A barely watched item is removed from watched storage; any other
                        // position is saved together with its finished flag.
                        if (isBarelyWatched) {
                            removeWatchedContentUseCase(watchedContent)
                        } else {
                            saveContentToWatchedUseCase.invoke(watchedContent)
                        }
                    }
                } catch (ex: Exception) {
                    // Any failure from either use case is caught here and only logged, so position
                    // tracking never throws into the player.
                    Timber.e("Removing video from watched at the end of play error: $ex")
                }
            }
        }
    }

    /**
     * Stored in SavedStateHandle under the activity's key, so it survives the state being saved
     * and restored. Setting it to null resets a Loaded screen to Idle and leaves Loading or Error
     * as they are.
     */
    internal var videoInput: VideoInput?
        get() = savedStateHandle[CtPlayerFullscreenActivity.KEY_VIDEO_INPUT]
        set(value) {
            savedStateHandle[CtPlayerFullscreenActivity.KEY_VIDEO_INPUT] = value
            if (value == null && _screenStateStream.value is State.Loaded) {
                _screenStateStream.value = State.Idle
            }
        }

    /**
     * Loads everything the player needs for one input and publishes it as a single Loaded state.
     * Any failure becomes an Error state, apart from a live-only title, which is reloaded as a
     * live stream.
     */
    fun loadPlaylist(
        videoInput: VideoInput,
        playbackType: PlaybackType
    ) {
        // Both fields are set before the coroutine starts, so provideQuality and videoInput
        // readers see the new input right away.
        this.playbackType = playbackType
        this.videoInput = videoInput
        firstQualitySetting = true


        val videoId = videoInput.contentId

        // Each call starts its own coroutine and does not cancel an earlier one; whichever
        // finishes last sets the final state.
        viewModelScope.launch {
            _screenStateStream.value = State.Loading
            try {
                // If the sound stream completes without a value, the result is null and the
                // playlist is requested without audio description.
                val soundSetting =
                    getSettingsStreamsUseCase().soundSettingStream.firstOrNull()
                val isPlaybackWithAudioDescription = soundSetting == SoundSetting.AUDIO_DESCRIPTION

                val playlist = getNewPlayerMediaPlaylistUseCase.invoke(
                    contentId = videoId,
                    type = videoInput.mediaType,
                    playbackType = playbackType,
                    adMode = isPlaybackWithAudioDescription
                )

                // Only VodMediaExternalVideoId inputs get a next episode; all other inputs leave
                // nextEpisode null.
                val episode = if (videoId is VideoId.VodMediaExternalVideoId) {
                    getNextEpisodeUseCase(EpisodeId(videoId.id))
                } else {
                    null
                }

                // Subtitles start enabled only when the setting is ON. A missing value falls back
                // to SubtitlesSetting.DEFAULT.
                val subtitlesEnabled =
                    getSettingsStreamsUseCase().subtitlesSettingStream.firstOrNull() ?: SubtitlesSetting.DEFAULT
                // A missing sound value counts as audio description here, so isAdMode is true in
                // that case.
                val defaultSound = getSettingsStreamsUseCase().soundSettingStream.firstOrNull() ?: SoundSetting.AUDIO_DESCRIPTION
                val config = PlayerConfig.PlaybackConfig(
                    subtitlesEnabled = subtitlesEnabled == SubtitlesSetting.ON,
                    isAdMode = defaultSound == SoundSetting.AUDIO_DESCRIPTION,
                    initialPosition = run {
                        when {
                            // Live and other non-VOD media, or any explicit position request,
                            // start at the first item with the requested position, which may be
                            // null.
                            videoInput.mediaType != MediaType.VOD || videoInput.initialPositionRequestMs != null ->
                                PlayerConfig.PlaybackConfig.InitialPosition(
                                    positionMs = videoInput.initialPositionRequestMs,
                                    videoIndex = 0,
                                )

                            else -> {
                                // Looks up one saved position per playlist item. The main content
                                // is keyed by the requested content id, and every other item by
                                // its own metadata id.
                                val watchedPositions = playlist.media.map { mediaItem ->
                                    getWatchedPositionByPlaylistEntryIdUseCase(
                                        playlistEntryId = PlaylistEntryId(
                                            value = when {
                                                mediaItem.isMainContent -> videoId.id
                                                else -> mediaItem.metadata.id
                                            }
                                        )
                                    )
                                }
                                // The first item with a saved position wins. For positions [null,
                                // 30 s, 10 s] playback starts at index 1 at 30_000 ms; when all
                                // are null it starts at index 0 at 0 ms.
                                val determinedWatchedPositionIndex =
                                    watchedPositions.indexOfFirst { it != null }.takeIf { it >= 0 } ?: 0
                                val determinedWatchedPosition =
                                    watchedPositions.getOrNull(determinedWatchedPositionIndex)?.toMillis() ?: 0L
                                PlayerConfig.PlaybackConfig.InitialPosition(
                                    positionMs = determinedWatchedPosition,
                                    videoIndex = determinedWatchedPositionIndex,
                                )
                            }
                        }
                    },
                )

                // Any exception while building metadata is caught here, and the metadata is then
                // derived from the playlist itself.
                val playbackMetadata: PlaybackMetadata? = try {
                    // The channel id is the content id with "CH_" replaced by "ct", so "CH_1"
                    // becomes "ct1". The unchanged content id is passed as the third TvChannel
                    // argument.
                    val channelId =
                        videoInput.contentId.id.replace("CH_", "ct")
                    val tvChannel = TvChannel(
                        channelId,
                        TvChannel.Settings(null, null, null),
                        videoInput.contentId.id,
                    )
                    when (videoInput.mediaType) {
                        // Takes metadata from today's current broadcast, passing 0 as the third
                        // argument, and stores today's program for later updatePlaybackMetadata
                        // calls.
                        MediaType.LIVE -> {
                            val currentBroadcast = getCurrentBroadcastUseCase.invoke(
                                channelId = tvChannel.id,
                                date = LocalDate.now(),
                                0
                            )
                            // The metadata is built before the program is fetched. If that fetch
                            // throws, the whole block falls back to the playlist metadata and
                            // tvProgram stays as it was.
                            val metadata = currentBroadcast?.asPlaybackMetadata(videoInput.contentId.id)
                            tvProgram = getTvProgramUseCase.invoke(
                                channel = tvChannel,
                                date = LocalDate.now(),
                                imageWidth = deviceInformation.screenWidthPx
                            )
                            metadata
                        }

                        // The requested start time selects the program to describe, with null
                        // treated as 0. The fetched program is also kept for
                        // updatePlaybackMetadata.
                        MediaType.TIMESHIFT -> {
                            tvProgram = getTvProgramUseCase.invoke(
                                channel = tvChannel,
                                date = LocalDate.now(),
                                imageWidth = deviceInformation.screenWidthPx
                            )
                            tvProgram.findCurrentProgram(
                                videoInput.initialPositionRequestMs ?: 0L
                            )?.asPlaybackMetadata(videoInput.contentId.id)
                        }

                        // VOD and trailer metadata come from the episode, fetched at the device's
                        // screen width.
                        MediaType.VOD, MediaType.TRAILER -> {
                            getEpisodeUseCase.invoke(EpisodeId(videoInput.contentId.id), deviceInformation.screenWidthPx).toPlaybackMetadata()
                        }

                        MediaType.PEGI -> {
                            PlaybackMetadata("0", "")
                        }

                        else -> {
                            null
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Fallback used for every media type whenever the lookup above throws.
                    playlist.toPlaybackMetadata()
                }

                val nielsenConfig = getNielsenConfig(playlist = playlist)
                val adScriptConfig = getAdScriptConfig(playlist = playlist)

                // enableNextEpisodeAutoplay is a snapshot of the setting at load time;
                // onNextEpisodeAutoPlaySelected keeps it in step afterwards.
                val screenState = ScreenState(
                    videoInput = videoInput,
                    playlist = playlist,
                    nextEpisode = episode,
                    playbackConfig = config,
                    nielsenConfig = nielsenConfig,
                    adScriptConfig = adScriptConfig,
                    playbackMetadata = playbackMetadata,
                    hideControls = false,
                    enableNextEpisodeAutoplay = _settingsState.value.enableAutoPlay
                )
                // The screen state is published before the shared currentPlaybackMetadata, so both
                // end with the same metadata.
                _screenStateStream.value = State.Loaded(screenState)
                currentPlaybackMetadata.value = playbackMetadata
            } catch (e: Exception) {
                // Restarts the load as a live stream of the channel named by the exception, with
                // the same playback type. The new call sets Loading again and runs its own
                // coroutine.
                if (e is OnlyLivePlaybackAvailableException) {
                    loadPlaylist(
                        VideoInput.LiveStreamVideoInput(VideoId.LiveVideoId(e.channel)), playbackType
                    )
                } else if (e is PlayabilityException) {
                    // Both remaining branches publish the exception as an Error state.
                    _screenStateStream.value = State.Error(error = e)
                } else {
                    _screenStateStream.value = State.Error(error = e)
                }
            }
        }
    }

    /**
     * Returns "audio" for audio-only playback. Otherwise it returns the API string of the stored
     * quality, or HIGHEST's string when the stream yields nothing.
     */
    suspend fun provideQuality(): String {
        return if(playbackType == PlaybackType.AUDIO) {
            "audio"
        } else {
            getSettingsStreamsUseCase().videoQualityStream.firstOrNull()?.toApiString() ?: VideoQuality.HIGHEST.toApiString()
        }
    }

    /**
     * Player errors replace any screen state, including Loaded, with Error.
     */
    override fun setPlayerError(error: Exception) {
        _screenStateStream.value = State.Error(error = error)
    }

    /**
     * Forwards exceptions the player did not handle to analytics logging.
     */
    override fun recordUnhandledPlayerException(error: Exception) {
        analyticsService.logException(event = error)
    }

    /**
     * Runs the asset-info load in viewModelScope, so it is cancelled when the ViewModel is
     * cleared.
     */
    fun loadBasicAssetInfo(
        videoInput: VideoInput
    ){
        viewModelScope.launch {
            loadBasicAssetInfoCoroutine(videoInput)
        }
    }

    override fun downloadCurrentBroadcast(){
        viewModelScope.launch {
            downloadCurrentBroadcastBlock()
        }
    }

    /**
     * allMetadata keeps one entry per playlist item in playlist order. The main entry is taken
     * from the first non-PEGI item only, and it is null when that item's metadata is not
     * NielsenContentMetadata; later items are not searched.
     */
    private fun getNielsenConfig(playlist: PlayerPlaylist): ScreenState.NielsenConfig {
        val nielsenChannelInfo = NielsenChannelInfo("iVysilani")
        val allNielsenMetadata = playlist.media.map { it.nielsenMetadata }
        val mainNielsenMetadata: NielsenContentMetadata? = playlist.media
            .filter { it.mediaType != MediaType.PEGI }.firstOrNull()?.nielsenMetadata as? NielsenContentMetadata
        return ScreenState.NielsenConfig(
            channelInfo = nielsenChannelInfo,
            allMetadata = allNielsenMetadata,
            mainContentMetadata = mainNielsenMetadata
        )
    }

    /**
     * Items without AdScript metadata are dropped, so allMetadata indices need not match playlist
     * indices. The main entry skips trailers and PEGI items and is null when the first remaining
     * item's metadata is not AdScriptContentMetadata.
     */
    private fun getAdScriptConfig(playlist: PlayerPlaylist): ScreenState.AdScriptConfig {
        val allAdScriptMetadata = playlist.media.mapNotNull { it.adScriptMetadata }
        return ScreenState.AdScriptConfig(
            allMetadata = allAdScriptMetadata,
            mainContentMetadata = playlist.media
                .filter { it.mediaType != MediaType.TRAILER }
                .filter { it.mediaType != MediaType.PEGI }
                .firstOrNull()?.adScriptMetadata as? AdScriptContentMetadata
        )
    }

    /**
     * Opens, closes or switches the settings menu; CLOSED hides it.
     */
    fun onSettingsNavigationClick(option: SettingsMenuState) {
        _playerSettingsMenuState.value = option
    }

    /**
     * Stores the user's track only; the item list is re-marked on the next tempUpdateVideoTracks
     * call.
     */
    fun onVideoQualitySelected(videoTrack: VideoTrack) {
        _settingsState.update { it.copy(selectedVideoTrack = videoTrack) }
    }

    /**
     * Setting the session flag stops tempUpdateAudioTracks from applying the audio-description
     * preference again, so later reports follow the player's selection.
     */
    fun onAudioTrackSelected(audioTrack: AudioTrack) {
        _settingsState.update {
            it.copy(
                selectedAudioTrack = audioTrack,
                changedAudioTrackThisSession = true
            )
        }
    }

    /**
     * A null track means subtitles off. The session flag makes tempUpdateSubtitles follow the
     * player from then on instead of choosing a Czech track.
     */
    fun onSubtitleTrackSelected(subtitleTrack: SubtitleTrack?) {
        _settingsState.update {
            it.copy(
                selectedSubtitleTrack = subtitleTrack,
                changedSubtitlesThisSession = true
            )
        }
    }

    /**
     * Done in two updates so that the second one rebuilds the list against the size just stored.
     */
    fun onSubtitleSizeSelected(subtitlesSize: SubtitlesSize) {
        _settingsState.update { state -> state.copy(selectedSubtitlesSize = subtitlesSize) }

        _settingsState.update { state ->
            state.copy(subtitlesSize = SubtitlesSize.allSizesList.map {
                SelectableItem(
                    it,
                    TextResource.Resource(it.resId),
                    it == state.selectedSubtitlesSize,
                )
            })
        }
    }

    fun onSubtitleStyleSelected(subtitlesStyle: SubtitlesStyle) {
        _settingsState.update { state -> state.copy(selectedSubtitlesStyle = subtitlesStyle) }
    }

    /**
     * Changes only selectedPlaybackSpeed; the list's isSelected flags are re-marked by
     * updatePlaybackSpeed.
     */
    fun onPlaybackSpeedSelected(playbackSpeed: PlaybackSpeed) {
        _settingsState.update { state -> state.copy(selectedPlaybackSpeed = playbackSpeed) }
    }

    /**
     * Marks the list entry whose PlaybackSpeed matches the player's actual float speed.
     * selectedPlaybackSpeed itself is left unchanged.
     */
    override fun updatePlaybackSpeed(speed: Float) {
        _settingsState.update { state ->
            state.copy(playbackSpeedList = state.playbackSpeedList?.map {
                it.copy(isSelected = it.data == PlaybackSpeed.findByFloatValue(speed))
            })
        }
    }

    /**
     * Before the user changes tracks in this session, the preference for audio description is
     * applied to the player's report. After that, or for an empty report, the player's own
     * selection is taken.
     */
    override fun tempUpdateAudioTracks(audioTracks: List<AudioTrack>) {
        if(audioTracks.isNotEmpty()
            && !_settingsState.value.changedAudioTrackThisSession) {
            val screenState = _screenStateStream.value.data
            val playlist = screenState?.playlist
            val playbackConfig = screenState?.playbackConfig

            val audioDescriptionType = playlist?.media?.firstOrNull { it.isMainContent }?.audioDescriptionType
            // Only when the main content's description is INTERNAL and the config requested it is
            // the first ALTERNATE-role track chosen.
            if(audioDescriptionType == AudioDescriptionType.INTERNAL && playbackConfig?.isAdMode == true){
                // If no ALTERNATE track exists, the previous selectedAudioTrack is kept, even if
                // it is not in the new list.
                audioTracks.firstOrNull { it.role == AudioTrack.AudioRole.ALTERNATE }?.let { audioTrack ->
                    _settingsState.update { it.copy(selectedAudioTrack = audioTrack) }
                }
            } else {
                _settingsState.update { it.copy(selectedAudioTrack = audioTracks.firstOrNull { it.isSelected }) }
            }
        } else {
            // Takes the first track the player marks selected; an empty list or no marked track
            // leaves null.
            _settingsState.update { it.copy(selectedAudioTrack = audioTracks.firstOrNull { it.isSelected }) }
        }

        // Rebuilt after the selection so the flags compare against the track chosen above; a
        // missing label shows as empty text.
        _settingsState.update { state ->
            state.copy(audioTracks = audioTracks.map {
                SelectableItem(
                    it,
                    TextResource.Raw(it.label ?: ""),
                    it == state.selectedAudioTrack,
                )
            })
        }
    }

    /**
     * Returns the track with the preferred height. If there is none, tries the allowed
     * conversion for that height and otherwise falls back to the track with the closest height.
     */
    fun selectClosestAvailableQuality(
        preferredQuality: VideoQuality,
        availableTracks: List<VideoTrack>
    ): VideoTrack? {
        // Nothing is chosen from an empty list, so the caller stores a null track.
        if(availableTracks.isEmpty()) return null
        val preferredQualityHeightValue = preferredQuality.getHeightValue()
        val preferredTrack = availableTracks.find { it.height == preferredQualityHeightValue }

        // Exact match
        if (preferredTrack != null) {
            return preferredTrack
        }
        // This height may have no entry in the conversion map, or no track of that height, and
        // then the search goes on to the nearest height.
        val closestHeight = PlayerUtil.allowedConversions[preferredQualityHeightValue]

        // Allowed conversion
        closestHeight?.let { height ->
            val closestQuality = availableTracks.find { it.height == height }
            if (closestQuality != null) return closestQuality
        }

        // Closest height
        val qualitiesSortedByHeight = availableTracks.sortedBy { it.height }
        // Ties go to the lower height because the list is sorted ascending and minByOrNull keeps
        // the first minimum. With a preferred 540 and tracks 360 and 720 (both 180 away), 360 is
        // chosen.
        return qualitiesSortedByHeight.minByOrNull { abs(it.height - preferredQualityHeightValue) }
    }

    override fun tempUpdateVideoTracks(
        videoTracks: List<VideoTrack>,
        playerMaxWidth: Int
    ) {
        // After the first report of a load, the selection mirrors the player, using the last track
        // it marks selected.
        if (!firstQualitySetting) {
            _settingsState.update {
                it.copy(selectedVideoTrack = videoTracks.lastOrNull { it.isSelected })
            }
        } else {

            _settingsState.update {
                val selectedVideoQuality = it.selectedVideoQuality
                // The stored quality setting decides the first selection and may yield null when
                // no tracks are reported.
                val clearSelectedTrack = selectClosestAvailableQuality(selectedVideoQuality, videoTracks)

                it.copy(selectedVideoTrack = clearSelectedTrack)
            }

            // Cleared only after the first selection; loadPlaylist sets it back to true.
            firstQualitySetting = false
        }
        // Rebuilt every call, with flags compared against the track just stored.
        _settingsState.update { state ->
            state.copy(videoTrackItems = videoTracks.map { videoTrack ->
                SelectableItem(
                    videoTrack,
                    TextResource.Raw((videoTrack.label ?: "")),
                    videoTrack == state.selectedVideoTrack)
            })
        }
    }

    override fun tempUpdateSubtitles(subtitlesTracks: List<SubtitleTrack>) {
        // If the player already shows a subtitle track, or the user chose one this session, the
        // player's selection is taken; no marked track means subtitles off.
        if(subtitlesTracks.any { it.isSelected }
            || _settingsState.value.changedSubtitlesThisSession) {
            _settingsState.update { it.copy(selectedSubtitleTrack = subtitlesTracks.firstOrNull { it.isSelected }) }
        } else {
            val screenState = _screenStateStream.value.data
            val playbackConfig = screenState?.playbackConfig
            // Otherwise, when subtitles are enabled in the load config, the first track with
            // language code "cs" (case-insensitive) is chosen. With none, the previous selection
            // stays.
            if(playbackConfig?.subtitlesEnabled == true) {
                subtitlesTracks.firstOrNull { it.langCode.equals("cs", true) }?.let { subtitlesTrack ->
                    _settingsState.update { it.copy(selectedSubtitleTrack = subtitlesTrack) }
                }
            }
        }

        // Rebuilt after the choice above so the flags match selectedSubtitleTrack.
        _settingsState.update { state ->
            state.copy(subtitlesTracks = subtitlesTracks.map {
                SelectableItem(
                    it,
                    TextResource.Raw((it.label ?: "")),
                    it == state.selectedSubtitleTrack)
            })
        }
    }

    /**
     * Only the screen state is reset; settings, basicAssetInfo and videoInput keep their values.
     */
    override fun close() {
        _screenStateStream.value = State.Idle
    }

    /**
     * Re-derives metadata from the stored TV program for the given stream time, and only while a
     * screen is Loaded. A time with no program sets the metadata to null, and
     * currentPlaybackMetadata is not updated here.
     */
    override fun updatePlaybackMetadata(videoTimeMs: Long) {
        if(::tvProgram.isInitialized) {
            _screenStateStream.value.data?.let { screenState ->
                val playbackMetadata = tvProgram.findCurrentProgram(videoTimeMs)?.asPlaybackMetadata(tvProgram.channel.id)
                _screenStateStream.value = State.Loaded(screenState.copy(playbackMetadata = playbackMetadata))
            }
        }
    }

    /**
     * The setting is always stored, but the screen state changes only when it is Loaded.
     */
    fun onNextEpisodeAutoPlaySelected(value: Boolean) {
        _settingsState.update { it.copy(enableAutoPlay = value) }
        _screenStateStream.value.data?.let {  screenState ->
            _screenStateStream.value = State.Loaded(screenState.copy(enableNextEpisodeAutoplay = value))
        }
    }

    /**
     * Sends one event carrying the new picture-in-picture state.
     */
    fun triggerAnalyticsPipEvent(
        inPictureInPictureMode: Boolean,
    ) {
        analyticsService.logEvent(
            GeneralCustomEvent(
                PipChangeEventParams(
                    isEnabled = inPictureInPictureMode
                )
            )
        )
    }

    /**
     * Everything the player screen needs for one load, published as a whole through
     * screenStateStream and replaced by copy when metadata or autoplay change.
     */
    data class ScreenState(
        val videoInput: VideoInput,
        val playlist: PlayerPlaylist,
        val nextEpisode: NextEpisode?,
        val playbackConfig: PlayerConfig.PlaybackConfig,
        val nielsenConfig: NielsenConfig,
        val adScriptConfig: AdScriptConfig?,
        val playbackMetadata: PlaybackMetadata?,
        val hideControls: Boolean,
        val enableNextEpisodeAutoplay: Boolean,
    ){
        data class NielsenConfig(
            val channelInfo: NielsenChannelInfo,
            val allMetadata: List<NielsenMetadata>,
            val mainContentMetadata: NielsenContentMetadata?,
        )

        data class AdScriptConfig(
            val allMetadata: List<AdScriptMetadata>,
            val mainContentMetadata: AdScriptContentMetadata?,
        )
    }

    /**
     * Menu pages of the player's settings panel, with CLOSED meaning no panel is shown.
     */
    enum class SettingsMenuState {
        CLOSED,
        MAIN,
        VIDEO,
        AUDIO,
        SUBTITLES,
        SUBTITLES_APPEARANCE,
        PLAYBACK_SPEED,
        AUTOPLAY;

        /**
         * Every menu but the main one (and the closed state) is entered from another menu.
         */
        val isSubMenu: Boolean
            get() = this != CLOSED && this != MAIN
    }

    /**
     * The item lists are null until init or the first player report fills them. The two session
     * flags start false and are set only by the user's audio and subtitle selections.
     */
    data class SettingsState(
        val videoQualityItems: List<SelectableItem<VideoQuality>>? = null,
        val selectedVideoQuality: VideoQuality = VideoQuality.DEFAULT,

        val videoTrackItems: List<SelectableItem<VideoTrack>>? = null,
        val selectedVideoTrack: VideoTrack? = null,

        val audioTracks: List<SelectableItem<AudioTrack>>? = null,
        val selectedAudioTrack: AudioTrack? = null,

        val subtitlesTracks: List<SelectableItem<SubtitleTrack>>? = null,
        val selectedSubtitleTrack: SubtitleTrack? = null,

        val selectedSubtitlesSize: SubtitlesSize = SubtitlesSize.DEFAULT,
        val subtitlesSize: List<SelectableItem<SubtitlesSize>>? = null,

        val selectedSubtitlesStyle : SubtitlesStyle = SubtitlesStyle.DEFAULT,
        val subtitlesStyleList: List<SubtitlesStyle>? = null,

        val selectedPlaybackSpeed: PlaybackSpeed = PlaybackSpeed.DEFAULT,
        val playbackSpeedList: List<SelectableItem<PlaybackSpeed>>? = null,

        val changedSubtitlesThisSession: Boolean = false,
        val changedAudioTrackThisSession: Boolean = false,
        val enableAutoPlay: Boolean = true,
    )

    companion object {
        private const val WATCHED_THRESHOLD_START_MS = 120_000L
        private const val WATCHED_THRESHOLD_END_MS = 120_000L
    }

}
