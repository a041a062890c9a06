/*
 * Wraps a list of TvProgram schedules as one multi-channel result.
 */
package cz.alvivel.ivysilani.features.tv.domain.model

data class TabletTvProgram(
    val channelPrograms: List<TvProgram>
)
