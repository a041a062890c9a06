/*
 * Drives the My tab against the stub servers: each test launches MainActivity, seeds or reads
 * server state for an owner, opens the tab and checks both the screen and the server's lists.
 * Favourites and progress are kept on the server under an owner string built from the device UUID,
 * which device() reads from the Koin global context; the tests call it only after launch(). The
 * signed-in test gets real tokens over HTTP from the identity server and puts them in the app's
 * token repository, removing them in a finally block. tearDown closes the launched controller
 * before finishing AppUnderTest.
 */
package cz.alvivel.ivysilani.features.my

import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.close
import org.robolectric.android.controller.ActivityController
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.stepUntil
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.shared.networking.DeviceUuidFactory
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import stubs.server.StubServers
import java.net.HttpURLConnection
import java.net.URL

@RunWith(AppTestRunner::class)
class MyTest {

    /**
     * Set by launch() so tearDown can close that activity; stays null if a test fails before
     * launching, and the safe call then skips the close.
     */
    private var app: ActivityController<MainActivity>? = null

    /**
     * Records the controller before returning its activity, so a later failure in the test still
     * leaves it for tearDown.
     */
    private fun launch(): MainActivity {
        return AppUnderTest.launch().also { app = it }.get()
    }

    @After
    fun tearDown() {
        // Closes this test's activity first, then finishes AppUnderTest.
        app?.close()
        AppUnderTest.finish()
    }

    /** The owner the servers keep this device's favourites and progress under (Basic device id). */
    private fun device() = "device:" + GlobalContext.get().get<DeviceUuidFactory>().deviceUuid

    /**
     * Switches tabs through the bottom navigation and waits for both the My destination and the
     * OBLÍBENÉ label, since the destination can change before the tab's content is drawn.
     */
    private fun MainActivity.openMy() {
        binding.bottomNav.selectedItemId = R.id.nav_my
        waitUntil(what = "my tab") { navController().currentDestination?.id == R.id.nav_my && "OBLÍBENÉ" in texts() }
    }

    /**
     * The overflow menu opens in its own window, so it is polled with stepUntil over all windows
     * and clicked on the top window; the wait for the menu to close comes before looking for
     * Odebrat in the activity's own texts, which is tapped once edit mode shows it.
     */
    private fun MainActivity.removeFirstInEditMode() {
        waitUntil(what = "overflow button") { "Zobrazit další možnosti" in texts() }
        click("Zobrazit další možnosti")
        stepUntil(what = "overflow menu") { "Upravit" in textsOfAllWindows() }
        clickOnTopWindow("Upravit")
        stepUntil(what = "menu closed") { "Upravit" !in textsOfAllWindows() }
        waitUntil(what = "edit mode") { "Odebrat" in texts() }
        click("Odebrat")
    }

    @Test
    fun favouritesOfTheDeviceAreListedAndOneIsRemoved() {
        val activity = launch()
        // Seeds two favourites under this device's owner before the tab opens, so its first load
        // already lists them.
        StubServers.state.favouritesOf(device()).addAll(listOf("S2", "S7"))
        activity.openMy()
        waitUntil(what = "favourites") { "Letní byt" in activity.texts() && "Dům u tří lip" in activity.texts() }

        activity.removeFirstInEditMode()
        waitUntil(what = "favourite removed") { "Letní byt" !in activity.texts() }
        // The server's list must shrink too: Letní byt is gone and only S7 is left, so the removed
        // card was S2.
        assertEquals(listOf("S7"), StubServers.state.favouritesOf(device()))
        assertTrue("Dům u tří lip" in activity.texts())
        // the remaining card shows its own genres, not the removed show's (Filmy, Komedie)
        assertTrue(activity.texts().any { "Rodinné" in it })
        assertFalse(activity.texts().any { "Komedie" in it })
    }

