/*
 * Drives the episode screen against the stub servers. openEpisode reaches an episode from a home
 * card through its show's list. The tests check which player input each play action starts, the
 * audio-only hand-off, the share text, index, related-episode and bonus playback, and the issue
 * report form. startedPlayerInput takes the oldest started activity not yet read, so its calls
 * pair with the play clicks in order.
 */
package cz.alvivel.ivysilani.features.episode

import android.content.Intent
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import androidx.paging.PagingSource
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.deviceInformation
import cz.alvivel.ivysilani.features.episode.domain.paging.RelatedEpisodesPagingSource
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.player.service.audio.PlaybackServiceForAudioOnly
import cz.alvivel.ivysilani.scrollDownTo
import cz.alvivel.ivysilani.shared.networking.UrlConstants
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerFullscreenActivity
import cz.alvivel.ivysilani.shared.player.presentation.VideoInput
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.typeIntoTextField
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers

@RunWith(AppTestRunner::class)
class EpisodeTest {
    @After
    fun tearDown() = AppUnderTest.finish()

    /** Launches the app, opens the show from its home card and the episode from the show's list. */
    private fun openEpisode(show: String, episode: String, description: String): MainActivity {
        val activity = AppUnderTest.launch().get()
        waitUntil(what = "home rows") { "Dům u tří lip" in activity.texts() }
        clickOnTopWindow(show)
        waitUntil(what = "show detail") { activity.navController().currentDestination?.id == R.id.nav_show }
        // The episode may sit below the first screen of the show's list; scrollDownTo scrolls 300
        // px at a time until it appears.
        activity.scrollDownTo(episode)
        activity.click(episode)
        waitUntil(what = "episode detail") { description in activity.texts() }
        return activity
    }

    @Suppress("DEPRECATION")
    private fun MainActivity.startedPlayerInput(): VideoInput {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(CtPlayerFullscreenActivity::class.java.name, intent.component!!.className)
        // Throws if the started activity is not the fullscreen player or carries no VideoInput
        // extra, failing the test there.
        return intent.getParcelableExtra(CtPlayerFullscreenActivity.KEY_VIDEO_INPUT)!!
    }

    @Test
    fun episodeWithIndexesAndRelatedEpisodesPlaysFromTheStartOrAnIndexHandsAudioOnlyOnAndShares() {
        val activity = openEpisode("Případy z Horní Lhoty", "Stará studna", "V obecní studni se najde ztracený klíč.")

        activity.click("Přehrát")
        assertEquals(VideoInput.VodMediaExternalVideoInput::class, activity.startedPlayerInput()::class)
        // Drains the services started so far (playing may start some), so the read below gets the
        // one the audio-only click starts.
        while (shadowOf(activity.application).nextStartedService != null) Unit
        activity.click("Jen zvuk")
        // The audio-only button is expected to send the audio service its stop action.
        assertEquals(PlaybackServiceForAudioOnly.STOP_ACTION, shadowOf(activity.application).nextStartedService.action)
        activity.click("Sdílet")
        @Suppress("DEPRECATION")
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share goes through a chooser intent whose EXTRA_INTENT holds the share itself. Its
        // text is the show title, then the episode title in parentheses, then the share URL with
        // the show's slug and the episode id.
        assertEquals("Případy z Horní Lhoty (Stará studna) ${UrlConstants.SHARE_URL}pripady-z-horni-lhoty/E101", share.getStringExtra(Intent.EXTRA_TEXT))

        activity.scrollDownTo("KAPITOLY")
        activity.click("KAPITOLY")
        activity.scrollDownTo("Odhalení")
        activity.click("Odhalení")
        val index = activity.startedPlayerInput()
        // Compares the input's type and content id as one pair, so a failure shows both.
        assertEquals(VideoInput.VodIndexVideoInput::class to "E101-3", index::class to index.contentId.id)

        activity.click("DÍLY")
        activity.scrollDownTo("Noční vlak")
        activity.click("Noční vlak")
        waitUntil(what = "the related episode") { "Ve vlaku zmizí kufr s penězi." in activity.texts() }
        activity.click("Přehrát")
        assertEquals("E102", activity.startedPlayerInput().contentId.id)

        // the related episodes' cards ask for images a third of the screen wide
        val related = runBlocking {
            // The paging source is built directly, with a dependency resolved from Koin's global
            // context that the launched app started, to read the image URLs the cards would
            // request.
            RelatedEpisodesPagingSource(EpisodeId("E101"), GlobalContext.get().get(), onlyPlayable = false)
                .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        }
        // The part of every card URL after .png must be ?w= a third of the screen width. For
        // example, a 1080 px wide screen gives ?w=360.
        assertEquals(listOf("?w=${deviceInformation.screenWidthPx / 3}"), related.data.map { it.images.card!!.substringAfter(".png") }.distinct())
    }

