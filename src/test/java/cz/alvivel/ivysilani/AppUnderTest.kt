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
        resetComposeMainDispatcher()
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

    /** Ends what launch started that outlives a test in this JVM (the media session service, Koin's global context). */
    fun finish() {
        // Compose's UI dispatcher (a static) stays stuck if the test ends with its dispatch still queued: run it first
        shadowOf(Looper.getMainLooper()).idle()
        releaseMediaSessionService()
        stopKoin()
    }
}

/** Runs the main looper (frames, posted work) until [condition] holds, or fails after [timeoutMs]. */
fun waitUntil(timeoutMs: Long = 60_000, what: String = "condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        // what the windows show, so that a timeout says where the app stood
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; shown: ${textsOfAllWindows()}")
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

// jobs-account:
/** The root views of every window shown (the activity's, and dialogs' and popups' windows), as Android's WindowManagerGlobal holds them. */
fun rootViewsOfAllWindows(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    @Suppress("UNCHECKED_CAST")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
    return views.toList().filter { it.isShown }
}

/** The semantics nodes of the Compose roots in every window shown, dialogs included. */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
fun semanticsOfAllWindows(): List<SemanticsNode> =
    rootViewsOfAllWindows().flatMap { it.descendants() }.filterIsInstance<RootForTest>().filter { (it as View).isShown }
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

/** The texts shown in every window, dialogs included. */
fun textsOfAllWindows(): List<String> =
    semanticsOfAllWindows().flatMap { it.texts() } +
        rootViewsOfAllWindows().flatMap { it.descendants() }.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

/** Clicks the last node showing [text] in any window (a dialog is above the screen), or its clickable ancestor. */
fun clickOnTopWindow(text: String) {
    val node = semanticsOfAllWindows().lastOrNull { text in it.texts() } ?: throw AssertionError("no \"$text\" in any window: ${textsOfAllWindows()}")
    var clickable: SemanticsNode? = node
    while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
    (clickable ?: throw AssertionError("\"$text\" is not clickable")).config[SemanticsActions.OnClick].action!!.invoke()
}

/** Types [value] into the text field labelled (or showing) [label], in any window. */
fun typeIntoTextField(label: String, value: String) {
    val node = semanticsOfAllWindows().lastOrNull { label in it.texts() } ?: throw AssertionError("no field \"$label\": ${textsOfAllWindows()}")
    var field: SemanticsNode? = node
    while (field != null && field.config.getOrNull(SemanticsActions.SetText) == null) field = field.parent
    (field ?: throw AssertionError("\"$label\" is no text field")).config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
}

/**
 * Like [waitUntil], but runs the main looper one task at a time: for screens with an endless
 * animation (a progress spinner), whose frames keep Robolectric's idleFor from ever returning.
 */
fun stepUntil(timeoutMs: Long = 20_000, what: String = "condition", condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        repeat(10) { if (looper.nextScheduledTaskTime != Duration.ZERO) looper.runOneTask() }
        Thread.sleep(2)
    }
}

/** Scrolls every scrollable container shown (in any window) down by [pixels]: to reach items below a lazy list's first screen. */
fun scrollAllDown(pixels: Float = 1500f) =
    semanticsOfAllWindows().mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy) }.forEach { it.action!!.invoke(0f, pixels) }

// jobs-audio-cast:
/**
 * Ends what the media session service that [AppUnderTest.launch] created leaves in this JVM, as the
 * end of the app's process does on Android: its session stays registered under its id in Media3's
 * static map (the next launch's service would fail with "Session ID must be unique") and the
 * shared audio player stays built.
 */
fun releaseMediaSessionService() {
    val sessions = androidx.media3.session.MediaSession::class.java.getDeclaredField("SESSION_ID_TO_SESSION_MAP")
        .apply { isAccessible = true }.get(null) as Map<*, *>
    sessions.values.toList().forEach { (it as androidx.media3.session.MediaSession).release() }
    cz.alvivel.ivysilani.player.service.audio.ExoPlayerSingletonForAudioOnly.clear()
}

// jobs-content:
/** Scrolls the screen's vertical list down step by step until [text] shows. */
fun Activity.scrollDownTo(text: String, timeoutMs: Long = 20_000) = waitUntil(timeoutMs, "\"$text\" after scrolling") {
    (text in texts()).also { found ->
        if (!found) semanticsNodes().firstOrNull {
            it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null && it.config.getOrNull(SemanticsActions.ScrollBy) != null
        }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 300f)
    }
}

/**
 * Compose's main-thread dispatcher is a static: a dispatch it scheduled that Robolectric dropped
 * when an earlier test ended would leave it waiting for ever (no LaunchedEffect would run).
 */
