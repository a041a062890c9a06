/*
 * Click callback that asks navigation to play the next episode, identified by its id.
 */
package cz.alvivel.ivysilani.player.presentation

internal class PlayNextEpisodeAction(
    private val nextEpisode: NextEpisodeUI?,
    private val videoPlayerNavigation: VideoPlayerNavigation,
) : () -> Unit {
    override fun invoke() {
        // Without a next episode the click does nothing.
        if (nextEpisode != null) {
            videoPlayerNavigation.onPlayNext(nextEpisode.episode.id)
        }
    }
}
