/*
 * Builds a media route selector that only matches Cast devices for the receiver id from
 * CastOptionsProvider, and a composable that hosts a MediaRouteButton through AndroidView, giving
 * it that selector and a remote indicator drawable tinted with the given color.
 */
package cz.alvivel.ivysilani.player.cast

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.CastMediaControlIntent

val mediaRouteSelector = MediaRouteSelector.Builder()
    .addControlCategory(
        CastMediaControlIntent.categoryForCast(CastOptionsProvider.RECEIVER_ID)
    )
    .build()

@Composable
fun CastButton(modifier: Modifier = Modifier, color: Color) {
    // The factory runs once, when the view is created, and there is no update block, so a later
    // change to color does not retint the button.
    AndroidView(
        modifier = modifier.testTag("chromecast_button"),
        factory = { context ->
            MediaRouteButton(context).apply {
                setRouteSelector(mediaRouteSelector)

                val mediaRouteButtonDrawable = ColorCastUtil.getMediaRouteButtonDrawable(context)!!

                DrawableCompat.setTint(mediaRouteButtonDrawable, color.toArgb())

                setRemoteIndicatorDrawable(mediaRouteButtonDrawable)
            }
        })
}
