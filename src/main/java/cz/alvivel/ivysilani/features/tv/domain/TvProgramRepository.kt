/*
 * Defines the data-access contract that the TV use cases delegate to: the channel list, the
 * current broadcast, one channel's schedule and a multi-channel tablet schedule. Every method
 * suspends, takes a date and an image width, and declares the same four exceptions through
 * @Throws.
 */
package cz.alvivel.ivysilani.features.tv.domain

import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.features.tv.domain.model.TabletTvProgram
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannels
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import java.time.LocalDate

interface TvProgramRepository {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Returns the channel list for the given date; like every method here, it carries imageWidth
     * through to the implementation.
     */
    suspend fun getTvChannels(date: LocalDate, imageWidth: Int): TvChannels

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Identifies the channel by its string ID rather than by a TvChannel, and its result is
     * nullable.
     */
    suspend fun getCurrentBroadcast(channelId: String, date: LocalDate, imageWidth: Int): ProgramEntry?

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Returns one channel's schedule for the date as a non-null TvProgram.
     */
    suspend fun getTvProgram(
        channel: TvChannel,
        date: LocalDate,
        imageWidth: Int
    ): TvProgram

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Returns a TabletTvProgram, which holds a list of TvProgram values for the given channels.
     */
    suspend fun getTabletTvProgram(
        channels: List<TvChannel>,
        date: LocalDate,
        imageWidth: Int
    ): TabletTvProgram
}
