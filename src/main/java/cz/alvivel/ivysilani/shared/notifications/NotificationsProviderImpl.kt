/*
 * Keeps Firebase topic subscriptions in line with settings from SettingsLocalDataSource.
 * checkNotificationPermission refreshes subscriptions when the post-notification permission is
 * granted, or asks for it and refreshes once granted. refreshNotificationSubscriptions reads the
 * master switch and per-topic states on the IO dispatcher. When the switch is off, it unsubscribes
 * from every NotificationTopic. changeNotificationSubscription applies the given states directly
 * without reading settings.
 */
package cz.alvivel.ivysilani.shared.notifications

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import cz.alvivel.ivysilani.features.my.domain.NotificationTopic
import cz.alvivel.ivysilani.features.my.domain.NotificationTopicState
import cz.alvivel.ivysilani.features.settings.data.SettingsLocalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class NotificationsProviderImpl(private val settingsLocalDataSource: SettingsLocalDataSource) : NotificationsProvider {

    override fun refreshNotificationSubscriptions() {
        // Each call launches in a new scope that nothing cancels. It reads only the first value of
        // each flow, so a later settings change needs another call.
        CoroutineScope(Dispatchers.IO).launch {
            val notificationEnabled = settingsLocalDataSource.notificationEnabledFlow.first()
            if (notificationEnabled.not()) {
                NotificationTopic.values().forEach {
                    //unsubscribe from all topics
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(it.topicString)
                }
                return@launch
            }

            val notificationSettings = settingsLocalDataSource.notificationSettingsFlow.first()

            notificationSettings.topicsStates.forEach {
                if (it.enabled) {
                    FirebaseMessaging.getInstance().subscribeToTopic(it.notificationTopic.topicString)
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(it.notificationTopic.topicString)
                }
            }
        }

        // Runs independently of the coroutine above, only to log the current registration token
        // when retrieval succeeds.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful.not()) return@addOnCompleteListener

            val token = task.result

            Timber.tag("FCM").d(token)
        }
    }

    override fun changeNotificationSubscription(states: List<NotificationTopicState>) = states.forEach {
        if (it.enabled) {
            FirebaseMessaging.getInstance().subscribeToTopic(it.notificationTopic.topicString)
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(it.notificationTopic.topicString)
        }
    }

    override fun checkNotificationPermission(activity: ComponentActivity) {

        if (ContextCompat.checkSelfPermission(
                activity,
                SYSTEM_PERMISSION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            refreshNotificationSubscriptions()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, SYSTEM_PERMISSION)) {
            // Reached only when permission is missing and no rationale is due; when a rationale
            // should be shown, this method does nothing.
            requestNotificationPermission(activity)
        }
    }

    private fun requestNotificationPermission(activity: ComponentActivity) {
        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // path works only when invoked early, such as from onCreate.
        val requestPermissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // Permission granted, refresh the topic subscriptions
                refreshNotificationSubscriptions()
            }
        }

        if (activity.checkSelfPermission(SYSTEM_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(SYSTEM_PERMISSION)
        }
    }
}
