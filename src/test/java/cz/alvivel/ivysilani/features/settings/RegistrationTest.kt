/*
 * Covers account registration under Robolectric with native graphics, so texts get real layouts.
 * It tests the Compose form's validation, the confirmation screen's resend link, and the
 * activation link delivered to the running activity as a VIEW intent. openRegistration launches
 * the app, keeps the ActivityController and pauses the Choreographer. fillForm, agree and submit
 * then act on the form through semantics nodes, and register chains them up to the confirmation
 * screen. tapTextPart sends a real touch to a point inside a text link, found through that text's
 * layout. Outcomes are read from the stub servers' users and outbox.
 */
package cz.alvivel.ivysilani.features.settings

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.TextLayoutResult
import cz.alvivel.ivysilani.rootViewsOfAllWindows
import org.robolectric.annotation.GraphicsMode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.scrollAllDown
import cz.alvivel.ivysilani.scrollDownTo
import cz.alvivel.ivysilani.semanticsNodes
import cz.alvivel.ivysilani.signInOnLoginScreen
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.typeIntoTextField
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServers
import java.util.Base64

/** With Robolectric's native graphics: texts are measured (the confirmation's resend link is found by its place in the text). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AppTestRunner::class)
class RegistrationTest {

    /**
     * Pairs the AppUnderTest.launch in openRegistration.
     */
    @After
    fun tearDown() = AppUnderTest.finish()

    /**
     * Assigned in openRegistration. The activation tests pass links to the running activity
     * through its newIntent, so it must be set before them.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun openRegistration(): MainActivity {
        controller = AppUnderTest.launch()
        // frames come as the clock moves (the registration's spinner and dialogs ask for frames endlessly)
        ShadowChoreographer.setPaused(true)
        val activity = controller.get()
        activity.binding.bottomNav.selectedItemId = R.id.nav_my
        waitUntil(what = "my") { activity.navController().currentDestination?.id == R.id.nav_my && "Nastavení" in activity.texts() }
        activity.click("Nastavení")
        waitUntil(what = "settings") { "Zaregistrovat se" in activity.texts() }
        activity.click("Zaregistrovat se")
        waitUntil(what = "registration") { activity.navController().currentDestination?.id == R.id.nav_settings_registration_fragment && "Jméno" in activity.texts() }
        return activity
    }

    /**
     * The defaults give a valid first name and a ten-character password, so only the address must
     * be given.
     */
    private fun fillForm(activity: MainActivity, email: String, firstName: String = "Petr", password: String = "tajneheslo") {
        // A later call can find the form scrolled down by an earlier agree or submit. Each unmet
        // check calls scrollAllDown with -3000, and the let makes the scroll a side step that
        // always yields false.
        waitUntil(what = "form top") { "Jméno" in activity.texts() || scrollAllDown(-3000f).let { false } }
        typeIntoTextField("Jméno", firstName)
        typeIntoTextField("Příjmení", "Novák")
        typeIntoTextField("E-mail", email)
        typeIntoTextField("Heslo", password)
    }

    /** The checkbox of the agreement's row: the toggleable node just before the row's text. */
    private fun agreementBox(activity: MainActivity) = activity.semanticsNodes().let { nodes ->
        val text = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == AGREEMENT } }
        // If the agreement text is absent, indexOfFirst gives -1 and subList throws. If no
        // toggleable node precedes it, last throws.
        nodes.subList(0, text).last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
    }

    private fun agree(activity: MainActivity) {
        activity.scrollDownTo(AGREEMENT)
        // The checkbox's click action is invoked directly rather than through a touch. The wait
        // then confirms the state reads On before the form is submitted.
        agreementBox(activity).config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil(what = "agreement ticked") { agreementBox(activity).config[SemanticsProperties.ToggleableState] == ToggleableState.On }
    }

    /** The form's button (the screen's title says "Registrace" too). */
    private fun registerButton(activity: MainActivity) = activity.semanticsNodes()
        .filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Registrace" } }
        .firstNotNullOfOrNull { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }

    private fun submit(activity: MainActivity) {
        // Each unmet check scrolls further down until the button node exists. Its click action is
        // then invoked directly.
        waitUntil(what = "register button") { registerButton(activity) != null || scrollAllDown().let { false } }
        registerButton(activity)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Taps [part] of a text that finds its links by the place tapped (Compose's ClickableText): a touch
     * at a place that the text's own layout maps to [part], handed to the Compose view that shows it.
     */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun tapTextPart(part: String) {
        // True when any text entry of the node contains the part as a substring, not only as the
        // whole text.
        fun SemanticsNode.hasPart() = config.getOrNull(SemanticsProperties.Text).orEmpty().any { part in it.text }
        // Flattens a view tree depth-first, the view itself before its children.
        fun View.all(): Sequence<View> = sequenceOf(this) + if (this is ViewGroup) (0 until childCount).asSequence().flatMap { getChildAt(it).all() } else emptySequence()
        // Searches every window's views for the Compose root whose unmerged semantics hold the
        // part. Unmerged nodes keep the text on its own node together with its layout action.
        val root = rootViewsOfAllWindows().asSequence().flatMap { it.all() }.filterIsInstance<RootForTest>()
            .first { r -> r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).any { it.hasPart() } }
        val node = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).first { it.hasPart() }
        // The GetTextLayoutResult action adds the node's current layout to the list. Under native
        // graphics this layout has measured glyph positions.
        val layout = mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.first()
        val start = layout.layoutInput.text.text.indexOf(part)
        // Scans the node on a 4-pixel grid, row by row, for the first point whose character offset
        // falls inside the part but not on its first character. For example, a 19-character part
        // starting at index 40 needs an offset in 41..58. A point just before the part, which may
        // map to offset 40, is therefore not taken.
        val place = (0 until node.size.height step 4).asSequence().flatMap { y -> (0 until node.size.width step 4).asSequence().map { x -> Offset(x.toFloat(), y.toFloat()) } }
            .firstOrNull { layout.getOffsetForPosition(it) in start + 1 until start + part.length } ?: throw AssertionError("\"$part\" has no place in its text")
        val screen = IntArray(2).also { (root as View).getLocationOnScreen(it) }
        // Screen coordinates: the root's place on the screen, plus the node's place in the root,
        // plus the grid point.
        val x = screen[0] + node.positionInRoot.x + place.x
        val y = screen[1] + node.positionInRoot.y + place.y
        val time = SystemClock.uptimeMillis()
        // Down and up share one down time and are 50 ms apart, making one short press at the same
        // point.
        listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50).forEach { (action, at) ->
            // the event's raw place is on the screen (Compose reads that), its place relative to the view
            (root as View).dispatchTouchEvent(MotionEvent.obtain(time, at, action, x, y, 0).apply { offsetLocation(-screen[0].toFloat(), -screen[1].toFloat()) })
        }
    }

    /**
     * Chains the whole happy path and returns only once the e-mail confirmation destination shows
     * its heading.
     */
    private fun register(email: String): MainActivity {
        val activity = openRegistration()
        fillForm(activity, email)
        agree(activity)
        submit(activity)
        waitUntil(what = "e-mail confirmation") {
            activity.navController().currentDestination?.id == R.id.nav_settings_registration_email_confirmation && "Zkontrolujte svůj e-mail" in activity.texts()
        }
        return activity
    }

    @Test
    fun registrationSendsTheActivationMailAndTheConfirmationScreenResendsIt() {
        val activity = register("petr@example.com")
        val petr = StubServers.state.userByEmail("petr@example.com")!!
        assertEquals("Petr" to "Novák", petr.firstName to petr.lastName)
        assertFalse(petr.activated)
        assertEquals(1, StubServers.state.outbox.count { it.to == "petr@example.com" })

        // The resend link is one part of a longer text, so it is hit by position. The outbox count
        // for the address then goes from 1 to 2.
        tapTextPart("nechte poslat znovu")
        waitUntil(what = "resent dialog") { "E-mail s odkazem jsme odeslali znovu." in textsOfAllWindows() }
        assertEquals(2, StubServers.state.outbox.count { it.to == "petr@example.com" })
        // the dialog's labelled button closes it
        clickOnTopWindow("OK")
        waitUntil(what = "resent dialog closed") { "E-mail s odkazem jsme odeslali znovu." !in textsOfAllWindows() }
    }

    @Test
    fun registrationRefusesInvalidInputsAndShowsAnExistingAccount() {
        val activity = openRegistration()
        // Submitting the empty form: only the first-name message is checked here.
        submit(activity)
        waitUntil(what = "first name refused") { "Vyplňte prosím alespoň křestní jméno, abychom vás mohli oslovovat." in activity.texts() }

        // Each value breaks one rule: a one-letter name, an address with nothing after the at
        // sign, and a three-letter password under six.
        fillForm(activity, email = "petr@", firstName = "P", password = "abc")
        waitUntil(what = "field errors") {
            activity.texts().containsAll(listOf("Jméno musí obsahovat alespoň 2 znaky.", "Zadejte e-mail ve formátu vas@email.cz", "Heslo musí mít alespoň 6 znaků."))
        }
        // valid fields but no agreement: nothing is sent either
        fillForm(activity, email = "petr@example.com")
        // the password's eye button names what a tap does: show while hidden, hide while shown
        activity.click("Zobrazit heslo")
        waitUntil(what = "password shown") { "Skrýt heslo" in activity.texts() && "Zobrazit heslo" !in activity.texts() }
        submit(activity)
        // The form's text still being there, and no stub user for the address, show the unticked
        // submit went nowhere.
        waitUntil(what = "form") { "Registrace" in activity.texts() }
        assertNull(StubServers.state.userByEmail("petr@example.com"))

        // This address belongs to the stub's existing user, so the server refuses it and a dialog
        // in its own window names the existing account.
        fillForm(activity, email = "jana@example.com")
        agree(activity)
        submit(activity)
        waitUntil(what = "account exists dialog") { "Účet už existuje" in textsOfAllWindows() }
        clickOnTopWindow("OK")
        waitUntil(what = "dialog closed") { "Účet už existuje" !in textsOfAllWindows() }
        assertEquals(R.id.nav_settings_registration_fragment, activity.navController().currentDestination?.id)
        // the form is no longer busy: its button can be used again with another address
        waitUntil(what = "register button enabled") { registerButton(activity)?.let { SemanticsProperties.Disabled !in it.config } ?: scrollAllDown().let { false } }
        // Still the one pre-existing user: neither refused attempt created an account.
        assertEquals(1, StubServers.state.users.size)
    }

    @Test
    fun activationLinkActivatesTheAccountAndRefusesAUsedOrForgedOne() {
        val activity = register("petr@example.com")
        // The last mail to the address holds the activation link; its token query parameter is
        // reused below.
        val link = StubServers.state.outbox.last { it.to == "petr@example.com" }.link!!

        // Delivers the link to the running activity as a VIEW intent, as opening it from a mail
        // would.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        waitUntil(what = "login after activation") { activity.navController().currentDestination?.id == R.id.nav_settings_login_fragment }
        assertEquals("Registrace byla dokončena, můžete se přihlásit.", ShadowToast.getTextOfLatestToast())
        assertTrue(StubServers.state.userByEmail("petr@example.com")!!.activated)

        // the link once more: the server refuses it, as it was used
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        waitUntil(what = "failure dialog") { "Aktivace se nezdařila" in textsOfAllWindows() }
        clickOnTopWindow("OK")
        waitUntil(what = "failure dialog closed") { "Aktivace se nezdařila" !in textsOfAllWindows() }

        // a token whose claims were changed: its signature no longer holds
        val (header, payload, signature) = Uri.parse(link).getQueryParameter("token")!!.split('.')
        val user = StubServers.state.userByEmail("petr@example.com")!!
        val forgedPayload = String(Base64.getUrlDecoder().decode(payload)).replace(user.id, user.id + "x")
            .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
        // Everything from "token=" on is replaced by the forged token; the part of the link before
        // it is kept.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link.substringBefore("token=") + "token=$header.$forgedPayload.$signature")))
        waitUntil(what = "ineligible dialog") { "Účet nelze aktivovat" in textsOfAllWindows() }
        // This dialog's button leads back to the registration form rather than only closing.
        clickOnTopWindow("POKRAČOVAT K REGISTRACI")
        waitUntil(what = "registration") { activity.navController().currentDestination?.id == R.id.nav_settings_registration_fragment }
    }

    @Test
    fun activationLinkWhileSignedInOffersToSignOut() {
        val activity = register("petr@example.com")
        // The new account is left unactivated while signInOnLoginScreen signs in. The link then
        // arrives with someone already signed in.
        activity.click("Zpět")
        waitUntil(what = "settings") { activity.navController().currentDestination?.id == R.id.nav_settings && "Přihlásit se" in activity.texts() }
        activity.click("Přihlásit se")
        signInOnLoginScreen()
        waitUntil(what = "signed in") { activity.navController().currentDestination?.id == R.id.nav_settings && "Upravit profil" in activity.texts() }

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(StubServers.state.outbox.last { it.to == "petr@example.com" }.link)))
        waitUntil(what = "activated dialog") { "Účet byl aktivován" in textsOfAllWindows() }
        assertTrue(StubServers.state.userByEmail("petr@example.com")!!.activated)
        clickOnTopWindow("ANO")
        // Confirming in the dialog ends on the login screen; the wait also requires the dialog to
        // be gone.
        waitUntil(what = "login") { activity.navController().currentDestination?.id == R.id.nav_settings_login_fragment && "Účet byl aktivován" !in textsOfAllWindows() }
    }

    private companion object {
        /**
         * The exact agreement text, used both to scroll to the row and to locate its checkbox.
         */
        const val AGREEMENT = "Souhlasím s podmínkami a zásadami používání účtu."
    }
}