    @Test
    fun bonusOpensFromTheShowAndPlaysAsABonus() {
        val activity = AppUnderTest.launch().get()
        waitUntil(what = "home rows") { "Dům u tří lip" in activity.texts() }
        clickOnTopWindow("Dům u tří lip")
        waitUntil(what = "show tabs") { "BONUSY" in activity.texts() }
        activity.click("BONUSY")
        waitUntil(what = "bonuses") { "Rozhovor s herci" in activity.texts() }
        activity.click("Rozhovor s herci")
        waitUntil(what = "bonus detail") { "Herci vzpomínají na natáčení." in activity.texts() }
        activity.click("Přehrát")
        val bonus = activity.startedPlayerInput() as VideoInput.VodBonusVideoInput
        // A bonus input carries its show's id as well as its own content id.
        assertEquals("BO-B71" to "S7", bonus.contentId.id to bonus.showId)
    }

    @Test
    fun reportIssueRefusesEmptyFieldsSendsWhatWasTypedWithTheEpisodeAndShowsASendFailure() {
        val activity = openEpisode("Případy z Horní Lhoty", "Stará studna", "V obecní studni se najde ztracený klíč.")
        activity.click("Nahlásit chybu")
        waitUntil(what = "report form") { "Odeslat" in activity.texts() }

        activity.click("Odeslat")
        // Sending with both fields empty should show both messages at once.
        waitUntil(what = "refusal") { activity.texts().containsAll(listOf("Popište prosím problém.", "Vyplňte prosím svůj e-mail.")) }
        typeIntoTextField("Popis problému", "Obraz se zasekává.")
        typeIntoTextField("E-mail", "petr@example.com")

        // Stopping the stub servers makes the send fail; the error dialog must be dismissed before
        // the servers come back.
        StubServers.stop()
        activity.click("Odeslat")
        waitUntil(what = "send failure") { "Hlášení se nepodařilo odeslat. Zkuste to prosím později." in textsOfAllWindows() }
        clickOnTopWindow("OK")
        StubServers.start()
        // No ticket was recorded for the failed send, so the single ticket checked below comes
        // from the retry.
        assertTrue(StubServers.state.tickets.isEmpty())

        activity.click("Odeslat")
        waitUntil(what = "sent") { "Děkujeme, hlášení bylo odesláno." in textsOfAllWindows() }
        val ticket = StubServers.state.tickets.single()
        assertEquals(listOf("petr@example.com", "service"), listOf(ticket["email"], ticket["type"]))
        val description = ticket["description"] as String
        // The description is passed as the assertion message, so a failure shows what was sent. It
        // must hold the typed text and the episode id.
        assertTrue(description, "Obraz se zasekává." in description && "E101" in description)
        clickOnTopWindow("OK")
        // Confirming the success dialog returns to the episode destination.
        waitUntil(what = "back at the episode") { activity.navController().currentDestination?.id == R.id.nav_episode }
    }
}
