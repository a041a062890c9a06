/*
 * Receives broadcast intents from the media notification and sends each recognised action to one
 * of four handler methods; other actions are ignored. The companion exposes the custom open action
 * string and an IntentFilter for the player actions.
 */
package cz.alvivel.ivysilani.player.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.media3.ui.PlayerNotificationManager

class PlayerNotificationBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        val action = intent.action
        // An open request runs the open handler and then the play handler, in that order.
        if (action == NOTIFY_OPEN) {
            onNotifyOpen()
            onNotifyPlay()
        } else if (action == PlayerNotificationManager.ACTION_PLAY) {
            onNotifyPlay()
        } else if (action == PlayerNotificationManager.ACTION_PAUSE) {
            onNotifyPause()
        } else if (action == PlayerNotificationManager.ACTION_STOP || action == PlayerNotificationManager.ACTION_NEXT) {
            onNotifyClose()
        }
    }

    fun onNotifyOpen() {
    }

    fun onNotifyClose() {
    }

    fun onNotifyPause() {
    }

    fun onNotifyPlay() {
    }

    companion object {
        val NOTIFY_OPEN = "cz.ceskatelevize.NotificationHelper.NOTIFY_OPEN"

        /**
         * A new IntentFilter is built on each read, covering the four PlayerNotificationManager
         * actions.
         */
        val intentFilter: IntentFilter
            get() {
                val filter = IntentFilter()
                filter.addAction(PlayerNotificationManager.ACTION_PLAY)
                filter.addAction(PlayerNotificationManager.ACTION_PAUSE)
                filter.addAction(PlayerNotificationManager.ACTION_STOP)
                filter.addAction(PlayerNotificationManager.ACTION_NEXT)
                return filter
            }
    }
}
