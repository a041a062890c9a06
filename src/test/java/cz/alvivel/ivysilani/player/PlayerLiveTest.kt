/*
 * Checks the fullscreen player's live, timeshift and episode playback and whether analytics
 * report. Each test reaches the player from the TV program's running entry or by launching episode
 * E101. openPlayer starts the player activity from the intent MainActivity produces. exoPlayer
 * waits for the PlayerView's ExoPlayer, optionally one other than a given instance, so a change of
 * stream shows up as a new player. Every player obtained is kept in players and released in
 * tearDown before the app is finished. Seeking and showing the controls invoke Compose semantics
 * actions directly rather than touch input.
 */
package cz.alvivel.ivysilani.player

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.nad.adscriptapiclient.AdScriptCollector
import com.nad.adscriptapiclient.AdScriptEventEnum
import com.nielsen.app.sdk.AppSdk
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.framesByTheClock
import cz.alvivel.ivysilani.semanticsNodes
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerFullscreenActivity
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServers

@RunWith(AppTestRunner::class)
class PlayerLiveTest {

    @After
    fun tearDown() {
        // Players are released before the app is finished.
        players.forEach { it.release() }
        AppUnderTest.finish()
    }

    /**
     * Filled only by exoPlayer; it holds each instance seen, including the ones a test replaced.
     */
    private val players = mutableListOf<ExoPlayer>()

    @Test
    fun liveButtonOfTheRunningEntryPlaysTheChannelsLiveStream() {
        val player = openLive().get().exoPlayer()
        waitUntil(what = "the live stream playing") { player.isPlaying }
        assertTrue(player.isCurrentMediaItemLive)
        // The stream URL must end with ch1's live manifest path.
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/stubs/live/ch1/av/main.mpd"))
    }

    @Test
    fun backInTimeFromTheRunningEntrysMenuPlaysTheChannelsTimeshiftStream() {
        framesByTheClock()
        val main = tvProgramAtTheRunningEntry()
        main.click(main.getString(R.string.tv_program_accessibility_contextual_menu))
        val backInTime = main.getString(R.string.tv_program_contextual_menu_back_in_time)
        waitUntil(what = "the entry's menu") { backInTime in textsOfAllWindows() }
        // The menu item is clicked inside openPlayer's block, so the intent that click produces is
        // the one openPlayer starts.
        val player = openPlayer(main) { clickOnTopWindow(backInTime) }.get().exoPlayer()
        waitUntil(what = "the timeshift stream playing") { player.isPlaying }
        // The same channel, but its timeshift manifest instead of the live one.
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/stubs/live/ch1/av/timeshift.mpd"))
    }

