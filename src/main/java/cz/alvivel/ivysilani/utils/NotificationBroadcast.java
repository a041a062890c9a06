/*
 * Receives the notification's broadcast actions and forwards them to the app-wide playback wrapper
 * in MainApplication, skipping playback calls when that wrapper is null. Play maps to
 * playPause(true) and pause to playPause(false). Close stops playback and then clears all of the
 * app's notifications.
 */
package cz.alvivel.ivysilani.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cz.alvivel.ivysilani.MainApplication;

public class NotificationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // equals is called on getAction, so an intent without an action throws here.
        if (intent.getAction().equals(NotificationHelper.NOTIFY_PLAY)) {
            if (MainApplication.playBackWrapper != null) {
                MainApplication.playBackWrapper.playPause(true);
            }
        } else if (intent.getAction().equals(NotificationHelper.NOTIFY_PAUSE)) {
            if (MainApplication.playBackWrapper != null) {
                MainApplication.playBackWrapper.playPause(false);
            }
        } else if (intent.getAction().equals(NotificationHelper.NOTIFY_CLOSE)) {
            if (MainApplication.playBackWrapper != null) {
                MainApplication.playBackWrapper.close();
            }
            NotificationHelper.clearNotifications(context);
        } else if (intent.getAction().equals(NotificationHelper.NOTIFY_OPEN)) {
            if (MainApplication.playBackWrapper != null) {
                MainApplication.playBackWrapper.playPause(false);
            }
        }
    }
}
