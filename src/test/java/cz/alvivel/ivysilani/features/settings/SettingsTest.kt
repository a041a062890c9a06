/*
 * Checks the settings screen under Robolectric. It covers chooser dialogs whose picks are stored
 * and shown again on a freshly opened screen, and the dark-mode switch. It also covers the
 * issue-report form's validation and the ticket the stub server receives, and the privacy entry's
 * navigation. openSettings launches the app, or reuses a given activity, records the launched
 * controller in app and walks to the settings. choose drives one chooser dialog from opening to
 * confirmation, and tearDown closes the recorded controller before ending the app.
 */
package cz.alvivel.ivysilani.features.settings

import androidx.appcompat.app.AppCompatDelegate
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.close
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.scrollAllDown
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.typeIntoTextField
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServers

@RunWith(AppTestRunner::class)
class SettingsTest {

    /**
     * Null until openSettings launches the app. A call that passes an existing activity leaves it
     * unchanged.
     */
    private var app: ActivityController<MainActivity>? = null

    // the activity ends with its test: a later test's dark mode would recreate it, and its audio
    // widget would unregister a receiver from before Robolectric's reset
    @After
    fun tearDown() {
        app?.close()
        AppUnderTest.finish()
    }

    /**
     * The default argument launches a new app and records its controller. Passing an activity only
     * navigates again, as the persistence test does on the same activity.
     */
    private fun openSettings(activity: MainActivity = AppUnderTest.launch().also { app = it }.get()): MainActivity {
        activity.binding.bottomNav.selectedItemId = R.id.nav_my
        waitUntil(what = "my") { activity.navController().currentDestination?.id == R.id.nav_my && "Nastavení" in activity.texts() }
        activity.click("Nastavení")
        waitUntil(what = "settings") { activity.navController().currentDestination?.id == R.id.nav_settings && "Tmavý režim" in activity.texts() }
        return activity
    }

    /** Picks [option] in the chooser dialog of the settings item [item]. */
    private fun choose(item: String, option: String) {
        clickOnTopWindow(item)
        // The confirm button "VYBRAT" shows only while a chooser is open, so its presence and
        // absence mark the dialog opening and closing.
        waitUntil(what = "$item chooser") { "VYBRAT" in textsOfAllWindows() }
        clickOnTopWindow(option)
        clickOnTopWindow("VYBRAT")
        waitUntil(what = "$item chooser closed") { "VYBRAT" !in textsOfAllWindows() }
    }

    @Test
    fun choicesAreKeptInDataStoreShownAgainAndDarkModeApplied() {
        val activity = openSettings()
        choose("Kvalita videa", "Nízká")
        choose("Titulky", "Zapnuto")
        choose("Zvuk", "Audiopopis")
        choose("Upozornění", "Vypnuto")
        choose("Automatické přehrávání", "Vypnuto")

        // a new settings screen reads them back from DataStore
        activity.onBackPressedDispatcher.onBackPressed()
        openSettings(activity)
        // Each item's text joins its label and the chosen value, for example "Zvuk, zvoleno:
        // Audiopopis".
        val expected = listOf("Kvalita videa, zvoleno: Nízká", "Titulky, zvoleno: Zapnuto", "Zvuk, zvoleno: Audiopopis",
            "Upozornění, zvoleno: Vypnuto", "Automatické přehrávání, zvoleno: Vypnuto")
        waitUntil(what = "saved choices") { activity.texts().containsAll(expected) }

        choose("Tmavý režim", "Zapnuto")
        // The choice sets AppCompatDelegate's default night mode, so the check reads it there
        // rather than from the screen.
        waitUntil(what = "dark mode applied") { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) // process-wide: back to the app's default for the next test
    }

    @Test
    fun reportIssueSendsJiraCreateWithTheTypedFields() {
        val activity = openSettings()
        scrollAllDown()
        waitUntil(what = "about section") { "Nahlásit problém" in activity.texts() }
        activity.click("Nahlásit problém")
        waitUntil(what = "report form") { activity.navController().currentDestination?.id == R.id.nav_report_issue && "Odeslat" in activity.texts() }
        typeIntoTextField("Popis problému", "Video se zasekává.")
        typeIntoTextField("E-mail", "divak@example.com")
        activity.click("Odeslat")
        waitUntil(what = "sent") { "Děkujeme, hlášení bylo odesláno." in textsOfAllWindows() }

        // single() fails unless exactly one ticket arrived. Its fields are then read by key from
        // what the stub stored.
        val ticket = StubServers.state.tickets.single()
        assertEquals("divak@example.com", ticket["email"])
        // The type is not entered in the form, so the app itself supplies "service".
        assertEquals("service", ticket["type"])
        assertTrue(ticket["description"].toString().contains("Video se zasekává."))
        clickOnTopWindow("OK")
        waitUntil(what = "back to settings") { activity.navController().currentDestination?.id == R.id.nav_settings }
    }

    @Test
    fun reportIssueRefusesAMissingOrMalformedField() {
        val activity = openSettings()
        scrollAllDown()
        waitUntil(what = "about section") { "Nahlásit problém" in activity.texts() }
        activity.click("Nahlásit problém")
        waitUntil(what = "report form") { "Odeslat" in activity.texts() }
        activity.click("Odeslat")
        // With both fields empty, a single submit shows both field messages at once.
        waitUntil(what = "errors") { activity.texts().containsAll(listOf("Popište prosím problém.", "Vyplňte prosím svůj e-mail.")) }
        typeIntoTextField("Popis problému", "Nejde zvuk.")
        typeIntoTextField("E-mail", "divak.example.com")
        activity.click("Odeslat")
        // The filled description clears its message, while the address without an at sign gets the
        // format message. No ticket reaches the stub.
        waitUntil(what = "email error") { "Zadejte e-mail ve formátu vas@email.cz" in activity.texts() && "Popište prosím problém." !in activity.texts() }
        assertTrue(StubServers.state.tickets.isEmpty())
    }

    @Test
    fun privacyEntryOpensTheCookieScreens() {
        val activity = openSettings()
        scrollAllDown()
        waitUntil(what = "about section") { "Soukromí a ochrana dat" in activity.texts() }
        activity.click("Soukromí a ochrana dat")
        // Only the destination is checked, not the cookie screen's contents.
        waitUntil(what = "cookies main") { activity.navController().currentDestination?.id == R.id.nav_settings_cookies_main }
    }
}
