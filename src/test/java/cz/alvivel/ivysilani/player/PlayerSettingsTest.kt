/*
 * Exercises the player's settings sheet, its chapter drawer and the playback settings stored
 * before playing. All tests play the episode Stará studna, reached through the home screen and its
 * show detail. playEpisode registers the decoders, clicks the play button and builds the player
 * activity from the intent Robolectric recorded; it can run code after launch to write stored
 * settings. clickOption opens a main-menu row by its prefix, and back clicks a submenu header and
 * waits for the menu it leads to, so steps alternate between opening and going back. Results are
 * read from the ExoPlayer and from SubtitleView's private fields via reflection.
 */
package cz.alvivel.ivysilani.player

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.clickOnTopWindow
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.scrollDownTo
import cz.alvivel.ivysilani.semanticsNodes
import cz.alvivel.ivysilani.shared.player.domain.model.SubtitlesStyle
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerFullscreenActivity
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.textsOfAllWindows
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PlayerSettingsTest {

    @After
    fun tearDown() {
        players.forEach { it.release() }
        AppUnderTest.finish()
    }

    private val players = mutableListOf<ExoPlayer>()

    @Test
    fun settingsSheetListsTheStreamsTracksAndSpeedsAndWhatIsChosenChangesThePlayer() {
        val activity = playEpisode()
        val player = activity.exoPlayer()
        // Reads the view model's state directly, so the sheet is opened only once the stream's
        // video tracks are known.
        waitUntil(what = "the stream's tracks listed") { activity.viewModel._settingsState.value.videoTrackItems?.isNotEmpty() == true }

        openSettings(activity)
        clickOption("Kvalita videa")
        waitUntil(what = "the qualities") { listOf("Nízká (180p)", "Střední (360p)").all { it in textsOfAllWindows() } }
        clickOnTopWindow("Nízká (180p)")
        // Choosing 180p must make the player play a format 180 pixels high.
        waitUntil(what = "the 180p representation playing") { player.videoFormat?.height == 180 }
        back("Kvalita videa")

        // The expected labels are the display names of cs and en from java.util.Locale, with the
        // first letter made upper case.
        val (czech, english) = listOf("cs", "en").map { java.util.Locale(it).displayLanguage.replaceFirstChar(Char::uppercase) }
        clickOption("Zvuková stopa")
        waitUntil(what = "the audio tracks") { listOf(czech, "Audiopopis").all { it in textsOfAllWindows() } }
        clickOnTopWindow("Audiopopis")
        // Audio description is recognised by the audio format's label, not by a language.
        waitUntil(what = "the audio description playing") { player.audioFormat?.label == "Audiopopis" }
        back("Zvuková stopa")

        clickOption("Titulky")
        waitUntil(what = "the subtitles") { listOf("Vypnuto", czech, english).all { it in textsOfAllWindows() } }
        clickOnTopWindow(english)
        // Exactly one text group must be selected, and it must be the English one.
        waitUntil(what = "the English subtitles selected") { player.selectedTextLanguages() == listOf("en") }
        clickOnTopWindow("Vzhled titulků")
        // The sheet must show three sizes and exactly four style buttons.
        waitUntil(what = "the subtitle sizes and styles") { listOf("Malé", "Střední", "Velké").all { it in textsOfAllWindows() } && styleButtons().size == 4 }
        clickOnTopWindow("Velké")
        // Index 1 is the second style button in the sheet's order; the check below expects it to
        // give SubtitlesStyle.STYLE2.
        styleButtons()[1].config[SemanticsActions.OnClick].action!!.invoke()
        val subtitles = activity.subtitleView()
        waitUntil(what = "big yellow subtitles") {
            // Large means a default text size of 20 times the display density, e.g. 40f at density
            // 2.0, together with STYLE2's CaptionStyleCompat.
            subtitles.field<Float>("defaultTextSize") == 20 * activity.resources.displayMetrics.density &&
                subtitles.field<CaptionStyleCompat>("style") == SubtitlesStyle.STYLE2.styleForPlayer
        }
        // From the appearance submenu, back leads to the subtitles submenu, recognised by its
        // Vypnuto option, not to the main menu.
        back("Vzhled titulků", to = "Vypnuto")
        back("Titulky")

        clickOption("Rychlost přehrávání")
        // The speed labels use a decimal comma and a multiplication sign.
        waitUntil(what = "the speeds") { listOf("0,25×", "1×", "1,25×", "1,5×", "2×").all { it in textsOfAllWindows() } }
        clickOnTopWindow("1,5×")
        waitUntil(what = "playing at 1.5x") { player.playbackParameters.speed == 1.5f }
        // Closes the speed submenu and waits for the main menu, where the rows with the chosen
        // values are read.
        back("Rychlost přehrávání")

        // the main menu shows what was chosen, as the view model keeps it for this playback
        assertTrue(textsOfAllWindows().containsAll(listOf("Kvalita videa, zvoleno: Nízká (180p)", "Zvuková stopa, zvoleno: Audiopopis",
            "Titulky, zvoleno: $english", "Rychlost přehrávání, zvoleno: 1,5×")))
    }

    @Test
    fun indexesDrawerListsTheEpisodesIndexesAndChoosingOneSeeksThere() {
        val activity = playEpisode()
        val player = activity.exoPlayer()
        waitUntil(what = "playing") { player.isPlaying }

        showControls(activity)
        waitUntil(what = "the indexes button") { "Kapitoly" in activity.texts() }
        activity.click("Kapitoly")
        // the controls give way to the open drawer
        waitUntil(what = "the drawer open") { "Kapitoly" !in activity.texts() }
        assertTrue(activity.texts().containsAll(listOf("Návrat", "Studna", "Odhalení", "30:00")))
        activity.click("Odhalení")
        // Odhalení starts at 30:00, i.e. 1_800_000 ms; the window allows up to ten seconds of
        // playback after the seek.
        waitUntil(what = "the seek to the index") { player.currentPosition in 1_800_000..1_810_000 }
    }

    @Test
    fun storedPlaybackSettingsPickTheQualitySubtitlesAndAudioDescriptionAtTheStart() {
        // The settings are written after launch through the repository from Koin's global context,
        // before the play button is clicked, so the player only meets them at its start.
        val activity = playEpisode {
            val settings = GlobalContext.get().get<SettingsRepository>()
            runBlocking {
                settings.saveVideoQualitySetting(VideoQuality.LOW)
                settings.saveSubtitlesSetting(SubtitlesSetting.ON)
                settings.saveSoundSettingFlow(SoundSetting.AUDIO_DESCRIPTION)
            }
        }
        val player = activity.exoPlayer()
        // no 288p: its allowed neighbour 180p is taken (the nearest height would be 360p)
        waitUntil(what = "180p, Czech subtitles and the audio description") {
            // All three stored choices must hold together on the player's formats and selected
            // text tracks.
            player.videoFormat?.height == 180 && player.selectedTextLanguages() == listOf("cs") && player.audioFormat?.label == "Audiopopis"
        }
    }

    /** Opens "Stará studna" from the show that the home screen offers and plays it as its detail's play button does. */
    private fun playEpisode(beforePlaying: () -> Unit = {}): CtPlayerFullscreenActivity {
        val main = AppUnderTest.launch().get()
        // Runs right after launch, before the home screen is waited for.
        beforePlaying()
        waitUntil(what = "home rows") { "Dům u tří lip" in main.texts() }
        clickOnTopWindow("Případy z Horní Lhoty")
        waitUntil(what = "show detail") { main.navController().currentDestination?.id == R.id.nav_show }
        main.scrollDownTo("Stará studna")
        main.click("Stará studna")
        waitUntil(what = "episode detail") { "Přehrát" in main.texts() }
        // The decoders are registered before the play click, so they exist before the player
        // activity is built.
        registerDecoders()
        main.click("Přehrát")
        // The play button starts the player without asking for a result, so nextStartedActivity is
        // read here rather than the for-result queue that openPlayer reads.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CtPlayerFullscreenActivity::class.java.name, intent.component!!.className)
        // setup() takes the activity through its lifecycle to resumed.
        return Robolectric.buildActivity(CtPlayerFullscreenActivity::class.java, intent).setup().get()
    }

    private fun CtPlayerFullscreenActivity.playerView(): PlayerView {
        // Waits for a PlayerView that has a player attached.
        waitUntil(what = "the player view") { shownPlayerView()?.player != null }
        return shownPlayerView()!!
    }

    private fun CtPlayerFullscreenActivity.exoPlayer() = (playerView().player as ExoPlayer).also { players += it }

    /**
     * The !! fails the test when the PlayerView has no subtitle view.
     */
    private fun CtPlayerFullscreenActivity.subtitleView(): SubtitleView = playerView().subtitleView!!

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T = SubtitleView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    private fun ExoPlayer.selectedTextLanguages() =
        currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT && it.isSelected }.map { it.getTrackFormat(0).language }

    /** Taps the video, as a user does to show the controls. */
    private fun showControls(activity: CtPlayerFullscreenActivity) {
        activity.semanticsNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "video_player" }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun openSettings(activity: CtPlayerFullscreenActivity) {
        showControls(activity)
        waitUntil(what = "the settings button") { "Nastavení přehrávání" in activity.texts() }
        activity.click("Nastavení přehrávání")
        // The text Automaticky přehrát další díl marks the main menu as open; back() waits for it
        // by default too.
        waitUntil(what = "the settings sheet") { "Automaticky přehrát další díl" in textsOfAllWindows() }
    }

    /** The subtitle style buttons ("Aa"), in the order the sheet shows them. */
    private fun styleButtons() = cz.alvivel.ivysilani.semanticsOfAllWindows()
        .filter { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Aa" } == true }
        .map { node -> generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null } }

    /** Opens the submenu of a main menu option (a row read as "<option>, zvoleno: <value>"). */
    private fun clickOption(option: String) = clickOnTopWindow(textsOfAllWindows().first { it.startsWith("$option, zvoleno: ") })

    /** Goes back from a submenu by its header, and waits for the menu it leads to. */
    private fun back(header: String, to: String = "Automaticky přehrát další díl") {
        clickOnTopWindow(header)
        // Waiting for the target text makes sure the next click finds the menu it expects.
        waitUntil(what = "back from $header") { to in textsOfAllWindows() }
    }
}
