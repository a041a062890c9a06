/*
 * Declares the suspend contract for loading TV data by date and image width: the channel list, one
 * channel's daily program, a daily program for several channels, and one program entry; each call
 * must run inside a coroutine.
 */
package cz.alvivel.ivysilani.features.tv.data

import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.features.tv.domain.model.TabletTvProgram
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannels
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import java.time.LocalDate

interface TvProgramDataSource {

    /**
     * The dark-mode flag is supplied by the caller rather than worked out by the source.
     */
    suspend fun getTvChannels(
        date: LocalDate,
        darkMode: Boolean,
        imageWidth: Int,
    ): TvChannels

    suspend fun getTvProgram(
        channel: TvChannel,
        date: LocalDate,
        imageWidth: Int,
    ): TvProgram

    suspend fun getTabletTvProgram(
        channels: List<TvChannel>,
        date: LocalDate,
        imageWidth: Int,
    ): TabletTvProgram

    /**
     * Unlike the other calls, date may be null here, and the result may be null, so callers must
     * handle the case where no entry is returned.
     */
    suspend fun getCurrentBroadcast(
        channelId: String,
        date: LocalDate?,
        imageWidth: Int,
    ): ProgramEntry?
}
