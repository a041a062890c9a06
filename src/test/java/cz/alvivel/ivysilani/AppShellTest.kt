/*
 * Robolectric tests that start the app under AppTestRunner and check three behaviours from end to
 * end. The first is a remote-config force update that sends the user to the store, the second is
 * the rating prompt on a later launch, and the third is an FCM message turning into a
 * notification. The tests reach app objects through Koin's GlobalContext and Robolectric shadows,
 * and AppUnderTest.finish runs after each test.
 */
package cz.alvivel.ivysilani

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.messaging.RemoteMessage
import cz.alvivel.ivysilani.features.forceupdate.presentation.ForceUpdateActivity
import cz.alvivel.ivysilani.shared.core.domain.IncreaseAppLaunchCounterUseCase
import cz.alvivel.ivysilani.shared.notifications.IVysFirebaseMessagingService
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class AppShellTest {

    @After
    fun tearDown() = AppUnderTest.finish()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The user leaves the app and comes back: the process lifecycle (a process-wide singleton, which
     * outlives one test in this JVM) goes to STOPPED and back to RESUMED, which the app reacts to.
     */
    private fun backgroundAndForeground() {
        // The cast exposes handleLifecycleEvent so the test can move the process lifecycle itself;
        // the events go in the order a real app passes through them.
        val process = androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry
        listOf(androidx.lifecycle.Lifecycle.Event.ON_PAUSE, androidx.lifecycle.Lifecycle.Event.ON_STOP,
            androidx.lifecycle.Lifecycle.Event.ON_START, androidx.lifecycle.Lifecycle.Event.ON_RESUME).forEach { process.handleLifecycleEvent(it) }
    }

    @Test
    fun forceUpdateWhenRemoteConfigAsksForANewerVersionOpensTheStore() {
        val values = File.createTempFile("remoteconfig", ".properties").apply {
            // The required version is one above the build's own (version code 40 asks for 41), so
            // the installed app counts as outdated.
            writeText("forceUpdateVersion=${BuildConfig.VERSION_CODE + 1}\nforceUpdateTitle=Nová verze\nforceUpdateMessage=Aktualizujte aplikaci.\nforceUpdateButtonText=Aktualizovat\n")
        }
        // The file reaches the app through this system property; the finally block clears it so
        // later tests in the same JVM don't read it.
        System.setProperty("remoteconfig.file", values.path)
        try {
            val main = AppUnderTest.launch().get()
            backgroundAndForeground()
            var started: Intent? = null
            // nextStartedActivity removes the intent it returns, so the last one seen is kept in
            // started and is not lost between polls.
            waitUntil(what = "force update") { (shadowOf(main).nextStartedActivity ?: started)?.also { started = it }?.component?.className == ForceUpdateActivity::class.java.name }
            assertTrue(main.isFinishing)

            // Built from the intent the main screen started, so the screen gets whatever extras
            // that intent carries.
            val screen = Robolectric.buildActivity(ForceUpdateActivity::class.java, started).setup().get()
            waitUntil(what = "force update texts") { screen.texts().containsAll(listOf("Nová verze", "Aktualizujte aplikaci.", "Aktualizovat")) }
            screen.click("Aktualizovat")
            val store = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals(Uri.parse("market://details?id=${app.packageName}"), store.data)

            // a device with neither a store nor a browser: a toast instead of a crash
            shadowOf(app).checkActivities(true)
            // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an
            // intent that no activity handles, so this click takes the failure path.
            screen.click("Aktualizovat")
            assertEquals(app.getString(R.string.force_update_error_opening_store), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        } finally {
            System.clearProperty("remoteconfig.file")
        }
    }

    @Test
    fun ratingPromptOnEveryFourthLaunch() {
        // RatingHelperImpl makes its Play Review manager itself: the library's fake manager is put in its place
        val review = RecordingReviewManager(app)
        // The helper is fetched from Koin by class name and its private manager field is replaced
        // through reflection before any launch, so every request goes to the recording manager.
        GlobalContext.get().get<Any>(Class.forName("cz.alvivel.ivysilani.shared.core.utils.RatingHelper").kotlin).let { helper ->
            helper.javaClass.getDeclaredField("manager").apply { isAccessible = true }.set(helper, review)
        }
        // first start: launch count 1, no prompt
        AppUnderTest.launch().pause().stop().destroy()
        assertFalse(review.requested)

        // three more starts (App.onCreate counts each): the fourth asks Play Review and shows its flow after 3 s
        val increase = GlobalContext.get().get<IncreaseAppLaunchCounterUseCase>()
        // Three calls raise the stored counter from 1 to 4 without new launches.
        runBlocking { repeat(3) { increase() } }
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // The request happens during setup(), so it is checked at once; the flow comes later,
        // hence the wait.
        assertTrue(review.requested)
        waitUntil(what = "review flow") { review.launchedOn === activity }
    }

    @Test
    fun pushMessageWithTitleAndBodyBecomesANotificationOnTheChannel() {
        AppUnderTest.launch().get()
        val service = Robolectric.buildService(IVysFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("episode", "E101") }))
        // A data-only message with no notification keys posts nothing.
        assertEquals(0, notifications.allNotifications.size)

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // gcm.n.e set to 1 marks the bundle as carrying a notification, with gcm.n.title and
            // gcm.n.body as its text.
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Nový díl"); putString("gcm.n.body", "Stará studna je v archivu.")
        }))
        val posted = notifications.allNotifications.single()
        assertEquals("fcm_ivys_channel", posted.channelId)
        assertEquals("Nový díl", posted.extras.getString("android.title"))
        assertEquals("Stará studna je v archivu.", posted.extras.getString("android.text"))
        // The PendingIntent's shadow gives back the intent it wraps, which has to open
        // MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
    }
}

/** Play Review as the library offers it for tests (its FakeReviewManager), recording what is asked. */
private class RecordingReviewManager(context: Context) : FakeReviewManager(context) {
    var requested = false
    var launchedOn: android.app.Activity? = null

    /**
     * The fake's task is returned unchanged; only the call is recorded.
     */
    override fun requestReviewFlow(): Task<ReviewInfo> = super.requestReviewFlow().also { requested = true }

    /**
     * Records the activity the flow was shown on, for the identity check in the test.
     */
    override fun launchReviewFlow(activity: android.app.Activity, reviewInfo: ReviewInfo): Task<Void> =
        super.launchReviewFlow(activity, reviewInfo).also { launchedOn = activity }
}

