/*
 * Exercises the search screen against the stub servers: typing a keyword, switching between the
 * POŘADY and DÍLY result tabs, the playable-only filter, keyword length messages and the
 * recent-keyword history. Every test starts from openSearch, which launches MainActivity, waits
 * for home and navigates to search. Results are checked by their visible texts, while opened
 * results are checked by the back stack entry's destination and arguments, since the destination
 * screen itself is not rendered here. Overflow menu items sit in a separate window, so
 * openMenuItem polls all windows and clicks the top one.
 */
package cz.alvivel.ivysilani.features.search

import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.close
import org.robolectric.android.controller.ActivityController
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.stepUntil
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.typeText
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class SearchTest {

    /**
     * Set by launch() so tearDown can close the activity; null when a test never launched one.
     */
    private var app: ActivityController<MainActivity>? = null

    private fun launch(): MainActivity {
        return AppUnderTest.launch().also { app = it }.get()
    }

    @After
    fun tearDown() {
        // Closes this test's activity before finishing AppUnderTest.
        app?.close()
        AppUnderTest.finish()
    }

    /**
     * Waits for the Search control on home before clicking it, then for both the search
     * destination and its hint text, so callers can type straight away.
     */
    private fun openSearch(): MainActivity {
        val activity = launch()
        waitUntil(what = "home") { "Search" in activity.texts() }
        activity.click("Search")
        waitUntil(what = "search screen") { activity.navController().currentDestination?.id == R.id.nav_search && "Hledat pořady a díly" in activity.texts() }
        return activity
    }

    private fun MainActivity.back() = onBackPressedDispatcher.onBackPressed()

    /** Where the navigation went (the destination's screen itself is not rendered here). */
    private fun MainActivity.destination() = navController().currentBackStackEntry!!.let { it.destination.id to it.arguments }

    /**
     * Waits until the popup has closed again, so later texts() reads see the screen without the
     * menu.
     */
    private fun MainActivity.openMenuItem(text: String) {
        click("Zobrazit další možnosti")
        stepUntil(what = "menu item $text") { text in textsOfAllWindows() }
        clickOnTopWindow(text)
        stepUntil(what = "menu closed") { text !in textsOfAllWindows() }
    }

    @Test
    fun typingFindsShowsAndEpisodesAndAResultOpensItsEpisodeOrShow() {
        val activity = openSearch()
        // A partial keyword: the show containing it must be found while an unrelated title such as
        // Letní byt is not listed.
        activity.typeText("lhot")
        waitUntil(what = "shows found") { "Případy z Horní Lhoty" in activity.texts() }
        assertFalse("Letní byt" in activity.texts())
        activity.click("DÍLY")
        waitUntil(what = "episodes found") { "Noční vlak" in activity.texts() }
        assertFalse("Letní byt" in activity.texts())

        activity.click("Noční vlak")
        // Read right after the click: the episode id is passed as a Parcelable under episodeId.
        val (episodeScreen, episodeArgs) = activity.destination()
        assertEquals(R.id.nav_episode, episodeScreen)
        assertEquals(EpisodeId("E102"), episodeArgs!!.getParcelable<EpisodeId>("episodeId"))
        activity.back()
        waitUntil(what = "back on search") { "Noční vlak" in activity.texts() }
        activity.click("POŘADY")
        waitUntil(what = "shows again") { "Případy z Horní Lhoty" in activity.texts() }
        activity.click("Případy z Horní Lhoty")
        val (showScreen, showArgs) = activity.destination()
        assertEquals(R.id.nav_show, showScreen)
        // The show argument is a ShowId whose sidp must be S1.
        assertEquals("S1", showArgs!!.getParcelable<ShowId>("showId")!!.sidp)
    }

    @Test
    fun onlyPlayableFilterNarrowsTheResultsAndIsKept() {
        val activity = openSearch()
        activity.typeText("lhot")
        waitUntil(what = "tabs") { "DÍLY" in activity.texts() }
        activity.click("DÍLY")
        waitUntil(what = "all episodes") { "Zimní cesta" in activity.texts() && "Noční vlak" in activity.texts() }

        // With the filter on, the unplayable Zimní cesta drops out while Noční vlak stays.
        activity.openMenuItem("Jen přehratelné")
        waitUntil(what = "playable episodes only") { "Zimní cesta" !in activity.texts() && "Noční vlak" in activity.texts() }

        // kept: the search opened again searches playable episodes only
        activity.back()
        waitUntil(what = "home") { activity.navController().currentDestination?.id == R.id.nav_home && "Search" in activity.texts() }
        activity.click("Search")
        // typeText is retried inside the wait: runCatching turns a throw, for instance before the
        // field is ready, into another poll instead of a failure.
        waitUntil(what = "search again") { activity.navController().currentDestination?.id == R.id.nav_search && runCatching { activity.typeText("lhot") }.isSuccess }
        waitUntil(what = "tabs") { "DÍLY" in activity.texts() }
        activity.click("DÍLY")
        // The filter was not set again, so only the playable Noční vlak must be listed.
        waitUntil(what = "playable episodes only, again") { "Noční vlak" in activity.texts() }
        assertFalse("Zimní cesta" in activity.texts())
    }

    @Test
    fun aTooShortKeywordSearchesNothingAndAnUnknownOneFindsNothing() {
        val activity = openSearch()
        // Two characters are fewer than the three the message asks for, so no results are shown.
        activity.typeText("lh")
        waitUntil(what = "too short") { "Zadejte alespoň tři znaky." in activity.texts() }
        // A keyword that matches nothing shows the empty result with its heading and hint.
        activity.typeText("qwxz")
        waitUntil(what = "nothing found") { "Zkuste hledat jiné slovo." in activity.texts() }
        assertTrue("Nic jsme nenašli" in activity.texts())
    }

    @Test
    fun theKeywordOfAnOpenedResultIsListedReusedAndDeleted() {
        val activity = openSearch()
        // History is empty in a fresh app, so its heading is absent at first.
        assertFalse("NAPOSLEDY HLEDANÉ" in activity.texts())
        activity.typeText("řeka")
        waitUntil(what = "show found") { "Řeka života" in activity.texts() }
        // The keyword is used to open a result before history is checked.
        activity.click("Řeka života")
        assertEquals(R.id.nav_show, activity.destination().first)
        activity.back()
        waitUntil(what = "back on search") { "Řeka života" in activity.texts() }

        // Zavřít clears the search and brings up the recent keywords, řeka among them.
        activity.click("Zavřít")
        waitUntil(what = "recent keywords") { "NAPOSLEDY HLEDANÉ" in activity.texts() && "řeka" in activity.texts() }
        // Tapping a recent keyword runs that search again.
        activity.click("řeka")
        waitUntil(what = "recent keyword searched") { "Řeka života" in activity.texts() }

        activity.click("Zavřít")
        waitUntil(what = "recent keywords again") { "NAPOSLEDY HLEDANÉ" in activity.texts() }
        // Deleting the history from the overflow menu shows a confirmation and removes the keyword
        // from the list.
        activity.openMenuItem("Smazat historii hledání")
        waitUntil(what = "history deleted") { "Historie hledání byla smazána." in activity.texts() }
        assertFalse("řeka" in activity.texts())
    }
}
