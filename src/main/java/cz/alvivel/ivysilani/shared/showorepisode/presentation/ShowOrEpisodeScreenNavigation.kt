/*
 * Declares the callbacks the show or episode screen raises for playback, item clicks and item
 * views, sharing and video index entries. Each list callback receives the item together with an
 * Int index.
 */
package cz.alvivel.ivysilani.shared.showorepisode.presentation

import cz.alvivel.ivysilani.features.episode.domain.model.VideoIndex
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.LiveStreamId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem

interface ShowOrEpisodeScreenNavigation {
    fun onPlayClick(episodeId: EpisodeId)
    fun onLivePlayClick(liveStreamId: LiveStreamId, playbackMetadata: PlaybackMetadata)
    fun onEpisodeItemClick(episodeItem: ShowOrEpisodeListItem, index: Int)
    fun onEpisodeItemView(episodeItem: ShowOrEpisodeListItem, index: Int)
    fun onVideoBonusItemClick(bonusItem: ShowOrEpisodeListItem, index: Int)
    fun onVideoBonusItemView(bonusItem: ShowOrEpisodeListItem, index: Int)
    fun onShowItemClick(showItem: ShowOrEpisodeListItem, index: Int)
    fun onShowItemView(showItem: ShowOrEpisodeListItem, index: Int)
    /**
     * Overload of onShowItemClick that takes only a ShowId, with no list item or index.
     */
    fun onShowItemClick(showId: ShowId)
    fun onShareClick(shareText: String)

    /**
     * Empty default bodies make both index callbacks optional, so implementers that ignore video
     * indices need not override them.
     */
    fun onIndexClick(videoIndex: VideoIndex, index: Int) {}
    fun onIndexView(videoIndex: VideoIndex, index: Int) {}
}