    @Test
    fun continueWatchingListsWhatHasProgressAndOneIsRemovedUntilTheListIsEmpty() {
        val activity = launch()
        // Records progress 600 with the false flag for E302 under this device, which is what puts
        // Lužní lesy into the ROZKOUKANÉ list.
        StubServers.state.saveProgress(device(), "E302", 600, false)
        activity.openMy()
        activity.click("ROZKOUKANÉ")
        waitUntil(what = "watched") { "Lužní lesy" in activity.texts() }

        activity.removeFirstInEditMode()
        // Removing the only item empties the list, so the empty-state text shows and the server
        // keeps no progress for the device.
        waitUntil(what = "empty watched list") { "Zatím nemáte nic rozkoukaného" in activity.texts() }
        assertTrue(StubServers.state.progressOf(device()).isEmpty())
    }

    @Test
    fun loggedOutTheTabOffersLoginAndRegistrationAndOpensSettings() {
        val activity = launch()
        activity.openMy()
        // Waiting for the empty favourites text makes sure the tab has loaded before its buttons
        // are tapped.
        waitUntil(what = "empty favourites") { "Zatím nemáte žádné oblíbené pořady" in activity.texts() }
        // Each pair is a button and the destination its tap must reach; the button text doubles as
        // the assertion message.
        for ((button, destination) in listOf("Přihlásit se" to R.id.nav_settings_login_fragment,
            "Zaregistrovat se" to R.id.nav_settings_registration_fragment, "Nastavení" to R.id.nav_settings)) {
            activity.click(button)
            // where the navigation went (that screen, another job's, is not rendered here)
            assertEquals(button, destination, activity.navController().currentDestination?.id)
            // Goes back through the dispatcher and waits until My and the same button are drawn
            // again, so the next pair taps a shown screen.
            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil(what = "back on my") { activity.navController().currentDestination?.id == R.id.nav_my && button in activity.texts() }
        }
    }

    @Test
    fun loggedInTheTabShowsTheProfileAndTheUsersFavouritesAndProgress() {
        val activity = launch()
        // Tokens go straight into the app's repository instead of through the login screen, so the
        // tab opens already signed in.
        val tokens = GlobalContext.get().get<UserTokenRepository>()
        runBlocking { tokens.saveUserTokens(signIn("jana@example.com", "heslo1234")) }
        try {
            activity.openMy()
            waitUntil(what = "profile and favourites") { "Jana Nováková" in activity.texts() && "Řeka života" in activity.texts() }
            assertFalse("Přihlásit se" in activity.texts())
            activity.click("ROZKOUKANÉ")
            waitUntil(what = "user's progress") { "Stará studna" in activity.texts() }

            activity.click("Jana Nováková")
            assertEquals(R.id.nav_settings_edit_profile_fragment, activity.navController().currentDestination?.id)
        } finally {
            // Runs even when an assertion fails, so the stored tokens do not carry into later
            // tests.
            runBlocking { tokens.deleteUserTokens() }
        }
    }

    /** Signs in at the identity server as the app's login page does (authorization code), returning the tokens it gives. */
    private fun signIn(email: String, password: String): UserTokens {
        // Local helper that POSTs a form-encoded body and returns the connection unread; redirects
        // are not followed, so the authorize reply's Location header stays readable.
        fun post(path: String, form: String) = (URL(BuildConfig.IDENTITY_SERVER_URL + path).openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write(form.toByteArray()) }
        }
        // Client parameters shared by both requests; the redirect URI is percent-encoded inside
        // the form.
        val client = "client_id=test&redirect_uri=test%3A%2F%2Fcallback"
        val location = post("authorize", "$client&response_type=code&email=$email&password=$password").getHeaderField("Location")
        val code = location.substringAfter("code=").substringBefore('&')
        // Exchanges the code at the token endpoint and parses the whole response body as JSON.
        val json = JSONObject(post("token", "$client&grant_type=authorization_code&code=$code").inputStream.reader().readText())
        // getString and getInt throw when a field is missing, failing the test before any token is
        // stored.
        return UserTokens(json.getString("access_token"), json.getInt("expires_in"), json.getString("id_token"), json.getString("refresh_token"))
    }
}
