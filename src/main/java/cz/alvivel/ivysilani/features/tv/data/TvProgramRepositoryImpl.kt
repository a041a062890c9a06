/*
 * Implements the domain repository by forwarding each call to the data source with the same
 * arguments. The one exception is the channel list, which also gets a dark-mode flag read from the
 * device's current UI configuration.
 */
package cz.alvivel.ivysilani.features.tv.data

import android.content.Context
import android.content.res.Configuration
import cz.alvivel.ivysilani.features.tv.domain.TvProgramRepository
import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.features.tv.domain.model.TabletTvProgram
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannels
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import java.time.LocalDate

class TvProgramRepositoryImpl(
    private val dataSource: TvProgramDataSource,
    private val context: Context,
) : TvProgramRepository {

    override suspend fun getTvChannels(date: LocalDate, imageWidth: Int): TvChannels {
        // The named infix and binds tighter than ==, so the night bits are masked first. The flag
        // is true only for UI_MODE_NIGHT_YES; NIGHT_NO and NIGHT_UNDEFINED both give false.
        val dark = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        // The configuration is read again on every call, so a theme change applies to the next
        // request.
        return dataSource.getTvChannels(date, dark, imageWidth)
    }

    override suspend fun getTvProgram(channel: TvChannel, date: LocalDate, imageWidth: Int): TvProgram =
        dataSource.getTvProgram(channel, date, imageWidth)

    override suspend fun getTabletTvProgram(
        channels: List<TvChannel>,
        date: LocalDate,
        imageWidth: Int,
    ): TabletTvProgram = dataSource.getTabletTvProgram(channels, date, imageWidth)

    /**
     * The date is non-null on this path, so the data source always takes its dated query branch
     * from here.
     */
    override suspend fun getCurrentBroadcast(channelId: String, date: LocalDate, imageWidth: Int): ProgramEntry? =
        dataSource.getCurrentBroadcast(channelId, date, imageWidth)
}