private fun resetComposeMainDispatcher() {
    val main = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
    val type = androidx.compose.ui.platform.AndroidUiDispatcher::class.java
    synchronized(type.getDeclaredField("lock").apply { isAccessible = true }.get(main)) {
        listOf("toRunTrampolined", "toRunOnFrame").forEach { (type.getDeclaredField(it).apply { isAccessible = true }.get(main) as MutableCollection<*>).clear() }
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { type.getDeclaredField(it).apply { isAccessible = true }.setBoolean(main, false) }
    }
    // and it still holds the Choreographer of the test that made it: this test's is another
    val choreographer = android.view.Choreographer.getInstance()
    fun setChoreographer(target: Any) = target.javaClass.getDeclaredField("choreographer").apply { isAccessible = true }.set(target, choreographer)
    setChoreographer(main)
    setChoreographer(type.getDeclaredField("frameClock").apply { isAccessible = true }.get(main))
    // Robolectric resets the main Choreographer, then the looper's queue: a frame that a background
    // thread of the earlier test's app asked for in between (this dispatcher does, for a state changed
    // there) stays scheduled with its message gone, and no frame would come again (the new window
    // would never get its first traversal, and that traversal's barrier holds back every message)
    val frameChoreographer = android.view.Choreographer::class.java
    synchronized(frameChoreographer.getDeclaredField("mLock").apply { isAccessible = true }.get(choreographer)) {
        frameChoreographer.getDeclaredField("mFrameScheduled").apply { isAccessible = true }.setBoolean(choreographer, false)
    }
}

// jobs-search-my:
/** Types [text] into the first text field on screen (replacing what it holds), as the keyboard does. */
fun Activity.typeText(text: String) {
    val field = semanticsNodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } ?: throw AssertionError("no text field on screen: ${texts()}")
    field.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
}

/** Ends the activity as Android does (pause, stop, destroy) and runs what that leaves queued. */
fun ActivityController<*>.close() {
    pause().stop().destroy()
    shadowOf(Looper.getMainLooper()).idle()
}

// jobs-popups:
/**
 * Lets frames come only as the main looper's clock moves on (Robolectric's paused Choreographer).
 * Call it after [AppUnderTest.launch] in a test that opens a popup (a DropdownMenu): Compose's
 * Popup asks for a frame on every frame while it is shown (it follows its anchor on screen), and
 * Robolectric's default Choreographer draws each frame at once and moves the clock on, so that
 * idle()/idleFor() - and [waitUntil] - never run out of due frames. Paused, [waitUntil]'s
 * idleFor(50 ms) draws about three frames and returns, popup shown or not.
 */
fun framesByTheClock() = org.robolectric.shadows.ShadowChoreographer.setPaused(true)

/**
 * Taps [text] in a chooser dialog (any window) and waits until the dialog marks it chosen, as a
 * user sees it before confirming: the dialog's confirm action is the one composed with the choice.
 */
fun chooseInDialog(text: String) {
    clickOnTopWindow(text)
    val chosen = RuntimeEnvironment.getApplication().getString(R.string.accessibility_selected)
    waitUntil(what = "\"$text\" chosen") {
        semanticsOfAllWindows().any { node ->
            text in node.texts() && generateSequence(node) { it.parent }.any { it.config.getOrNull(SemanticsProperties.StateDescription) == chosen }
        }
    }
}

// jobs-account-forms:
/**
 * Signs in on the login screen that is shown: the WebView's page (the authorize URL it was given)
 * is posted to the identity stand-in as its form would, and the redirect it answers is handed to
 * the WebView's client as the WebView would (Robolectric's WebView loads nothing).
 */
fun signInOnLoginScreen(email: String = "jana@example.com", password: String = "heslo1234") {
    fun View.webViews(): List<android.webkit.WebView> = if (this is android.webkit.WebView) listOf(this)
        else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).webViews() } else emptyList()
    var webView: android.webkit.WebView? = null
    // task by task (the login screen's spinner asks for frames endlessly), and with the clock moved on
    // when nothing is queued (frames wait for the clock when Robolectric's Choreographer is paused)
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 20_000
    while (rootViewsOfAllWindows().flatMap { it.webViews() }.lastOrNull { shadowOf(it).lastLoadedUrl != null }.also { webView = it } == null) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for the login web view")
        if (looper.nextScheduledTaskTime != Duration.ZERO) looper.runOneTask() else looper.idleFor(Duration.ofMillis(16))
    }
    val client = shadowOf(webView).webViewClient
    val url = shadowOf(webView).lastLoadedUrl
    client.onPageFinished(webView, url)
    val connection = java.net.URI(url.substringBefore('?')).toURL().openConnection() as java.net.HttpURLConnection
    connection.instanceFollowRedirects = false
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use {
        it.write("${java.net.URI(url).rawQuery}&email=${java.net.URLEncoder.encode(email, "UTF-8")}&password=${java.net.URLEncoder.encode(password, "UTF-8")}".toByteArray())
    }
    val redirect = connection.getHeaderField("Location") ?: throw AssertionError("sign-in refused: ${connection.responseCode}")
    client.onPageStarted(webView, redirect, null)
    client.onPageFinished(webView, redirect)
}