    @Test
    fun draggingTheLiveSliderAnHourBackPlaysTheTimeshiftStreamThereAndTheLiveButtonGoesBack() {
        val activity = openLive().get()
        val live = activity.exoPlayer()
        waitUntil(what = "the live stream playing") { live.isPlaying }
        // 10_980_000 ms is 3:03:00, the slider's live end. Minus 3_600_000 this gives 7_380_000,
        // an hour behind live.
        activity.dragSliderTo(10_980_000f - 3_600_000f) // the slider runs from 0 to 3:03:00, live at its end

        // Passing live makes exoPlayer wait for a different instance, as the seek must replace the
        // live player by a timeshift one.
        val timeshift = activity.exoPlayer(other = live)
        waitUntil(what = "the timeshift stream playing") { timeshift.isPlaying }
        assertTrue(timeshift.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/stubs/live/ch1/av/timeshift.mpd"))
        assertFalse("the live player no longer plays", live.isPlaying)
        // 7_380_000 ± 10_000 ms: the timeshift player must sit at the dropped slider value, within
        // ten seconds either way.
        assertTrue("an hour before live: ${timeshift.currentPosition}", timeshift.currentPosition in 7_370_000L..7_390_000L)

        // and back: the live button plays the live stream again
        activity.showControls()
        waitUntil(what = "the live button") { activity.getString(R.string.player_live) in activity.texts() }
        activity.click(activity.getString(R.string.player_live))
        // Waits for a player other than the timeshift one, as going back to live must replace it
        // again.
        val liveAgain = activity.exoPlayer(other = timeshift)
        waitUntil(what = "live again") { liveAgain.isPlaying }
        assertTrue(liveAgain.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/stubs/live/ch1/av/main.mpd"))
    }

    @Test
    fun theEndOfAnEpisodeOffersTheNextAndPlaysIt() {
        val main = AppUnderTest.launch().get()
        // E101 is launched through MainActivity's videoActivityLauncher, so openPlayer can read
        // the intent the app builds.
        val activity = openPlayer(main) { CtPlayerFullscreenActivity.launch(it.videoActivityLauncher, it, EpisodeId("E101")) }.get()
        val first = activity.exoPlayer()
        waitUntil(what = "the episode playing") { first.isPlaying }
        // 3_113_000 ms is 51:53, seven seconds before the 52:00 (3_120_000 ms) end.
        activity.dragSliderTo(3_113_000f) // 7 s before the end of its 52:00
        waitUntil(what = "the next episode offered") { "Noční vlak" in activity.texts() }
        // The next episode plays in a new player instance, not in the first one.
        val next = activity.exoPlayer(other = first)
        waitUntil(what = "the next episode playing") { next.isPlaying }
        // The next player's media id must be E102.
        assertEquals("E102", next.currentMediaItem!!.mediaId)
    }

    @Test
    fun aDeclinedNextEpisodeIsNotPlayedAndThePlayerClosesAtTheEnd() {
        val activity = openPlayer(AppUnderTest.launch().get()) { CtPlayerFullscreenActivity.launch(it.videoActivityLauncher, it, EpisodeId("E101")) }.get()
        val player = activity.exoPlayer()
        waitUntil(what = "the episode playing") { player.isPlaying }
        activity.dragSliderTo(3_113_000f)
        // The end offer shows the decline button Nepřehrávat; clicking it must leave no next
        // episode to play.
        waitUntil(what = "the next episode offered") { "Nepřehrávat" in activity.texts() }
        activity.click("Nepřehrávat")
        waitUntil(what = "the player closed at the end") { activity.isFinishing }
        // The activity finishes with the player in STATE_ENDED, not moved on to another item.
        assertEquals(Player.STATE_ENDED, player.playbackState)
    }

    @Test
    fun afterAnalyticsConsentNielsenAndAdScriptGetThePlaylistsMetadata() {
        val main = AppUnderTest.launch().get()
        waitUntil(what = "the consent dialog") { "Přijmout vše" in textsOfAllWindows() }
        clickOnTopWindow("Přijmout vše")
        // The consent must reach StubServers.state before the player opens. cookieConsents is read
        // under a lock on the shared state.
        waitUntil(what = "the consent sent") { synchronized(StubServers.state) { StubServers.state.cookieConsents.isNotEmpty() } }
        val activity = openPlayer(main) { CtPlayerFullscreenActivity.launch(it.videoActivityLauncher, it, EpisodeId("E101")) }.get()
        val player = activity.exoPlayer()
        // Waits for more than 1.5 s of playback and until AdScript's last event is PROGRESS1.
        waitUntil(what = "AdScript's first second") { player.currentPosition > 1_500 && AdScriptCollector.last?.lastEvent == AdScriptEventEnum.PROGRESS1 }

        val nielsen = AppSdk.last!!
        // Nielsen must carry the build's app id, the channel name iVysilani and E101 as the asset
        // id, with a playhead past zero.
        assertEquals(BuildConfig.NIELSEN_APP_ID, nielsen.config.getString("appid"))
        assertEquals("iVysilani", nielsen.channelInfo!!.getString("channelname"))
        assertEquals("E101", nielsen.metadata!!.getString("assetid"))
        assertTrue(nielsen.playheadPosition > 0)
        val adScript = AdScriptCollector.last!!
        // AdScript must carry the build's id, a started session and E101 as assetId in its last
        // data.
        assertEquals(BuildConfig.ADSCRIPT_ID, adScript.appId)
        assertTrue(adScript.sessionStarted)
        assertEquals("E101", adScript.lastData!!.values["assetId"])
    }

    @Test
    fun withAnalyticsDeclinedNeitherNielsenNorAdScriptReports() {
        val main = AppUnderTest.launch().get()
        waitUntil(what = "the consent dialog") { "Odmítnout vše" in textsOfAllWindows() }
        clickOnTopWindow("Odmítnout vše")
        waitUntil(what = "the consent sent") { synchronized(StubServers.state) { StubServers.state.cookieConsents.isNotEmpty() } }
        // Taken before the player opens; assertSame afterwards means playback left AppSdk.last
        // unchanged.
        val nielsenBefore = AppSdk.last
        val player = openPlayer(main) { CtPlayerFullscreenActivity.launch(it.videoActivityLauncher, it, EpisodeId("E101")) }.get().exoPlayer()
        waitUntil(what = "the episode playing a while") { player.currentPosition > 2_500 }
        assertSame(nielsenBefore, AppSdk.last)
        // With analytics declined no session starts and no event is recorded.
        assertFalse(AdScriptCollector.last!!.sessionStarted)
        assertNull(AdScriptCollector.last!!.lastEvent)
    }

    private fun openLive(): ActivityController<CtPlayerFullscreenActivity> =
        tvProgramAtTheRunningEntry().let { main -> openPlayer(main) { it.click(it.getString(R.string.tv_program_live)) } }

    private fun tvProgramAtTheRunningEntry(): MainActivity {
        val main = AppUnderTest.launch().get()
        main.binding.bottomNav.selectedItemId = R.id.nav_tv_program
        waitUntil(what = "channels") { "Kanál 2" in main.texts() }
        // Waits first for the channel list, then for the live label that marks the running entry.
        waitUntil(what = "the running entry") { main.getString(R.string.tv_program_live) in main.texts() }
        return main
    }

    /** Taps the video: the controls show. */
    private fun CtPlayerFullscreenActivity.showControls() =
        semanticsNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "video_player" }.config[SemanticsActions.OnClick].action!!()

    /** Shows the controls, then drags the seek slider to [value] and lets it go. */
    private fun CtPlayerFullscreenActivity.dragSliderTo(value: Float) {
        showControls()
        waitUntil(what = "the slider") { semanticsNodes().any { it.config.getOrNull(SemanticsActions.SetProgress) != null } }
        // The first node with a SetProgress action is taken as the seek slider. The callers'
        // values are milliseconds of the slider's range.
        semanticsNodes().first { it.config.getOrNull(SemanticsActions.SetProgress) != null }.config[SemanticsActions.SetProgress].action!!(value)
    }

    /** The player the screen shows (once it shows one that is not [other]). */
    private fun CtPlayerFullscreenActivity.exoPlayer(other: ExoPlayer? = null): ExoPlayer {
        // current() rejects other by identity, so with other set the wait lasts until the view
        // holds a replacement.
        fun current() = shownPlayerView()?.player?.takeIf { it !== other } as ExoPlayer?
        try { waitUntil(what = "the player view") { current() != null } } catch (e: AssertionError) {
            // On timeout the error reports the previous player's state, its position and the
            // screen texts, and keeps the original error as its cause.
            throw AssertionError("no new player; the one before: state ${other?.playbackState} at ${other?.currentPosition}; screen: ${texts()}", e) }
        // Each returned player is recorded for release in tearDown.
        return current()!!.also { players += it }
    }
}
