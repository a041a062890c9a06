/*
 * Tests signing in from settings while the device already has favourites on the server: each test
 * opens settings through My, seeds a favourite under this device's owner key, signs in through the
 * login screen and answers the app's offer to move the device data. One test accepts and checks
 * that the favourite now belongs to the user and that the user has exactly one open session; the
 * other declines and checks the favourite is left under neither owner.
 */
package cz.alvivel.ivysilani.features.settings

import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.signInOnLoginScreen
import cz.alvivel.ivysilani.stepUntil
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.server.StubServers
import java.util.UUID

@RunWith(AppTestRunner::class)
class AccountTest {

    @After
    fun tearDown() = AppUnderTest.finish()

    /** Whose favourites the stand-in keeps for this device (AppUnderTest's ANDROID_ID, as DeviceUuidFactory derives it). */
    private val device = "device:" + UUID.nameUUIDFromBytes("0123456789abcdef".toByteArray())
    /**
     * A getter, so every read looks the user up in the server state again.
     */
    private val jana get() = StubServers.state.userByEmail("jana@example.com")!!

    /**
     * Waits for both the settings destination and its Tmavý režim entry before returning.
     */
    private fun openSettings(): MainActivity {
        val activity = AppUnderTest.launch().get()
        activity.binding.bottomNav.selectedItemId = R.id.nav_my
        waitUntil(what = "my") { activity.navController().currentDestination?.id == R.id.nav_my && "Nastavení" in activity.texts() }
        activity.click("Nastavení")
        waitUntil(what = "settings") { activity.navController().currentDestination?.id == R.id.nav_settings && "Tmavý režim" in activity.texts() }
        return activity
    }

    /** Signs in on the login screen as the user would (see [signInOnLoginScreen]). */
    private fun signIn(activity: MainActivity) {
        activity.click("Přihlásit se")
        signInOnLoginScreen()
    }

    @Test
    fun loginExchangesTheCodeForTokensAndMigratesTheDeviceData() {
        val activity = openSettings()
        // Seeded after launch but before login, so the migration offer has something to move.
        StubServers.state.favouritesOf(device).add("S7")
        signIn(activity)
        stepUntil(what = "migration offer") { "ANO, PŘESUNOUT" in textsOfAllWindows() }
        clickOnTopWindow("ANO, PŘESUNOUT")
        stepUntil(what = "signed in settings") { activity.navController().currentDestination?.id == R.id.nav_settings && "Upravit profil" in activity.texts() }
        waitUntil(what = "user shown") { "jana@example.com" in activity.texts() }
        // Accepting moved the favourite to the user's owner key.
        assertTrue("S7" in StubServers.state.favouritesOf("user:${jana.id}"))
        // Login produced exactly one session for the user that has not ended.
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
        // Declining leaves the device's list empty or absent, and the user's list does not gain
        // S7.
        assertTrue(StubServers.state.favourites[device].isNullOrEmpty())
        assertTrue("S7" !in StubServers.state.favouritesOf("user:${jana.id}"))
    }
}
