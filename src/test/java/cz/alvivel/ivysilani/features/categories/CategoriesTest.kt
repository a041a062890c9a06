/*
 * Exercises the categories tab: each test opens a category through openCategory and checks the
 * shows it lists, a subcategory filter, and a sort order that survives leaving and reopening the
 * category. tearDown's finish runs after each test, so the next launch starts without the previous
 * media session or Koin context.
 */
package cz.alvivel.ivysilani.features.categories

import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.framesByTheClock
import cz.alvivel.ivysilani.chooseInDialog
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class CategoriesTest {

    @After
    fun tearDown() = AppUnderTest.finish()

    /** The app started, the categories tab chosen and [category] opened. */
    private fun openCategory(category: String): MainActivity = AppUnderTest.launch().get().also { activity ->
        activity.binding.bottomNav.selectedItemId = R.id.nav_categories
        // Waits for all five category names, not just the target, so the click below finds the
        // category in a loaded list.
        waitUntil(what = "categories") { listOf("Filmy", "Seriály", "Dokumenty", "Pro děti", "Sport").all { it in activity.texts() } }
        activity.click(category)
        waitUntil(what = "category detail") { activity.navController().currentDestination?.id == R.id.nav_category_detail }
    }

    private fun MainActivity.showsInOrder(vararg titles: String) = waitUntil(what = "shows ${titles.toList()}") {
        // Keeps only the given titles, in screen order, with duplicates dropped, and compares them
        // to the list. For example, texts [Kroniky hradu, X, Řeka života, Kroniky hradu] give
        // [Kroniky hradu, Řeka života], which passes only for that order.
        texts().filter { it in titles }.distinct() == titles.toList()
    }

    @Test
    fun aCategoryOpensWithItsShowsAndAShowOpensTheShow() {
        val activity = openCategory("Dokumenty")
        activity.showsInOrder("Řeka života", "Kroniky hradu")
        activity.click("Kroniky hradu")
        assertEquals(R.id.nav_show, activity.navController().currentDestination?.id)
        // back before the show screen is drawn (its content is its own job's)
        activity.navController().popBackStack()
        waitUntil(what = "back") { activity.navController().currentDestination?.id == R.id.nav_category_detail }
    }

    @Test
    fun aSubcategoryFiltersTheShows() {
        val activity = openCategory("Dokumenty")
        activity.showsInOrder("Řeka života", "Kroniky hradu")
        activity.click("Podkategorie")
        waitUntil(what = "subcategory dialog") { "Historie" in textsOfAllWindows() }
        clickOnTopWindow("Historie")
        clickOnTopWindow("VYBRAT")
        waitUntil(what = "only the subcategory's shows") { "Kroniky hradu" in activity.texts() && "Řeka života" !in activity.texts() }
    }

    @Test
    fun theSortOrderReordersTheShowsAndIsKeptForTheNextVisit() {
        val activity = openCategory("Dokumenty")
        // Paused frames are needed because the sort menu below is a popup that asks for a frame on
        // every frame. Without this, waitUntil's idleFor would not return.
        framesByTheClock()
        activity.showsInOrder("Řeka života", "Kroniky hradu")
        // the toolbar's sort icon opens a menu whose one item opens the sort dialog
        activity.click("Řadit")
        // The toolbar icon and the menu item both read Řadit, so a count of two means the menu is
        // open. clickOnTopWindow then picks the last one, the menu's.
        waitUntil(what = "sort menu") { textsOfAllWindows().count { it == "Řadit" } == 2 }
        clickOnTopWindow("Řadit")
        waitUntil(what = "sort dialog") { "Podle abecedy" in textsOfAllWindows() }
        chooseInDialog("Podle abecedy")
        clickOnTopWindow("VYBRAT")
        activity.showsInOrder("Kroniky hradu", "Řeka života")

        activity.navController().popBackStack()
        waitUntil(what = "categories") { activity.navController().currentDestination?.id == R.id.nav_categories && "Dokumenty" in activity.texts() }
        // Reopening the category after going back checks that the chosen order was kept rather
        // than reset.
        activity.click("Dokumenty")
        activity.showsInOrder("Kroniky hradu", "Řeka života")
    }
}
