package cz.alvivel.ivysilani

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.session.MediaSessionService
import androidx.navigation.fragment.NavHostFragment
import cz.alvivel.ivysilani.player.service.audio.PlaybackServiceForAudioOnly
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServers
import java.time.Duration

/**
 * Test helper: the replacement servers (stubs/server) up with their seed data, and the app
 * launched the way Android launches it (the manifest's application, then its launcher intent).
 */
object AppUnderTest {

    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        StubServers.start()
        StubServers.reset()
        val app = RuntimeEnvironment.getApplication()
        // a device has an ANDROID_ID (the app derives its device id from it); Robolectric's has none
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        bindServicesAsAndroidDoes(app)
        val launch = intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val activity = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
        launch.setClassName(activity.packageName, activity.name)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(activity.name) as Class<MainActivity>
        return Robolectric.buildActivity(activityClass, launch).setup()
    }

    /**
     * Robolectric binds no service by itself: the app's media session service is created and its
     * binder handed to whoever binds it (the audio widget's MediaController), as Android does.
     */
    private fun bindServicesAsAndroidDoes(app: Application) {
        // Firebase's session-lifecycle service is not the app's: left unbindable, the SDK goes on without it
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"))
        val service = Robolectric.buildService(PlaybackServiceForAudioOnly::class.java).create().get()
        val binder = service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        val component = ComponentName(app, PlaybackServiceForAudioOnly::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component), component, binder)
    }

    /** Ends what launch started that outlives a test in this JVM (Koin's global context). */
    fun finish() {
        stopKoin()
    }
}

/** Runs the main looper (frames, posted work) until [condition] holds, or fails after [timeoutMs]. */
fun waitUntil(timeoutMs: Long = 20_000, what: String = "condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

private fun View.descendants(): Sequence<View> = sequence {
    yield(this@descendants)
    if (this@descendants is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).descendants())
}

/**
 * The semantics nodes of every Compose root shown in the activity's window, after the layout
 * pass that a frame's draw would run (Robolectric draws no frames).
 */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
fun Activity.semanticsNodes(): List<SemanticsNode> =
    window.decorView.descendants().filterIsInstance<RootForTest>().filter { (it as View).isShown }
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }.toList()

private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** The texts on screen: Compose texts and content descriptions, and shown TextViews. */
fun Activity.texts(): List<String> =
    semanticsNodes().flatMap { it.texts() } +
        window.decorView.descendants().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

/** Clicks the first clickable node (or the node's clickable ancestor) showing [text]. */
fun Activity.click(text: String) {
    val node = semanticsNodes().firstOrNull { text in it.texts() } ?: throw AssertionError("no \"$text\" on screen: ${texts()}")
    var clickable: SemanticsNode? = node
    while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
    val action = (clickable ?: throw AssertionError("\"$text\" is not clickable")).config[SemanticsActions.OnClick]
    action.action!!.invoke()
}

fun MainActivity.navController() =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
