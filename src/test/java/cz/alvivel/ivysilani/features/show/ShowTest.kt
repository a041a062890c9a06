/*
 * Exercises the show detail screen under Robolectric against the stub servers. It covers episodes
 * by season, the related and bonus tabs, opening an episode, the toolbar title after scrolling,
 * and the favourite toggle with its server state. It also covers the overflow menu's share,
 * playable filter and episode sort. openShow and openShowFromCategory reach a show from the home
 * screen or through a category. The activity extensions listsFirst and menuItem serve the menu
 * test, which checks that the chosen sort order carries over to a second show.
 */
package cz.alvivel.ivysilani.features.show

import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.features.episode.presentation.EpisodeFragmentArgs
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.framesByTheClock
import cz.alvivel.ivysilani.chooseInDialog
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.scrollAllDown
import cz.alvivel.ivysilani.semanticsNodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cz.alvivel.ivysilani.shared.networking.UrlConstants
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.server.StubServers

@RunWith(AppTestRunner::class)
class ShowTest {
    @After
    fun tearDown() = AppUnderTest.finish()

    /** Launches the app and opens the show from its card on the home screen (the last node with its title: the hero comes first). */
    private fun openShow(title: String): MainActivity {
        val activity = AppUnderTest.launch().get()
        // Waits for one known home title before clicking, so the card is composed by the time
        // clickOnTopWindow looks for it.
        waitUntil(what = "home rows") { "Dům u tří lip" in activity.texts() }
        clickOnTopWindow(title)
        waitUntil(what = "show detail") { activity.navController().currentDestination?.id == R.id.nav_show }
        return activity
    }

    /**
     * True only when both are present and a comes first; a missing one gives false rather than a
     * wrong order.
     */
    private fun List<String>.isBefore(a: String, b: String) = a in this && b in this && indexOf(a) < indexOf(b)

    @Test
    fun showListsEpisodesBySeasonRelatedShowsAndBonusesAndOpensAnEpisode() {
        val activity = openShow("Dům u tří lip")
        // The season heading must precede its episode in reading order.
        waitUntil(what = "episodes by season") { activity.texts().isBefore("1. řada", "Stěhování") && "Svatba" in activity.texts() }
        activity.click("PODOBNÉ POŘADY")
        waitUntil(what = "related shows") { "Případy z Horní Lhoty" in activity.texts() }
        activity.click("BONUSY")
        waitUntil(what = "bonuses") { "Rozhovor s herci" in activity.texts() }

        activity.click("DÍLY")
        waitUntil(what = "episodes tab") { "Svatba" in activity.texts() }
        activity.click("Svatba")
        waitUntil(what = "episode detail") { activity.navController().currentDestination?.id == R.id.nav_episode }
        // The episode id is read back from the arguments of the current back-stack entry; the !!
        // fail the test if there are none.
        val args = EpisodeFragmentArgs.fromBundle(activity.navController().currentBackStackEntry!!.arguments!!)
        assertEquals("E701", args.episodeId!!.value)
        waitUntil(what = "episode content") { "Nejstarší dcera se vdává." in activity.texts() }
    }

    /** On a short screen the page scrolls past the hero: the toolbar then shows the show's title. */
    @Test
    @Config(qualifiers = "w411dp-h560dp")
    fun scrolledPastTheHeroTheToolbarShowsTheShowTitle() {
        val activity = AppUnderTest.launch().get()
        waitUntil(what = "home hero") { "Případy z Horní Lhoty" in activity.texts() }
        activity.click("Přehrát")
        waitUntil(what = "show detail") { activity.navController().currentDestination?.id == R.id.nav_show && activity.texts().any { it.startsWith("Detektivní seriál") } }
        // the hero's logo names the show; a text with its title shows in the toolbar only
        fun titleShown() = activity.semanticsNodes().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Případy z Horní Lhoty" } }
        // First, over the hero, no text node carries the title. Then each unmet check scrolls down
        // by 100 until one appears.
        waitUntil(what = "no title over the hero") { !titleShown() }
        waitUntil(what = "the title in the toolbar") { titleShown() || scrollAllDown(100f).let { false } }
    }

