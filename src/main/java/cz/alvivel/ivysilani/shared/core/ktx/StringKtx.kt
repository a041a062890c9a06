/*
 * Turns a nullable image URL string into a Compose Painter: a non-null string is loaded
 * asynchronously through Coil with a crossfade, while a null string, or a failed load, shows the
 * bundled show placeholder.
 */
package cz.alvivel.ivysilani.shared.core.ktx

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.OriginalSize
import cz.alvivel.ivysilani.R

@Composable
fun String?.getPainterWithPlaceholder(originalSize: Boolean = false): Painter = this?.let {
    val request = ImageRequest.Builder(LocalContext.current)
        .data(it)
        .apply {
            // With the flag set, Coil loads the image at its full original dimensions instead of
            // sizing it to the layout.
            if (originalSize) size(OriginalSize)
        }
        .crossfade(true)
        .error(R.drawable.img_show_placeholder)


    rememberAsyncImagePainter(
        request.build()
    )
} ?: painterResource(R.drawable.img_show_placeholder)
