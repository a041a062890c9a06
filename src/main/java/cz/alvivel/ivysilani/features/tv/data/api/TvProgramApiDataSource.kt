package cz.alvivel.ivysilani.features.tv.data.api

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import cz.alvivel.ivysilani.features.tv.data.TvProgramDataSource
import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.features.tv.domain.model.TabletTvProgram
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannels
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import cz.alvivel.ivysilani.graphql.CurrentBroadcastQuery
import cz.alvivel.ivysilani.graphql.GetLiveBroadcastQuery
import cz.alvivel.ivysilani.graphql.TVProgramChannelsListQuery
import cz.alvivel.ivysilani.graphql.TvProgramDailyQuery
import cz.alvivel.ivysilani.graphql.TvProgramDailyTabletQuery
import cz.alvivel.ivysilani.shared.core.ktx.toApiDateFormat
import cz.alvivel.ivysilani.shared.networking.safeQuery
import java.time.LocalDate

class TvProgramApiDataSource(
    private val apolloClient: ApolloClient,
) : TvProgramDataSource {

    /**
     * Optional.present makes the date an explicit query value instead of leaving it absent.
     */
    override suspend fun getTvChannels(date: LocalDate, darkMode: Boolean, imageWidth: Int): TvChannels =
        apolloClient.safeQuery(
            TVProgramChannelsListQuery(
                Optional.present(date.toApiDateFormat()),
                darkMode,
            ),
        ).toDomain()

    override suspend fun getTvProgram(channel: TvChannel, date: LocalDate, imageWidth: Int): TvProgram =
        apolloClient.safeQuery(
            TvProgramDailyQuery(
                listOf(channel.id),
                channel.newEncoder ?: channel.id,
                date.toApiDateFormat(),
                imageWidth,
            ),
        ).toDomain(channel = channel)

    override suspend fun getTabletTvProgram(
        channels: List<TvChannel>,
        date: LocalDate,
        imageWidth: Int,
    ): TabletTvProgram {
        val ids = channels.map { it.id }.distinct()
        return apolloClient.safeQuery(
            TvProgramDailyTabletQuery(
                channels = ids,
                date = date.toApiDateFormat(),
                cardWidth = imageWidth,
            ),
        ).toDomain(channels = channels)
    }

    /**
     * With a date, the call asks for that day's broadcast on one channel with cards at imageWidth.
     * Without a date, it uses the live query, which takes only the channel id.
     */
    override suspend fun getCurrentBroadcast(channelId: String, date: LocalDate?, imageWidth: Int): ProgramEntry? =
        if (date != null) {
            // Only channelId is wrapped in the list, so the response covers a single channel.
            apolloClient.safeQuery(
                CurrentBroadcastQuery(
                    channels = listOf(channelId),
                    date = date.toApiDateFormat(),
                    cardWidth = imageWidth,
                ),
            ).toDomain()
        } else {
            // Without a date, fall back to whatever is live on the channel right now
            apolloClient.safeQuery(GetLiveBroadcastQuery(channelId)).toDomain()
        }
}
