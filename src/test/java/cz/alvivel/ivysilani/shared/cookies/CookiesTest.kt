/*
 * Exercises the cookie consent flow against StubServers, whose state records each consent the app
 * posts; received lists the categories of each post, oldest first. A test either starts fresh, so
 * that the consent dialog appears over home, or seeds CookiesRepository through Koin's
 * GlobalContext before launch. The dialog has a window of its own, so dialogNodes collects the
 * Compose roots of every showing Robolectric dialog, measures them and reads their unmerged
 * semantics. clickInDialog climbs from the matching text node to the nearest clickable ancestor.
 * Other screens are read through the shared texts, click and semanticsNodes helpers.
 */
package cz.alvivel.ivysilani.shared.cookies

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.semanticsNodes
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import cz.alvivel.ivysilani.shared.data.CookiesRepository
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import cz.alvivel.ivysilani.utils.AppUuidProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServers

@RunWith(AppTestRunner::class)
class CookiesTest {

    @After
    fun tearDown() = AppUnderTest.finish()

    /**
     * Copies the "categories" value of each recorded consent while holding the monitor of
     * StubServers.state.
     */
    private val received get() = synchronized(StubServers.state) { StubServers.state.cookieConsents.map { it["categories"] } }
    /**
     * A getter, so each access resolves the repository from the current Koin context instead of
     * keeping one instance for the whole test class.
     */
    private val repository get() = GlobalContext.get().get<CookiesRepository>()

    @Test
    fun firstStartDialogOverHomeAcceptAllSendsAllCategories() {
        val activity = AppUnderTest.launch().get()
        waitUntil(what = "the consent dialog over home") { "Přijmout vše" in dialogTexts() }
        // The dialog covers home without navigating, so home stays the current destination.
        assertEquals(R.id.nav_home, activity.navController().currentDestination?.id)
        clickInDialog("Přijmout vše")
        waitUntil(what = "the consent sent") { received.isNotEmpty() }
        // Accepting all must send exactly one consent with the three categories in this order.
        assertEquals(listOf(listOf("necessary", "analytics", "preferences")), received)
        // Invoking AppUuidProvider as a function yields the id that the first post must carry as
        // consentId.
        assertEquals(GlobalContext.get().get<AppUuidProvider>()(), StubServers.state.cookieConsents[0]["consentId"])
        waitUntil(what = "the dialog gone") { dialogTexts().isEmpty() }
    }

    @Test
    fun declineAllSendsOnlyTheNecessaryCategory() {
        AppUnderTest.launch().get()
        waitUntil(what = "the consent dialog") { "Odmítnout vše" in dialogTexts() }
        clickInDialog("Odmítnout vše")
        waitUntil(what = "the consent sent") { received.isNotEmpty() }
        // Declining must send one consent that holds only "necessary".
        assertEquals(listOf(listOf("necessary")), received)
    }

    @Test
    fun dialogSettingsOpensCookiesWhereOneCategoryIsToggledSavedAndSent() {
        val activity = AppUnderTest.launch().get()
        waitUntil(what = "the consent dialog") { "Nastavení" in dialogTexts() }
        clickInDialog("Nastavení")
        // The settings button must both navigate to the cookies screen and send a consent, so both
        // are polled together; the next assertion shows that the consent is a decline.
        waitUntil(what = "cookies, decline sent") { activity.navController().currentDestination?.id == R.id.nav_settings_cookies_main && received.isNotEmpty() }
        // The rows come in the order technical, analytics, preferences, so index 1 below opens
        // analytics.
        waitUntil(what = "the category rows") { categoryRows(activity).size == 3 }
        assertEquals(listOf(listOf("necessary")), received)
        categoryRows(activity)[1].config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil(what = "analytics detail") { "Analytické cookies" in activity.texts() && switchState(activity) == ToggleableState.Off }
        // The first toggleable node on the detail screen is the analytics switch; clicking it
        // turns it on and must send a second consent.
        activity.semanticsNodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil(what = "the change sent") { received.size == 2 && switchState(activity) == ToggleableState.On }
        assertEquals(listOf("necessary", "analytics"), received[1])
        // The change is also stored: the repository reports ANALYTICS as enabled.
        assertTrue(runBlocking { repository.getCookiesConsentById(CookiesConsent.ANALYTICS.id).first().enabled })
    }