    @Test
    fun favouriteToggleAddsAndRemovesTheShowOnTheServerAndTheMyTabListsIt() {
        val activity = openShow("Dům u tří lip")
        waitUntil(what = "favourite state") { "Přidat do oblíbených" in activity.texts() }
        activity.click("Přidat do oblíbených")
        waitUntil(what = "added") { "Odebrat z oblíbených" in activity.texts() }
        // Any stored favourites collection holding "S7" counts, whatever its key.
        assertTrue(StubServers.state.favourites.values.any { "S7" in it })
        activity.click("Odebrat z oblíbených")
        waitUntil(what = "removed") { "Přidat do oblíbených" in activity.texts() }
        assertTrue(StubServers.state.favourites.values.none { "S7" in it })
        activity.click("Přidat do oblíbených")
        waitUntil(what = "added again") { "Odebrat z oblíbených" in activity.texts() }

        // After the show is added again, the My tab must list it.
        activity.binding.bottomNav.selectedItemId = R.id.nav_my
        waitUntil(what = "my tab lists the favourite") { activity.navController().currentDestination?.id == R.id.nav_my && "Dům u tří lip" in activity.texts() }
    }

    /** The show opened from its card in its category (frames by the clock: its ⋮ menu is a popup). */
    private fun openShowFromCategory(category: String, title: String): MainActivity {
        val activity = AppUnderTest.launch().get()
        framesByTheClock()
        activity.binding.bottomNav.selectedItemId = R.id.nav_categories
        waitUntil(what = "categories") { category in activity.texts() }
        activity.click(category)
        waitUntil(what = "category's shows") { activity.navController().currentDestination?.id == R.id.nav_category_detail && title in activity.texts() }
        activity.click(title)
        waitUntil(what = "show detail") { activity.navController().currentDestination?.id == R.id.nav_show }
        return activity
    }

    /** [first] is listed above [second] (or [second] is not composed yet: below the screen). */
    private fun MainActivity.listsFirst(first: String, second: String) =
        waitUntil(what = "$first above $second") { texts().firstOrNull { it == first || it == second } == first }

    private fun MainActivity.menuItem(text: String) {
        // The menu is opened anew for each item, and the item is clicked in the popup's own
        // window.
        click("Zobrazit další možnosti")
        waitUntil(what = "menu item $text") { text in textsOfAllWindows() }
        clickOnTopWindow(text)
    }

    @Test
    fun theMenuSharesTheShowFiltersPlayableEpisodesAndSortsThemKeepingTheOrder() {
        val activity = openShowFromCategory("Seriály", "Případy z Horní Lhoty")
        // with no order chosen the stored default (by last broadcast) lists the newest first
        activity.listsFirst("Zimní cesta", "Stará studna")

        activity.menuItem("Sdílet")
        // The share is started as a chooser whose wrapped intent sits in EXTRA_INTENT. Its text is
        // the title, a space, and the share URL followed by the show's slug.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals("Případy z Horní Lhoty ${UrlConstants.SHARE_URL}pripady-z-horni-lhoty", share.getStringExtra(Intent.EXTRA_TEXT))

        // share closes the menu, so it is opened again for the next item
        waitUntil(what = "menu closed") { "Jen přehratelné" !in textsOfAllWindows() }
        activity.menuItem("Jen přehratelné")
        // "Zimní cesta", listed first before, is filtered out while "Dožínky" stays.
        waitUntil(what = "only playable episodes") { "Dožínky" in activity.texts() && "Zimní cesta" !in activity.texts() }

        activity.menuItem("Seřadit díly")
        waitUntil(what = "sort dialog") { "Od nejstarších" in textsOfAllWindows() }
        chooseInDialog("Od nejstarších")
        clickOnTopWindow("VYBRAT")
        // After the oldest-first choice, "Stará studna" comes above "Dožínky".
        activity.listsFirst("Stará studna", "Dožínky")

        // the order is kept for the next show opened (a magazine: newest first by its own default)
        activity.navController().popBackStack(R.id.nav_categories, false)
        waitUntil(what = "categories") { activity.navController().currentDestination?.id == R.id.nav_categories && "Sport" in activity.texts() }
        activity.click("Sport")
        waitUntil(what = "sport shows") { activity.navController().currentDestination?.id == R.id.nav_category_detail && "Sportovní magazín" in activity.texts() }
        activity.click("Sportovní magazín")
        waitUntil(what = "magazine") { activity.navController().currentDestination?.id == R.id.nav_show }
        activity.listsFirst("Zimní sezóna", "Jarní sezóna")
    }
}
