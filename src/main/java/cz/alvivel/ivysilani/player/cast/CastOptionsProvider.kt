package cz.alvivel.ivysilani.player.cast

import android.content.Context

import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

/**
 * Supplies the Cast framework's options. The media notification and the expanded controller both
 * open CastControlActivity.
 */
class CastOptionsProvider : OptionsProvider {
    companion object {
        /**
         * This string is passed unchanged as the receiver application id (a Cast application id
         * is hex digits; the app's own receiver id is not in the code, so the Default Media Receiver).
         */
        const val RECEIVER_ID = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID
    }

    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions = NotificationOptions.Builder()
            .setTargetActivityClassName(CastControlActivity::class.java.name).build()
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(CastControlActivity::class.java.name)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId(RECEIVER_ID)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null means no session providers besides Cast.
        return null
    }
}
