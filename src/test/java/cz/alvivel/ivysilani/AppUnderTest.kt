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

// jobs-search-my:
/** The root views of every window shown (the activity's and popups such as dropdown menus and dialogs). */
fun windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    @Suppress("UNCHECKED_CAST")
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
    return views.toList()
}

/** The semantics nodes of every Compose root in every window shown, popups included. */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
fun allWindowsSemanticsNodes(): List<SemanticsNode> =
    windowRoots().flatMap { it.descendants() }.filterIsInstance<RootForTest>().filter { (it as View).isShown }
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

/** The texts of every window shown, popups included. */
fun allWindowsTexts(): List<String> = allWindowsSemanticsNodes().flatMap { it.texts() }

/** Clicks the first clickable node (or its clickable ancestor) showing [text] in any window, popups included. */
fun clickInAnyWindow(text: String) {
    var node: SemanticsNode? = allWindowsSemanticsNodes().firstOrNull { text in it.texts() } ?: throw AssertionError("no \"$text\" in any window: ${allWindowsTexts()}")
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    (node ?: throw AssertionError("\"$text\" is not clickable")).config[SemanticsActions.OnClick].action!!.invoke()
}

/** Types [text] into the first text field on screen (replacing what it holds), as the keyboard does. */
fun Activity.typeText(text: String) {
    val field = semanticsNodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } ?: throw AssertionError("no text field on screen: ${texts()}")
    field.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
}

/**
 * Releases the media sessions a test's app left open: media3 keeps sessions by id in a static map
 * that outlives the test in this JVM, so the next launch's service could not build its session.
 * Call it after [AppUnderTest.finish] where a test class has more than one test.
 */
fun releaseMediaSessions() {
    val sessionClass = androidx.media3.session.MediaSession::class.java
    val lock = sessionClass.getDeclaredField("STATIC_LOCK").apply { isAccessible = true }.get(null)
    @Suppress("UNCHECKED_CAST")
    val sessions = synchronized(lock) {
        (sessionClass.getDeclaredField("SESSION_ID_TO_SESSION_MAP").apply { isAccessible = true }.get(null) as Map<String, androidx.media3.session.MediaSession>).values.toList()
    }
    sessions.forEach { it.release() }
}

/**
 * Runs the main looper's tasks one at a time until [condition] holds. For while a Compose popup
 * (dropdown menu) is open: the popup polls its position on every frame, so under the paused
 * looper's frame clock [waitUntil]'s idling would never come back.
 */
fun stepUntil(timeoutMs: Long = 20_000, what: String = "condition", condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        if (looper.nextScheduledTaskTime == Duration.ZERO) Thread.sleep(5) else looper.runOneTask()
    }
}

/**
 * Ends the activity as Android does (pause, stop, destroy) and runs what that leaves queued, so
 * that no Compose frame is left requested when the test ends: Compose's frame dispatcher outlives
 * the test in this JVM, and a frame left pending at the end would keep the next test's screens from
 * ever recomposing. Call it before [AppUnderTest.finish] where a test class has more than one test.
 */
fun ActivityController<*>.close() {
    pause().stop().destroy()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Points Compose's main-thread frame dispatcher (a JVM-wide singleton) at this test's Choreographer
 * and clears the frame it may still believe scheduled from an earlier test (Robolectric resets the
 * main looper and Choreographer between tests); otherwise a later test's screens never recompose.
 * Call it before [AppUnderTest.launch] where a test class has more than one test.
 */
fun resetComposeFrameDispatch() {
    val dispatcher = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
    val choreographer = android.view.Choreographer.getInstance()
    fun set(target: Any, name: String, value: Any) = target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
    set(dispatcher, "choreographer", choreographer)
    set(dispatcher, "scheduledFrameDispatch", false)
    set(dispatcher, "scheduledTrampolineDispatch", false)
    set(dispatcher.javaClass.getDeclaredField("frameClock").apply { isAccessible = true }.get(dispatcher), "choreographer", choreographer)
}
