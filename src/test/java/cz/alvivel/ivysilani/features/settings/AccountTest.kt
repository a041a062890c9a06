package cz.alvivel.ivysilani.features.settings

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.stepUntil
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.waitUntil
import cz.alvivel.ivysilani.rootViewsOfAllWindows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import java.util.UUID

@RunWith(AppTestRunner::class)
class AccountTest {

    @After
    fun tearDown() = AppUnderTest.finish()

    /** Whose favourites the stand-in keeps for this device (AppUnderTest's ANDROID_ID, as DeviceUuidFactory derives it). */
    private val device = "device:" + UUID.nameUUIDFromBytes("0123456789abcdef".toByteArray())
    private val jana get() = StubServers.state.userByEmail("jana@example.com")!!

    private fun openSettings(): MainActivity {
        val activity = AppUnderTest.launch().get()
        activity.binding.bottomNav.selectedItemId = R.id.nav_my
        waitUntil(what = "my") { activity.navController().currentDestination?.id == R.id.nav_my && "Nastavení" in activity.texts() }
        activity.click("Nastavení")
        waitUntil(what = "settings") { activity.navController().currentDestination?.id == R.id.nav_settings && "Tmavý režim" in activity.texts() }
        return activity
    }

    private fun View.webViews(): List<WebView> =
        if (this is WebView) listOf(this) else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).webViews() } else emptyList()

    /**
     * Signs in on the login screen: the WebView's page (the authorize URL it was given) is posted
     * to the identity stand-in as its form would, and the redirect it answers is handed to the
     * WebView's client as the WebView would (Robolectric's WebView loads nothing).
     */
    private fun signIn(activity: MainActivity, email: String = "jana@example.com", password: String = "heslo1234") {
        activity.click("Přihlásit se")
        var webView: WebView? = null
        stepUntil(what = "login web view") { webView = rootViewsOfAllWindows().flatMap { it.webViews() }.lastOrNull { shadowOf(it).lastLoadedUrl != null }; webView != null }
        val client = shadowOf(webView).webViewClient
        val url = shadowOf(webView).lastLoadedUrl
        client.onPageFinished(webView, url)
        val connection = URI(url.substringBefore('?')).toURL().openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            it.write("${URI(url).rawQuery}&email=${URLEncoder.encode(email, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}".toByteArray())
        }
        val redirect = connection.getHeaderField("Location") ?: throw AssertionError("sign-in refused: ${connection.responseCode}")
        client.onPageStarted(webView, redirect, null)
        client.onPageFinished(webView, redirect)
    }

    @Test
    fun loginExchangesTheCodeForTokensAndMigratesTheDeviceData() {
        val activity = openSettings()
        StubServers.state.favouritesOf(device).add("S7")
        signIn(activity)
        stepUntil(what = "migration offer") { "ANO, PŘESUNOUT" in textsOfAllWindows() }
        clickOnTopWindow("ANO, PŘESUNOUT")
        stepUntil(what = "signed in settings") { activity.navController().currentDestination?.id == R.id.nav_settings && "Upravit profil" in activity.texts() }
        waitUntil(what = "user shown") { "jana@example.com" in activity.texts() }
        assertTrue("S7" in StubServers.state.favouritesOf("user:${jana.id}"))
        assertEquals(1, StubServers.state.sessions.count { it.userId == jana.id && it.endedBy == null })
    }

    @Test
    fun loginCanDropTheDeviceDataInstead() {
        val activity = openSettings()
        StubServers.state.favouritesOf(device).add("S7")
        signIn(activity)
        stepUntil(what = "migration offer") { "SMAZAT" in textsOfAllWindows() }
        clickOnTopWindow("SMAZAT")
        stepUntil(what = "signed in settings") { activity.navController().currentDestination?.id == R.id.nav_settings && "Upravit profil" in activity.texts() }
        assertTrue(StubServers.state.favourites[device].isNullOrEmpty())
        assertTrue("S7" !in StubServers.state.favouritesOf("user:${jana.id}"))
    }
}