    @Test
    fun settingsCookiesListAllSdks() {
        // Marking consent completed before launch keeps the dialog out of the way, as the last
        // test shows a completed consent brings no dialog.
        runBlocking { repository.saveCookiesConsentCompleted(true) }
        val activity = AppUnderTest.launch().get()
        activity.binding.bottomNav.selectedItemId = R.id.nav_my
        waitUntil(what = "my") { "Nastavení" in activity.texts() }
        activity.click("Nastavení")
        waitUntil(what = "settings") { activity.navController().currentDestination?.id == R.id.nav_settings }
        // The privacy row may lie below the visible area: up to ten times, the first scrollable
        // node is scrolled by 1500 and waitUntil runs with an always-true condition before the
        // texts are checked again.
        repeat(10) {
            if ("Soukromí a ochrana dat" !in activity.texts()) {
                activity.semanticsNodes().first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.config[SemanticsActions.ScrollBy].action!!(0f, 1500f)
                waitUntil { true }
            }
        }
        activity.click("Soukromí a ochrana dat")
        waitUntil(what = "cookies") { "Seznam SDK" in activity.texts() }
        // The cookies screen must show a line starting with the consent-id prefix.
        assertTrue(activity.texts().any { it.startsWith("ID souhlasu: ") })
        activity.click("Seznam SDK")
        waitUntil(what = "the SDK list") { "NielsenAppSDK Android" in activity.texts() && "ExoPlayer DASH" in activity.texts() }
    }

    @Test
    fun failedSendLeavesTheLastSynchronizationFlagFalse() {
        AppUnderTest.launch()
        waitUntil(what = "the consent dialog") { "Přijmout vše" in dialogTexts() }
        // The failure is switched on only once the dialog is up, so only the accept post fails.
        StubServers.state.cookieConsentDown = true
        clickInDialog("Přijmout vše")
        // Completion is saved despite the failed send, while the sync flag must read false; the
        // server records nothing.
        waitUntil(what = "completed, sync failed") {
            runBlocking { repository.getCookiesConsentCompletedFlow().first() && !repository.isLastSynchronizationSuccessful().first() }
        }
        assertTrue(received.isEmpty())
    }

    @Test
    fun startAfterAFailedSendSendsTheStoredConsentAgainWithoutTheDialog() {
        runBlocking {
            // Seeds the state a failed send leaves behind: analytics on, consent completed, last
            // synchronization unsuccessful.
            repository.saveCookiesConsentChange(CookiesConsent.ANALYTICS, true)
            repository.saveCookiesConsentCompleted(true)
            repository.saveLastSynchronizationSuccessful(false)
        }
        val activity = AppUnderTest.launch().get()
        // On launch the stored consent is sent again without any user action, and the flag becomes
        // true.
        waitUntil(what = "the consent sent again") { received.isNotEmpty() && runBlocking { repository.isLastSynchronizationSuccessful().first() } }
        assertEquals(listOf(listOf("necessary", "analytics")), received)
        // waitUntil fails on timeout, so isFailure means no dialog text appeared within 2 000 ms.
        assertTrue("no dialog once completed", runCatching { waitUntil(timeoutMs = 2_000) { dialogTexts().isNotEmpty() } }.isFailure)
    }

    /**
     * Returns the toggle state of the first node that has one, or null when no switch is shown.
     */
    private fun switchState(activity: android.app.Activity) =
        activity.semanticsNodes().firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }

    /** The category rows: their texts are cleared from semantics (clearAndSetSemantics), in order technical, analytics, preferences. */
    private fun categoryRows(activity: android.app.Activity) =
        activity.semanticsNodes().filter { it.config.isClearingSemantics && it.config.getOrNull(SemanticsActions.OnClick) != null }

    /**
     * Depth-first collection of every Compose root under a view; only ViewGroups are descended
     * into.
     */
    private fun View.composeRoots(): List<RootForTest> =
        if (this is RootForTest) listOf(this) else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).composeRoots() } else emptyList()

    /** The semantics nodes of the dialogs shown (a Compose Dialog has a window of its own). */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun dialogNodes(): List<SemanticsNode> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { it.window!!.decorView.composeRoots() }
            .onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    /**
     * Empty when no dialog is showing, which the tests take as the dialog being gone.
     */
    private fun dialogTexts() = dialogNodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * first throws NoSuchElementException when no dialog node has exactly this text.
     */
    private fun clickInDialog(text: String) {
        var node: SemanticsNode? = dialogNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // The node carrying the text may have no OnClick when a parent such as a button owns the
        // click, so the loop walks up; if no ancestor is clickable, node ends null and the !!
        // throws.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
