/*
 * Drives the TV program tab under Robolectric and checks four things: the phone schedule list, the
 * player or episode that an entry opens, the running entry's context menu and the tablet grid.
 * Expected values come from StubServers.state itself. expectedEntry picks the slot the screen
 * should open a day at, and waitForSchedule waits until that slot's start time and description are
 * shown. openTvTab launches the app, waits for the home destination and switches the bottom
 * navigation. pickDate sets the day through the view model instead of the date dialog, and
 * startedPlayerInput reads the player intent that Robolectric recorded.
 */
package cz.alvivel.ivysilani.features.tv

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModelProvider
import cz.alvivel.ivysilani.features.tv.presentation.TvProgramFragment
import cz.alvivel.ivysilani.features.tv.presentation.TvProgramViewModel
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.framesByTheClock
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.semanticsNodes
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerFullscreenActivity
import cz.alvivel.ivysilani.shared.player.presentation.VideoInput
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.waitUntil
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.Slot
import stubs.server.StubServers

@RunWith(AppTestRunner::class)
class TvProgramTest {

    /**
     * Runs after every test, whether it passes or fails, so the app each test launched is finished
     * before the next one starts.
     */
    @After
    fun tearDown() = AppUnderTest.finish()

    /**
     * The label that waitForSchedule expects on screen exactly when the shown day is today.
     */
    private val streamingNow = "Právě vysíláme"

    /** The entry the phone screen opens a day at: the one on air, else the first. */
    private fun expectedEntry(channelId: String, day: LocalDate) = StubServers.state.schedule(StubServers.state.channel(channelId)!!, day).let { slots ->
        val now = ZonedDateTime.now(StubServers.state.zone)
        // A slot runs when start <= now < end, so an entry ending exactly now no longer counts.
        // With no running slot the first one is taken, and an empty schedule makes first() throw.
        slots.firstOrNull { it.start <= now && now < it.end } ?: slots.first()
    }

    /**
     * Returns the activity already on the TV tab. The tab counts as loaded once the text Kanál 2
     * appears among the screen texts.
     */
    private fun openTvTab(): MainActivity {
        val activity = AppUnderTest.launch().get()
        // The tab is selected only after home is the current destination, so the switch is made on
        // the started navigation graph.
        waitUntil(what = "home") { activity.navController().currentDestination?.id == R.id.nav_home }
        activity.binding.bottomNav.selectedItemId = R.id.nav_tv_program
        waitUntil(what = "channels") { "Kanál 2" in activity.texts() }
        return activity
    }

    private fun MainActivity.waitForSchedule(channelId: String, day: LocalDate) {
        val entry = expectedEntry(channelId, day)
        // Zero-padded hour and minute of the entry's start, e.g. a start at 9:05 reads 09:05.
        val time = "%02d:%02d".format(entry.start.hour, entry.start.minute)
        // Both the start time and the episode description must be on screen before the schedule
        // counts as shown.
        waitUntil(what = "schedule of $channelId on $day") { texts().let { time in it && entry.episode.description in it } }
        // The running marker must be shown on today and on no other day, so the same helper also
        // checks its absence for other days.
        assertEquals("running entry marked", day == LocalDate.now(), streamingNow in texts())
    }

    @Test
    fun phoneShowsChannelsAndTheScheduleOfTheChosenChannelAndDayWithTheRunningEntryMarked() {
        val activity = openTvTab()
        val today = LocalDate.now()
        activity.waitForSchedule("ch1", today)

        activity.click("Kanál 2")
        activity.waitForSchedule("ch2", today)
        // Switching channel must replace the list: the first channel's entry for today may no
        // longer be shown.
        assertFalse(expectedEntry("ch1", today).episode.description in activity.texts())

        // another day through the date picker
        val day = today.plusDays(1)
        // Tomorrow has no running entry, so waitForSchedule here also asserts that the marker is
        // gone.
        activity.pickDate(day)
        activity.waitForSchedule("ch2", day)
    }

