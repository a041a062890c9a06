package cz.alvivel.ivysilani.features.episode.data.api

import com.apollographql.apollo3.ApolloClient
import cz.alvivel.ivysilani.features.episode.data.EpisodeDataSource
import cz.alvivel.ivysilani.features.episode.domain.model.Episode
import cz.alvivel.ivysilani.features.show.data.api.toDomain
import cz.alvivel.ivysilani.graphql.EpisodesPreviewFindQuery
import cz.alvivel.ivysilani.graphql.MediumMetaQuery
import cz.alvivel.ivysilani.graphql.type.EpisodeOrderByType
import cz.alvivel.ivysilani.player.domain.NextEpisode
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants
import cz.alvivel.ivysilani.shared.networking.safeQuery

class EpisodeApiDataSource(
    private val apolloClient: ApolloClient,
) : EpisodeDataSource {
    override suspend fun getEpisode(episodeId: EpisodeId, cardWidth: Int): Episode =
        apolloClient.safeQuery(MediumMetaQuery(episodeId.value, cardWidth)).mediaMeta.toDomain()

    /**
     * Page is zero-based, so the offset is page times the page size. For example, with a page size
     * of 10, page 2 skips 20 items. Results come newest first, and a null item list yields an
     * empty list.
     */
    override suspend fun getRelatedEpisodes(episodeId: EpisodeId, page: Int, onlyPlayable: Boolean, cardWidth: Int): List<EpisodePreview> =
        apolloClient
            .safeQuery(EpisodesPreviewFindQuery(episodeId.value, NetworkingConstants.EPISODE_RELATED_EPISODES_PAGE_SIZE, page * NetworkingConstants.EPISODE_RELATED_EPISODES_PAGE_SIZE, EpisodeOrderByType.newest, onlyPlayable, cardWidth))
            .episodesPreviewFind.items
            .orEmpty()
            .map { it.toDomain() }

    // A next episode that cannot be played is not offered at all.
    override suspend fun getNextEpisode(episodeId: EpisodeId): NextEpisode? =
        with(apolloClient.safeQuery(MediumMetaQuery(episodeId.value, cardWidth = 0)).mediaMeta.nextEpisode) {
            // A missing next episode gives null straight away. Otherwise the mapped value is kept
            // only while isPlayable is true.
            this?.toDomain()?.takeIf { it.isPlayable }
        }
}
