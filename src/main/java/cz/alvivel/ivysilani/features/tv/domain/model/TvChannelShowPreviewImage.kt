package cz.alvivel.ivysilani.features.tv.domain.model

/**
 * The preview image of the selected program entry, shown above the channel's program.
 */
data class TvChannelShowPreviewImage(
    val url: String,
)
