/*
 * Fetches a thumbnail for a slider position and stores it in Compose state, so readers of that
 * state recompose with the new bitmap.
 */
package cz.alvivel.ivysilani.player.presentation

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.ui.ThumbnailProvider

internal suspend fun loadPlayerSliderThumbnail(
    mediaType: MediaType,
    thumbnailProvider: ThumbnailProvider?,
    value: Float,
    thumbnailBitmapDelegate: MutableState<Bitmap?>,
) {
    // Anything other than VOD takes its thumbnail from the live stream
    val bitmap = when (mediaType) {
        // The Float position is truncated to Long, so 12.9 becomes 12; a null provider yields a
        // null bitmap.
        MediaType.VOD -> thumbnailProvider?.getThumbnail(value.toLong())
        else -> thumbnailProvider?.getLiveThumbnail(value.toLong())
    }
    // A null result is also written, which clears any earlier thumbnail.
    thumbnailBitmapDelegate.value = bitmap
}
