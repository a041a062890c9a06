/*
 * Listens to ExoPlayer events: when playback moves to another media item it records position 0 for
 * the item just left, and when playback ends it tells navigation. The listener is registered in
 * the constructor, so release must be called to unregister it from the player.
 */
package cz.alvivel.ivysilani.player.events

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import cz.alvivel.ivysilani.player.presentation.PlayerViewModel
import cz.alvivel.ivysilani.player.presentation.VideoPlayerNavigation

internal class PlayerEventManager(
    private val player: ExoPlayer,
    private val viewModel: PlayerViewModel,
    private val navigation: VideoPlayerNavigation,
    private val isVideo: Boolean = true,
) {

    /**
     * Must be declared before the init block, because initializers run in declaration order and
     * attachListener reads this field.
     */
    private val listener: Player.Listener = initListener()

    init {
        attachListener()
    }

    private fun initListener(): Player.Listener = object : Player.Listener {

        override fun onEvents(player: Player, events: Player.Events) {
            if (events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) {
                // After a transition, the previous index points at the item that was just left.
                // INDEX_UNSET means there is no previous item, for example at the first item with
                // repeat off.
                val currentIndex = player.previousMediaItemIndex
                if (currentIndex != C.INDEX_UNSET) {
                    viewModel.saveLatestPosition(
                        contentIndex = currentIndex,
                        positionMs = 0L,
                        contentDurationMs = 0L,
                    )
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            if (playbackState == Player.STATE_ENDED) {
                navigation.onPlayerEnd()
            }
        }
    }

    private fun attachListener() {
        player.addListener(listener)
    }

    fun release() {
        player.removeListener(listener)
    }
}
