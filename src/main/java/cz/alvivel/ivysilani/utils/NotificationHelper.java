/*
 * Posts the single audio playback notification and clears the app's notifications.
 * customBigNotification creates a high-importance channel on Android 8.0 and later. It then builds
 * a notification whose tap relaunches the app, and whose stop action and swipe-away both send
 * NOTIFY_CLOSE to NotificationBroadcast. Since it always posts under the same id, a repeat call
 * replaces the shown notification instead of adding one.
 */
package cz.alvivel.ivysilani.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cz.alvivel.ivysilani.R;

public class NotificationHelper {

    /**
     * A fixed id, so notify replaces any earlier copy and at most one is shown.
     */
    private static final int NOTIFICATION_ID_CUSTOM_BIG = 9;
    public static final String NOTIFY_PLAY = "cz.alvivel.ivysilani.utils.NotificationHelper.NOTIFY_PLAY";
    public static final String NOTIFY_PAUSE = "cz.alvivel.ivysilani.utils.NotificationHelper.NOTIFY_PAUSE";
    public static final String NOTIFY_CLOSE = "cz.alvivel.ivysilani.utils.NotificationHelper.NOTIFY_CLOSE";
    public static final String NOTIFY_OPEN = "cz.alvivel.ivysilani.utils.NotificationHelper.NOTIFY_OPEN";

    public static void customBigNotification(Context aContext) {
        NotificationManager notificationManager = (NotificationManager) aContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating an existing channel again only
        // updates its name and description, so calling this on every post is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the channel id given to the builder below, or on API 26 and later the
            // notification is posted to a channel that was never created.
            final String channelId = "ivysilani_" + 1;
            NotificationChannel channel = new NotificationChannel(channelId, "iVysílání", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("iVysílání audio");
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        Intent closeIntent = new Intent(NOTIFY_CLOSE);
        // Setting an explicit class delivers the broadcast straight to NotificationBroadcast.
        closeIntent.setClass(aContext, NotificationBroadcast.class);
        // Request code 0 with the same intent yields the same PendingIntent on every call.
        PendingIntent pcloseIntent = PendingIntent.getBroadcast(aContext, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent openIntent = aContext.getPackageManager().getLaunchIntentForPackage(aContext.getPackageName());
        openIntent.setPackage(null);
        // NEW_TASK is needed to start an activity from outside an activity context.
        // RESET_TASK_IF_NEEDED brings an existing app task forward as a launcher tap would.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent popenIntent = PendingIntent.getActivity(aContext, 0, openIntent, 0);

        int icon = R.drawable.logo_simple;
        String title = aContext.getString(R.string.notification_audio_title);

        NotificationCompat.Builder builder;
        {
            final String notificationChannelId = "ivysilani_" + 1;
            builder = new NotificationCompat.Builder(aContext, notificationChannelId)
                    .setContentIntent(popenIntent)
                    .setShowWhen(true)
                    .setSmallIcon(icon)
                    .setContentTitle(title);
        }
        // Not auto-cancelled, so tapping it to open the app leaves it shown; the stop action, a
        // swipe or clearNotifications remove it.
        builder.setAutoCancel(false);
        builder.addAction(R.drawable.ic_media_stop_light, aContext.getString(R.string.notification_audio_stop), pcloseIntent);
        // Swiping the notification away counts as stop, because the same close intent is sent.
        builder.setDeleteIntent(pcloseIntent);

        Notification n = builder.build();

        notificationManager.notify(NOTIFICATION_ID_CUSTOM_BIG, n);
    }

    /**
     * cancelAll removes every notification this app has posted, not only the audio one.
     */
    public static void clearNotifications(Context aContext) {
        NotificationManager notificationManager = (NotificationManager) aContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
