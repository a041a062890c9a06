/*
 * Launches the app against the stub servers, checks that the home screen shows its rows, and
 * switches through three bottom-navigation tabs.
 */
package cz.alvivel.ivysilani

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = AppUnderTest.finish()

    @Test
    fun startShowsHomeWithHeroAndRowsAndTheTabsSwitch() {
        val activity = AppUnderTest.launch().get()
        waitUntil(what = "home rows") { "Nově v archivu" in activity.texts() }
        assertTrue("Případy z Horní Lhoty" in activity.texts())

        for (tab in listOf(R.id.nav_tv_program, R.id.nav_categories, R.id.nav_my)) {
            activity.binding.bottomNav.selectedItemId = tab
            // Passes only when the destination's id equals the menu item's id, so each tab item
            // must share its id with its destination.
            waitUntil(what = "tab $tab") { activity.navController().currentDestination?.id == tab }
        }
    }
}
