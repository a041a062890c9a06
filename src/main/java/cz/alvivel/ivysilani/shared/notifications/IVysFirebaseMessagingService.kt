/*
 * Receives Firebase Cloud Messaging pushes and shows those carrying both a notification title and
 * body as a system notification. onMessageReceived only logs a data payload and hands the
 * notification part to sendNotificationFromFirebase. That method builds an intent opening
 * MainActivity with a fixed web URI, creates the channel, and posts under a fixed id. onNewToken
 * logs each refreshed registration token.
 */
package cz.alvivel.ivysilani.shared.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import timber.log.Timber

class IVysFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: " + remoteMessage.data)
        }
        remoteMessage.notification?.let { notification ->
            val title = notification.title
            val message = notification.body
            // A push missing either the title or the body shows nothing.
            if (title != null && message != null) {
                sendNotificationFromFirebase(message, title)
            }
        }
    }

    private fun sendNotificationFromFirebase(
        messageBody: String,
        messageTitle: String
    ) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.ivysilani.cz"),
            this,
            MainActivity::class.java
        )

        // The fixed request code 456 with FLAG_UPDATE_CURRENT makes every push reuse and update
        // one pending intent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            456,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_ivys_icon)
        val notificationBuilder = NotificationCompat.Builder(this, "fcm_ivys_channel")
            .setSmallIcon(R.drawable.ic_logo_color_edgy)
            .setLargeIcon(largeIcon)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating an existing channel keeps it, so repeating this on each push is harmless; its
        // id must match the builder's.
        val channel = NotificationChannel("fcm_ivys_channel", "ČT24", NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(channel)

        // A constant id makes each new push replace the one still shown instead of stacking.
        val notificationId = 0
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.tag("FCM").d(token)
    }
}
