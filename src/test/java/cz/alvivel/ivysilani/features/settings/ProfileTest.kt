/*
 * Drives the profile editor end to end under Robolectric against the stub servers. Each test walks
 * from the My tab through the settings, signs in, opens the profile editor and fills one form. It
 * then checks both the screen and the user record the stub server keeps. openEditProfile is the
 * shared path to the editor, and saveButtonEnabled reads the save button's state from the Compose
 * semantics tree. The user record is looked up again on every read, so checks made after a save
 * see what the server now holds.
 */
package cz.alvivel.ivysilani.features.settings

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.semanticsNodes
import cz.alvivel.ivysilani.signInOnLoginScreen
import cz.alvivel.ivysilani.stepUntil
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.typeIntoTextField
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServers

@RunWith(AppTestRunner::class)
class ProfileTest {

    /**
     * Pairs the AppUnderTest.launch in openEditProfile, so each test starts from its own launched
     * app.
     */
    @After
    fun tearDown() = AppUnderTest.finish()

    /**
     * A getter, not a stored value: each read asks the stub state again, so a check after a save
     * sees the updated record. The !! fails the test if no user has that address.
     */
    private val jana get() = StubServers.state.userByEmail("jana@example.com")!!

    /** Signs in from the settings (the device has no data to migrate) and opens the profile editor. */
    private fun openEditProfile(): MainActivity {
        val activity = AppUnderTest.launch().get()
        // Setting the selected item switches tabs without a tap. The wait then needs both the
        // destination and the rendered entry, so the click below finds its target.
        activity.binding.bottomNav.selectedItemId = R.id.nav_my
        waitUntil(what = "my") { activity.navController().currentDestination?.id == R.id.nav_my && "Nastavení" in activity.texts() }
        activity.click("Nastavení")
        waitUntil(what = "settings") { "Přihlásit se" in activity.texts() }
        activity.click("Přihlásit se")
        // The wait after sign-in needs the signed-in entry "Upravit profil" on the settings
        // destination, not just the destination.
        signInOnLoginScreen()
        stepUntil(what = "signed in settings") { activity.navController().currentDestination?.id == R.id.nav_settings && "Upravit profil" in activity.texts() }
        activity.click("Upravit profil")
        waitUntil(what = "edit profile") { activity.navController().currentDestination?.id == R.id.nav_settings_edit_profile_fragment && "Změnit heslo" in activity.texts() }
        return activity
    }

    /**
     * Takes the first node whose text entries include the save label, then walks from it up
     * through every parent. The button counts as enabled only when no node on that chain carries
     * the Disabled property, so a flag held by an enclosing clickable node is also seen. If no
     * node has the label, first throws and the wait keeps failing.
     */
    private fun saveButtonEnabled(activity: MainActivity) = activity.semanticsNodes()
        .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Uložit změny" } }
        .let { generateSequence(it) { n -> n.parent }.none { n -> n.config.getOrNull(SemanticsProperties.Disabled) != null } }

    @Test
    fun editNameSavesTheNameAndTheSettingsShowIt() {
        val activity = openEditProfile()
        activity.click("Změnit jméno")
        waitUntil(what = "name form") { activity.navController().currentDestination?.id == R.id.nav_edit_name && "Jana" in activity.texts() }
        typeIntoTextField("Jméno", "Johana")
        // The click waits until the typed name has enabled saving, so it is not sent to a disabled
        // button.
        waitUntil(what = "save enabled") { saveButtonEnabled(activity) }
        activity.click("Uložit změny")
        // The toast and the stub user's new first name together show the change reached the
        // server, not just the form.
        stepUntil(what = "back on the profile") { activity.navController().currentDestination?.id == R.id.nav_settings_edit_profile_fragment }
        assertEquals("Jméno bylo změněno.", ShadowToast.getTextOfLatestToast())
        assertEquals("Johana", jana.firstName)
        // Back in the settings, the new first name must show joined with the surname in one text.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil(what = "new name in the settings") { "Johana Nováková" in activity.texts() }
    }

    @Test
    fun changePasswordSetsTheNewPassword() {
        val activity = openEditProfile()
        activity.click("Změnit heslo")
        waitUntil(what = "password form") { activity.navController().currentDestination?.id == R.id.nav_change_password && "Nové heslo" in activity.texts() }
        typeIntoTextField("Současné heslo", "heslo1234")
        typeIntoTextField("Nové heslo", "noveheslo55")
        // No enabled-state wait here: both values, 9 and 11 characters long, pass the
        // six-character rule that the other test shows.
        activity.click("Uložit změny")
        stepUntil(what = "back on the profile") { activity.navController().currentDestination?.id == R.id.nav_settings_edit_profile_fragment }
        assertEquals("Heslo bylo změněno.", ShadowToast.getTextOfLatestToast())
        assertEquals("noveheslo55", jana.password)
    }

    @Test
    fun changePasswordRefusesShortPasswordsAndTheOldOne() {
        val activity = openEditProfile()
        activity.click("Změnit heslo")
        waitUntil(what = "password form") { "Nové heslo" in activity.texts() }
        // Both values have three characters, under the six-character minimum named in the error,
        // so each field shows it and the count reaches 2.
        typeIntoTextField("Současné heslo", "abc")
        typeIntoTextField("Nové heslo", "xyz")
        // each field shows the length rule as its error, and saving is not offered
        waitUntil(what = "length errors") { activity.texts().count { it == "Heslo musí mít alespoň 6 znaků." } == 2 }
        assertTrue(!saveButtonEnabled(activity))

        typeIntoTextField("Současné heslo", "heslo1234")
        // The new password equals the current one; both pass the length rule, so the form submits
        // and the server's answer decides. The refusal comes as a dialog in its own window, hence
        // textsOfAllWindows.
        typeIntoTextField("Nové heslo", "heslo1234")
        activity.click("Uložit změny")
        stepUntil(what = "old password dialog") { "Nesouhlasí stávající heslo." in textsOfAllWindows() }
        clickOnTopWindow("Znovu")
        stepUntil(what = "dialog closed") { "Nesouhlasí stávající heslo." !in textsOfAllWindows() }
        // Dismissing the dialog leaves the form open, and the stored password stays unchanged.
        assertEquals(R.id.nav_change_password, activity.navController().currentDestination?.id)
        assertEquals("heslo1234", jana.password)
    }
}