    @Test
    fun entryOpensTheLivePlayerOrItsEpisodeAndTheScreenAsksForNotifications() {
        val activity = AppUnderTest.launch().get()
        // The permission request MainActivity made at launch, kept to tell it apart from the
        // request the TV screen makes.
        val mainRequest = shadowOf(activity).lastRequestedPermission
        activity.binding.bottomNav.selectedItemId = R.id.nav_tv_program
        waitUntil(what = "channels") { "Kanál 2" in activity.texts() }
        // the screen asks for the notification permission on its own (API 33+)
        val screenRequest = shadowOf(activity).lastRequestedPermission
        // The screen's request must ask for POST_NOTIFICATIONS alone.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), screenRequest.requestedPermissions.toList())
        // A different request code shows that this is a second, separate request and not the
        // launch one read again.
        assertNotEquals(mainRequest.requestCode, screenRequest.requestCode)

        activity.waitForSchedule("ch1", LocalDate.now())
        // the running entry plays live
        activity.click("Živě")
        // Clicking Živě on the running entry must start the fullscreen player with a live stream
        // input for the id enc-ch1.
        assertEquals(VideoInput.LiveStreamVideoInput(VideoId.LiveVideoId("enc-ch1")), activity.startedPlayerInput())
        // an entry already aired and archived opens its episode (yesterday's just after midnight)
        val now = ZonedDateTime.now(StubServers.state.zone)
        // An entry counts as archived when it has ended by now, its episode is playable and it is
        // not live-only.
        val archived = { slot: Slot -> slot.end <= now && slot.episode.playable && !slot.episode.liveOnly }
        // Today is tried before yesterday. Just after midnight no slot of today has ended yet, so
        // yesterday's schedule is used. If neither day has one, first throws.
        val airedDay = listOf(LocalDate.now(), LocalDate.now().minusDays(1)).first { day ->
            StubServers.state.schedule(StubServers.state.channel("ch1")!!, day).any(archived)
        }
        // Only yesterday needs the date changed, since today is the day the screen opens at.
        if (airedDay != LocalDate.now()) activity.pickDate(airedDay)
        val slots = StubServers.state.schedule(StubServers.state.channel("ch1")!!, airedDay)
        val aired = slots.indexOfFirst(archived)
        // The last node offering ScrollToIndex is taken as the schedule list. Scrolling it to the
        // slot's index brings the aired entry on screen; this relies on list rows and schedule
        // slots matching one to one.
        activity.semanticsNodes().last { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action!!(aired)
        val time = "%02d:%02d".format(slots[aired].start.hour, slots[aired].start.minute)
        waitUntil(what = "aired entry") { time in activity.texts() }
        // Clicking the entry's time opens its detail. The detail's play button must then navigate
        // to the episode screen, not start the player.
        activity.click(time)
        waitUntil(what = "play button") { activity.getString(R.string.video_play) in activity.texts() }
        activity.click(activity.getString(R.string.video_play))
        waitUntil(what = "episode") { activity.navController().currentDestination?.id == R.id.nav_episode }
        // The back stack argument must be the slot's idec wrapped as an EpisodeId.
        assertEquals(EpisodeId(slots[aired].episode.idec), activity.navController().currentBackStackEntry?.arguments?.get("episodeId"))
    }

    @Test
    fun theRunningEntrysContextMenuPlaysItFromTheStartAndOpensItsShow() {
        val activity = openTvTab()
        // Called before the context menu is used, as the back-in-time test in PlayerLiveTest also
        // does.
        framesByTheClock()
        activity.waitForSchedule("ch1", LocalDate.now())
        val running = expectedEntry("ch1", LocalDate.now())

        activity.openContextMenuItem(activity.getString(R.string.tv_program_contextual_menu_back_in_time))
        // Back in time must start the player with a timeshift input for the same id the live input
        // uses.
        assertEquals(VideoInput.TimeshiftVideoInput(VideoId.TimeshiftStreamVideoId("enc-ch1")), activity.startedPlayerInput())

        activity.openContextMenuItem(activity.getString(R.string.tv_program_contextual_menu_go_to_show))
        // The show screen must be current and show the running entry's show description.
        waitUntil(what = "show") { activity.navController().currentDestination?.id == R.id.nav_show && running.episode.show.description in activity.texts() }
        // Only sidp of the ShowId argument is compared.
        assertEquals(running.episode.show.sidp, (activity.navController().currentBackStackEntry?.arguments?.get("showId") as ShowId).sidp)
    }

    private fun MainActivity.openContextMenuItem(text: String) {
        // The menu opens through its accessibility label. Its items are looked up in all windows
        // and clicked in the top one.
        click(getString(R.string.tv_program_accessibility_contextual_menu))
        waitUntil(what = "context menu") { text in textsOfAllWindows() }
        clickOnTopWindow(text)
        // Waiting until the item is gone makes sure the menu has closed before the caller's next
        // step.
        waitUntil(what = "menu closed") { text !in textsOfAllWindows() }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun tabletShowsTheGridOfAllChannels() {
        val activity = openTvTab()
        val day = LocalDate.now()
        try {
            // Passes once each of ch1, ch2 and sport has some slot today whose show title begins
            // some screen text. Prefix matching accepts texts that go on after the title.
            waitUntil(what = "tablet grid") {
                val texts = activity.texts()
                listOf("ch1", "ch2", "sport").all { ch -> StubServers.state.schedule(StubServers.state.channel(ch)!!, day).any { slot -> texts.any { it.startsWith(slot.episode.show.title) } } }
            }
        } catch (e: AssertionError) {
            // Rethrows the timeout with every screen text appended, so a failure shows what the
            // grid did render.
            throw AssertionError("${e.message}: ${activity.texts()}")
        }
        assertTrue("Sport" in activity.texts())
    }

    /**
     * Picks [day] as the screen's date picker does on OK (onDateChanged with the day's UTC
     * midnight). The MaterialDatePicker dialog itself keeps Robolectric's frame clock busy forever.
     */
    private fun MainActivity.pickDate(day: LocalDate) {
        // The TV screen is the primary navigation fragment of the NavHost's child manager, which
        // holds only while the TV tab is current.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment as TvProgramFragment
        // ViewModelProvider with the fragment as owner returns the fragment's existing view model.
        // The day goes in as the epoch milliseconds of its UTC midnight, whatever the device zone.
        ViewModelProvider(screen)[TvProgramViewModel::class.java].onDateChanged(day.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
    }

    private fun MainActivity.startedPlayerInput(): VideoInput? {
        // nextStartedActivity takes the intent off Robolectric's queue, so each started activity
        // can be read once. A null intent fails the test.
        val intent = shadowOf(this).nextStartedActivity ?: throw AssertionError("no activity started")
        assertEquals(CtPlayerFullscreenActivity::class.java.name, intent.component?.className)
        // getParcelableExtra without a class argument is deprecated from API 33.
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra(CtPlayerFullscreenActivity.KEY_VIDEO_INPUT)
    }
}
