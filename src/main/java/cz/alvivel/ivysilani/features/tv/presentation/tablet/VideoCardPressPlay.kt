/*
 * Turns a press on the video card into navigation and ignores the press offset; the entry, the
 * optional live broadcast and the channel decide between the live stream, the episode or nothing.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import androidx.compose.ui.geometry.Offset
import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import cz.alvivel.ivysilani.features.tv.presentation.TvProgramNavigation
import cz.alvivel.ivysilani.player.domain.PlaybackType

/*
 * Press callback that starts playback of the entry: the live stream when a live broadcast
 * is available, otherwise the episode itself.
 */
internal class VideoCardPressPlay(
    private val entry: ProgramEntry,
    private val liveBroadcast: TvProgram.LiveBroadcast?,
    private val navigation: TvProgramNavigation,
    private val channel: TvChannel,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        if (entry.isPlayableNow) {
            // The first matching branch wins, so a live broadcast takes precedence over the
            // episode, and its playback metadata uses the channel id as content id.
            when {
                liveBroadcast != null -> navigation.onLiveStreamPlaySelected(
                    liveBroadcast = liveBroadcast,
                    playbackMetadata = entry.asPlaybackMetadata(contentId = channel.id),
                    playbackType = PlaybackType.VIDEO,
                )

                // Live-only entries and entries without an episode id do nothing on press, just
                // like entries that are not playable now.
                !entry.isLiveOnly && entry.episodeId != null -> {
                    navigation.onEntryPlaySelected(
                        episodeId = entry.episodeId,
                        playbackType = PlaybackType.VIDEO,
                    )
                }

                else -> {
                    // Nothing to do
                }
            }
        }
    }
}
