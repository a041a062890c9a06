/*
 * Supplies the title, text and tap intent that PlayerNotificationManager shows in the media
 * notification, reading them from the player's current metadata.
 */
package cz.alvivel.ivysilani.player.service.audio

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerNotificationManager

@OptIn(UnstableApi::class)
class NotificationAdapter(
    private val context: Context,
    private val pendingIntent: PendingIntent?
) : PlayerNotificationManager.MediaDescriptionAdapter {
    /**
     * Title and body text both come from displayTitle, and both fall back to "Unknown" when it is
     * null.
     */
    override fun getCurrentContentTitle(player: Player): CharSequence {
        return player.mediaMetadata.displayTitle ?: "Unknown"
    }

    /**
     * This is the session activity handed in by the caller, so tapping the notification opens it;
     * it may be null.
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return pendingIntent
    }

    override fun getCurrentContentText(player: Player): CharSequence? {
        return player.mediaMetadata.displayTitle ?: "Unknown"
    }

    // No large icon is provided
    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        return null
    }
}
