/*
 * Each test signs in through the real login screen against the stub identity server, then changes
 * the server's session or user state and triggers an authenticated request, mostly by going back
 * to My, whose favourites load with the user's token. The session property reads the newest
 * session the server created, which after signedIn is the one that sign-in opened. Dialogs appear
 * in their own windows, so they are polled with stepUntil over all windows, while Compose screens
 * need a texts() read to be laid out, which signedOutInSettings and the TV login test rely on.
 * tearDown closes the launched controller before finishing the app.
 */
package cz.alvivel.ivysilani.features.settings

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.close
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.signInOnLoginScreen
import cz.alvivel.ivysilani.rootViewsOfAllWindows
import cz.alvivel.ivysilani.semanticsNodes
import cz.alvivel.ivysilani.stepUntil
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.typeText
import cz.alvivel.ivysilani.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServers
import java.net.HttpURLConnection
import java.net.URI
import java.time.Duration
import java.time.Instant

/** The signed-in session: logout, token refresh, the logouts the server forces, account deletion and TV login. */
@RunWith(AppTestRunner::class)
class AccountSessionTest {

    /**
     * Set by signedIn's default argument so tearDown can close that activity.
     */
    private var app: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        app?.close()
        AppUnderTest.finish()
    }

    /**
     * Getters, not stored values: every read looks the user and the newest session up in the
     * server state again, so a test's changes are seen.
     */
    private val jana get() = StubServers.state.userByEmail("jana@example.com")!!
    private val session get() = StubServers.state.sessions.last()

    /**
     * Collects WebViews depth first; views that are neither a WebView nor a ViewGroup contribute
     * nothing.
     */
    private fun View.webViews(): List<WebView> =
        if (this is WebView) listOf(this) else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).webViews() } else emptyList()

    /**
     * Searches every window's root views and returns the last WebView that has loaded a URL, so
     * one with nothing loaded yet is skipped; null when none has.
     */
    private fun lastWebView(): WebView? = rootViewsOfAllWindows().flatMap { it.webViews() }.lastOrNull { shadowOf(it).lastLoadedUrl != null }

    /** Launches the app, signs in on the login page and is back on the settings, signed in. */
    private fun signedIn(activity: MainActivity = AppUnderTest.launch().also { app = it }.get()): MainActivity {
        activity.binding.bottomNav.selectedItemId = R.id.nav_my
        waitUntil(what = "my") { activity.navController().currentDestination?.id == R.id.nav_my && "Nastavení" in activity.texts() }
        activity.click("Nastavení")
        waitUntil(what = "settings") { "Přihlásit se" in activity.texts() }
        activity.click("Přihlásit se")
        // stepUntil then drives the app until settings show the signed-in Upravit profil entry.
        signInOnLoginScreen()
        stepUntil(what = "signed in settings") { "Upravit profil" in activity.texts() && activity.navController().currentDestination?.id == R.id.nav_settings }
        return activity
    }

    /** Back from the settings to My, which loads the user's favourites (a GraphQL call with the user's token). */
    private fun MainActivity.backToMy() {
        // Back through the dispatcher; the wait for My lets its favourites request start.
        onBackPressedDispatcher.onBackPressed()
        waitUntil(what = "my") { navController().currentDestination?.id == R.id.nav_my }
    }

    private fun MainActivity.openEditProfile() {
        click("Upravit profil")
        waitUntil(what = "edit profile") { "Odhlásit se" in texts() }
    }

    /** Clicks the node whose text or description starts with [text] (items that merge their texts into one description). */
    private fun MainActivity.clickStartingWith(text: String) {
        // Matches only content descriptions, taking the first node with an entry starting with
        // text; first throws when no node matches.
        val node = semanticsNodes().first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.startsWith(text) } }
        // Invokes the node's click action directly; the !! fails when the node has no click
        // action.
        node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    }

    /** Reads the screen first: its layout pass is what composes a Scaffold's content (Robolectric draws no frames). */
    private fun MainActivity.signedOutInSettings() = texts().let { "Přihlásit se" in it && "jana@example.com" !in it } &&
        navController().currentDestination?.id == R.id.nav_settings

    @Test
    fun logoutEndsTheSessionAtTheIdentityServerAndClearsTheUser() {
        val activity = signedIn()
        activity.openEditProfile()
        activity.click("Odhlásit se")
        // Logout must both return to signed-out settings and end the server session with reason
        // logout.
        stepUntil(what = "signed out settings") { activity.signedOutInSettings() }
        assertEquals("logout", session.endedBy)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnceAndTheRequestSucceeds() {
        val activity = signedIn()
        // Sets every value in the session's access-token map to one second ago, so the app's next
        // authenticated call needs a refresh.
        session.accessTokens.replaceAll { _, _ -> Instant.now().minusSeconds(1) }
        activity.backToMy()
        waitUntil(what = "the user's favourite") { "Řeka života" in activity.texts() }
        // Two tokens means the original plus one from a single refresh, and no expiry dialog was
        // shown.
        assertEquals(2, session.accessTokens.size)
        assertTrue(textsOfAllWindows().none { it == "Přihlášení vypršelo" })
    }

    @Test
    fun aRefusedRefreshLogsOutWithTheExpiryDialogAndTheSearchGoesOnAsTheDevice() {
        val activity = signedIn()
        activity.backToMy()
        activity.binding.bottomNav.selectedItemId = R.id.nav_home
        waitUntil(what = "home") { "Search" in activity.texts() }
        activity.click("Search")
        waitUntil(what = "search") { "Hledat pořady a díly" in activity.texts() }
        // A zero refresh-token lifetime makes the refresh fail, and the access tokens are expired
        // as before.
        StubServers.state.refreshTokenLifetime = Duration.ZERO
        session.accessTokens.replaceAll { _, _ -> Instant.now().minusSeconds(1) }
        activity.typeText("lhot")
        stepUntil(what = "expiry dialog") { "Přihlášení vypršelo" in textsOfAllWindows() }
        waitUntil(what = "shows found") { "Případy z Horní Lhoty" in activity.texts() }
        // No new access token was issued, and the stored refresh token has been cleared.
        assertEquals(1, session.accessTokens.size)
        assertEquals(null, runBlocking { GlobalContext.get().get<UserTokenRepository>().userTokensFlow.first().refreshToken })
    }

    @Test
    fun aPasswordChangedElsewhereShowsItsDialogAndLogsOut() {
        val activity = signedIn()
        // Ends the server session with reason password, so the next call with its token is
        // rejected that way.
        session.endedBy = "password"
        activity.backToMy()
        stepUntil(what = "password changed dialog") { "Heslo bylo změněno" in textsOfAllWindows() }
        // The dialog is dismissed with POZDĚJI; settings must show the app signed out all the
        // same.
        clickOnTopWindow("POZDĚJI")
        activity.click("Nastavení")
        waitUntil(what = "signed out settings") { activity.signedOutInSettings() }
    }

    @Test
    fun aSessionEndedElsewhereLogsOutWithTheServersMessage() {
        val activity = signedIn()
        // A revoked session leads to the dialog carrying the server's message.
        session.endedBy = "revoked"
        activity.backToMy()
        stepUntil(what = "not authenticated dialog") { "Přihlášení skončilo." in textsOfAllWindows() }
        activity.click("Nastavení")
        waitUntil(what = "signed out settings") { activity.signedOutInSettings() }
    }

    @Test
    fun aRemovedUserIsLoggedOutWithItsDialog() {
        val activity = signedIn()
        // Removing the user from the server makes the next call with its token fail as a missing
        // account.
        StubServers.state.users.remove(jana)
        activity.backToMy()
        stepUntil(what = "user does not exist dialog") { "Účet neexistuje" in textsOfAllWindows() }
        activity.click("Nastavení")
        waitUntil(what = "signed out settings") { activity.signedOutInSettings() }
    }

    @Test
    fun accountDeletionSendsTheConfirmationMailAndLogsOut() {
        val activity = signedIn()
        activity.openEditProfile()
        // This item merges its texts into one description, hence the prefix match.
        activity.clickStartingWith("Zrušení účtu")
        stepUntil(what = "deletion dialog") { "Opravdu chcete zrušit účet?" in textsOfAllWindows() }
        clickOnTopWindow("Zrušit účet")
        stepUntil(what = "e-mail confirmation") { "Zkontrolujte svůj e-mail" in activity.texts() }
        assertTrue(activity.texts().any { "jana@example.com" in it })
        // Exactly one removal request, for this user, and one mail to the user with a link to the
        // removal endpoint.
        assertEquals(listOf(jana.id), StubServers.state.removalRequests)
        assertTrue(StubServers.state.outbox.single { it.to == "jana@example.com" }.link!!.contains("/stubs/account/remove?token="))

        // Leaving the confirmation returns to settings signed out, with the session ended as a
        // logout.
        activity.click("Zpět")
        stepUntil(what = "signed out settings") { activity.signedOutInSettings() }
        assertEquals("logout", session.endedBy)
    }

    @Test
    fun tvLoginOpensTheIdentityTvPage() {
        val activity = signedIn()
        activity.openEditProfile()
        activity.clickStartingWith("Přihlášení na televizi")
        // Filled in by the wait's condition so the URL can be read after it.
        var webView: WebView? = null
        // texts() first: its layout pass composes the Scaffold content that holds the WebView
        stepUntil(what = "tv web view") { activity.texts().isNotEmpty() && activity.navController().currentDestination?.id == R.id.nav_settings_tv_login && lastWebView().also { webView = it } != null }
        val url = shadowOf(webView).lastLoadedUrl
        assertEquals(BuildConfig.IDENTITY_SERVER_URL + "tv", url)
        // The loaded URL is fetched directly too and must answer 200.
        assertEquals(200, (URI(url).toURL().openConnection() as HttpURLConnection).responseCode)
    }
}
