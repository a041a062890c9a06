/*
 * Resolves the drawable that the MediaRouter theme's MediaRouteButton style uses for an external
 * route. It returns null when the style does not set one.
 */
package cz.alvivel.ivysilani.player.cast

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable

import androidx.appcompat.view.ContextThemeWrapper
import androidx.mediarouter.R

object ColorCastUtil {
    fun getMediaRouteButtonDrawable(context: Context): Drawable? {
        val contextWrapper = ContextThemeWrapper(context, R.style.Theme_MediaRouter)
        val typedArray: TypedArray = contextWrapper.obtainStyledAttributes(
            null,
            R.styleable.MediaRouteButton,
            R.attr.mediaRouteButtonStyle,
            0
        )
        val drawable: Drawable? = typedArray.getDrawable(
            R.styleable.MediaRouteButton_externalRouteEnabledDrawable
        )
        // The TypedArray must be recycled after reading. The drawable has already been resolved,
        // so returning it afterwards is fine.
        typedArray.recycle()
        return drawable
    }
}
