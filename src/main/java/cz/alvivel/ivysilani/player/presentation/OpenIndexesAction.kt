/*
 * Click callback that asks navigation to open the index list taken from the playback metadata
 * supplied at construction.
 */
package cz.alvivel.ivysilani.player.presentation

import cz.alvivel.ivysilani.player.domain.PlaybackMetadata

internal class OpenIndexesAction(
    private val videoPlayerNavigation: VideoPlayerNavigation,
    private val playbackMetadata: PlaybackMetadata,
) : () -> Unit {
    override fun invoke() {
        videoPlayerNavigation.onOpenIndexes(playbackMetadata.indexes)
    }
}
