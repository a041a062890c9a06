package cz.alvivel.ivysilani.features.tv.data.api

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
import cz.alvivel.ivysilani.graphql.fragment.CommonTvProgramFragment
import cz.alvivel.ivysilani.shared.core.data.api.toDomain
import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.ktx.fromUtcToLocalDateTime
import cz.alvivel.ivysilani.shared.core.ktx.toLocalDateTime
import cz.alvivel.ivysilani.shared.core.ktx.toLocalTime

import java.time.Duration

fun TVProgramChannelsListQuery.Data.toDomain(): TvChannels =
    TvChannels(
        channels = TVProgramChannelsList.map { item ->
            TvChannel(
                id = item.channelAsString,
                newEncoder = item.encoder,
                settings = TvChannel.Settings(
                    color = item.channelSettings.channelColor,
                    logoUrl = item.channelSettings.channelLogo,
                    name = item.channelSettings.channelName,
                ),
            )
        },
    )

fun TvProgramDailyQuery.Data.toDomain(channel: TvChannel): TvProgram {
    // Uses the plan whose encoder equals the channel's newEncoder, otherwise the first plan. An
    // empty list gives null, which yields an empty schedule and no current entry.
    val channelPlan = TVProgramDailyChannelsPlanV2
        .firstOrNull { it.encoder == channel.newEncoder }
        ?: TVProgramDailyChannelsPlanV2.firstOrNull()

    val entries = channelPlan?.program?.map {
        // The typed null selects the overload that keeps the fragment's own image and sets no card
        // labels. A bare null would be ambiguous between the two single-argument overloads.
        it.commonTvProgramFragment.toDomainEntry(null as TvProgramDailyQuery.LiveBroadcast?)
    } ?: emptyList()

    // Only the currently streaming entry gets card labels, taken from the query's liveBroadcast.
    // Its image stays the fragment's.
    val currentEntry = channelPlan?.currentBroadcast?.item?.commonTvProgramFragment?.toDomainEntry(liveBroadcast)

    // A live marker exists only when the channel has an encoder.
    val liveEntry = channel.newEncoder?.let { TvProgram.LiveBroadcast(it) }

    return TvProgram(
        channel = channel,
        program = entries,
        currentlyStreaming = currentEntry,
        liveBroadcast = liveEntry,
    )
}

/**
 * Plans are joined to channels by encoder. Plans with no matching channel are dropped, so the
 * result follows the query's plan order, not the order of the channels list.
 */
fun TvProgramDailyTabletQuery.Data.toDomain(channels: List<TvChannel>): TabletTvProgram {
    return TabletTvProgram(
        channelPrograms = TVProgramDailyChannelsPlanV2.filterNotNull().mapNotNull { program ->
            val channelliveBroadcast = liveBroadcastFind?.firstOrNull { it?.current?.encoder == program.encoder }
            val channel = channels.find { program.encoder == it.newEncoder } ?: return@mapNotNull null

            val entries = program.program.map {
                it.commonTvProgramFragment.toDomainEntry(null as TvProgramDailyQuery.LiveBroadcast?)
            }

            // Passing the tablet LiveBroadcastFind picks the overload that prefers the live
            // preview image over the fragment image.
            val currentEntry = program.currentBroadcast?.item?.commonTvProgramFragment?.toDomainEntry(channelliveBroadcast)

            // Unlike the phone mapping, the live marker here depends on a live broadcast being
            // found, not on the channel's encoder.
            val liveEntry = channelliveBroadcast?.current?.let { TvProgram.LiveBroadcast(it.encoder) }

            TvProgram(
                channel = channel,
                program = entries,
                currentlyStreaming = currentEntry,
                liveBroadcast = liveEntry,
            )
        },
    )
}

/**
 * Reads only the first plan's current broadcast, with the fragment image and no card labels.
 */
fun CurrentBroadcastQuery.Data.toDomain(): ProgramEntry? {
    val program = TVProgramDailyChannelsPlanV2.firstOrNull()
    return program?.currentBroadcast?.item?.commonTvProgramFragment?.toDomainEntry()
}

fun GetLiveBroadcastQuery.Data.toDomain(): ProgramEntry? {
    val current = liveBroadcast.current
    return current?.toDomainEntry()
}

private fun CommonTvProgramFragment.toDomainEntry() =
    toDomainEntry(imageUrl = imageUrl, cardLabels = null)

private fun GetLiveBroadcastQuery.Current.toDomainEntry(): ProgramEntry {
    // startsAt and endsAt must be Strings, or the cast throws. They are shifted from UTC to local
    // time, and only the time of day is kept.
    val from = (startsAt as String).fromUtcToLocalDateTime()
    val to = (endsAt as String).fromUtcToLocalDateTime()

    return ProgramEntry(
        showId = null,
        episodeId = EpisodeId(id),
        startTime = from.toLocalTime(),
        endTime = to.toLocalTime(),
        title = title,

        showTitle = null,
        part = null,
        imageUrl = null,
        description = description,
        duration = Duration.ofMinutes(0),
        isPlayableNow = true,

        isLiveOnly = false,
        playableFrom = null,
        cardLabels = null,
    )
}

private fun CommonTvProgramFragment.toDomainEntry(liveBroadcast: TvProgramDailyQuery.LiveBroadcast?) =
    toDomainEntry(
        imageUrl = imageUrl,
        cardLabels = liveBroadcast?.current?.cardLabels?.cardLabelFragment?.toDomain(),
    )

private fun CommonTvProgramFragment.toDomainEntry(tabletLiveBroadcast: TvProgramDailyTabletQuery.LiveBroadcastFind?) =
    toDomainEntry(
        imageUrl = tabletLiveBroadcast?.current?.previewImage ?: imageUrl,
        cardLabels = tabletLiveBroadcast?.current?.cardLabels?.cardLabelFragment?.toDomain(),
    )

/**
 * Builds the entry shared by every schedule path, so changes here affect all of them.
 */
private fun CommonTvProgramFragment.toDomainEntry(imageUrl: String?, cardLabels: CardLabels?): ProgramEntry {
    val endTime = (end as String).fromUtcToLocalDateTime()

    return ProgramEntry(
        // The schedule carries no programme id; the show screen takes it from the show it loads.
        showId = sidp?.let { ShowId(it, programmeId = "") },
        episodeId = idec?.let { EpisodeId(it) },
        startTime = startTime.toLocalTime(),
        endTime = endTime.toLocalTime(),
        title = title,

        showTitle = episodeTitle,
        part = part,
        imageUrl = imageUrl,
        description = description,
        duration = Duration.ofMinutes(length.toLong()),
        isPlayableNow = isPlayableNow,

        isLiveOnly = liveOnly,
        playableFrom = (playableFrom as? String)?.toLocalDateTime(),
        cardLabels = cardLabels,
    )
}
