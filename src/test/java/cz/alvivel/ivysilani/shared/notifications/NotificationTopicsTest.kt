package cz.alvivel.ivysilani.shared.notifications

import android.Manifest
import android.content.Context
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * FCM topic subscriptions as firebase-messaging records them: it queues each topic operation in its
 * SharedPreferences ("S!topic" subscribe, "U!topic" unsubscribe) and drops it once Google Play services
 * confirmed it, which a Robolectric device doesn't have, so the queue shows what the app asked for.
 * One test only: firebase-messaging keeps its store in a static, bound to the first test's app.
 */
@RunWith(AppTestRunner::class)
class NotificationTopicsTest {

    @After
    fun tearDown() = AppUnderTest.finish()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun queuedTopicOperations(): List<String> =
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
            .getString("topic_operation_queue", "").orEmpty().split(",").filter { it.isNotEmpty() }

    @Test
    fun startSubscribesTheTopicAndNotificationsOffInSettingsUnsubscribesIt() {
        // the user allowed notifications earlier
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = AppUnderTest.launch().get()
        waitUntil(what = "subscription") { queuedTopicOperations() == listOf("S!general") }

        activity.binding.bottomNav.selectedItemId = R.id.nav_my
        waitUntil(what = "my") { "Nastavení" in activity.texts() }
        activity.click("Nastavení")
        waitUntil(what = "settings") { activity.navController().currentDestination?.id == R.id.nav_settings && "Upozornění" in activity.texts() }
        clickOnTopWindow("Upozornění")
        waitUntil(what = "chooser") { "VYBRAT" in textsOfAllWindows() }
        clickOnTopWindow("Vypnuto")
        clickOnTopWindow("VYBRAT")
        waitUntil(what = "unsubscription") { queuedTopicOperations() == listOf("S!general", "U!general") }
    }
}
