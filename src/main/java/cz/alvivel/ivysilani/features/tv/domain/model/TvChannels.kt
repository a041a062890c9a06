/*
 * Wraps a list of channels as one value.
 */
package cz.alvivel.ivysilani.features.tv.domain.model

data class TvChannels(
    val channels: List<TvChannel>,
)
