package cz.alvivel.ivysilani.features.home

import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.scrollDownTo
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerFullscreenActivity
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers

@RunWith(AppTestRunner::class)
class HomeTest {

    @After
    fun tearDown() = AppUnderTest.finish()

    private fun home(): MainActivity = AppUnderTest.launch().get().also { activity ->
        waitUntil(what = "home") { "Nově v archivu" in activity.texts() && "Případy z Horní Lhoty" in activity.texts() }
    }

    /** Taps [text] and checks that it navigates to [destination]; back home before that screen is drawn (its content is its own job's). */
    private fun MainActivity.tapOpens(text: String, destination: Int) {
        click(text)
        assertEquals(destination, navController().currentDestination?.id)
        navController().popBackStack()
        waitUntil(what = "back home") { navController().currentDestination?.id == R.id.nav_home }
    }

    @Test
    fun heroAndRowsShowAndRowsPageInAsTheUserScrolls() {
        val activity = home()
        // the last row is on the third page of rows (5 a page): it comes only as the list is scrolled
        assertFalse("Rodinné ságy" in activity.texts())
        activity.scrollDownTo("Rodinné ságy")
    }

    @Test
    fun cardsOpenTheEpisodeAndTheShow() {
        val activity = home()
        activity.tapOpens("Dožínky", R.id.nav_episode)
        activity.scrollDownTo("Dům u tří lip")
        activity.tapOpens("Dům u tří lip", R.id.nav_show)
    }

    @Test
    fun heroButtonOpensTheShowAndALiveHeroThePlayer() {
        val activity = home()
        activity.tapOpens("Přehrát", R.id.nav_show)

        StubServers.state.hero = mapOf("live" to "ch1")
        activity.binding.bottomNav.selectedItemId = R.id.nav_categories
        waitUntil(what = "categories tab") { activity.navController().currentDestination?.id == R.id.nav_categories }
        activity.binding.bottomNav.selectedItemId = R.id.nav_home
        waitUntil(what = "live hero") { "Živě" in activity.texts() }
        activity.click("Živě")
        waitUntil(what = "player started") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(CtPlayerFullscreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun rowDetailShowsTheRowsItemsPaged() {
        val activity = home()
        activity.scrollDownTo("Všechny díly")
        activity.click("Všechny díly")
        waitUntil(what = "row detail") { activity.navController().currentDestination?.id == R.id.nav_home_block_detail && "Stará studna" in activity.texts() }
        // 16 items, 10 a page: the last ones are on the second page
        activity.scrollDownTo("Jarní sezóna")
    }

    @Test
    fun aRowPageThatFailsShowsTheErrorAndRetryLoadsIt() {
        val activity = home()
        // rows come 5 a page, each next page once the list shows a row 5 from the end: at the 4th row
        // the first two pages are asked for and the third not yet
        activity.scrollDownTo("Všechny díly")
        StubServers.stop()
        activity.scrollDownTo("Obsah se nepodařilo načíst")
        assertFalse("Rodinné ságy" in activity.texts())
        StubServers.start()
        activity.click("Obsah se nepodařilo načíst")
        activity.scrollDownTo("Rodinné ságy")
    }
}
