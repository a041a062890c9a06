/*
 * Drives audio-only playback end to end under Robolectric. Either the episode screen's audio
 * action or a result returned from the video player starts the shared player of
 * ExoPlayerSingletonForAudioOnly, and the bottom sheet in MainActivity (binding.composeWrap) shows
 * the audio widget. The helpers read that widget through Compose semantics instead of a test rule:
 * widget measures the sheet's first child and lists its unmerged nodes, whose texts, tags and
 * actions the tests invoke directly. stopRequests drains the started-service queue, so each call
 * returns only the STOP_ACTION intents to PlaybackServiceForAudioOnly started since the previous
 * call.
 */
package cz.alvivel.ivysilani.player.service

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.click
import cz.alvivel.ivysilani.navController
import cz.alvivel.ivysilani.player.registerDecoders
import cz.alvivel.ivysilani.player.service.audio.ExoPlayerSingletonForAudioOnly
import cz.alvivel.ivysilani.player.service.audio.PlaybackServiceForAudioOnly
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import cz.alvivel.ivysilani.shared.player.presentation.VideoInput
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class AudioOnlyTest {

    /** Robolectric has no codecs: decoders that hand their input on (the stub's audio is silence). */
    @Before
    fun decoders() = registerDecoders()

    @After
    fun tearDown() = AppUnderTest.finish()

    /**
     * A getter, not a stored value: each access asks the singleton for the player bound to the
     * application, so assertions see the player the service drives.
     */
    private val player get() = ExoPlayerSingletonForAudioOnly.getPlayer(RuntimeEnvironment.getApplication())

    /**
     * The behaviour is looked up on the compose wrapper at each call, so state reads and writes
     * act on the live sheet.
     */
    private fun MainActivity.sheet() = BottomSheetBehavior.from<View>(binding.composeWrap)

    /** The semantics nodes of the audio widget (the bottom sheet's compose view). */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun MainActivity.widget(): List<SemanticsNode> =
        (binding.composeWrap.getChildAt(0) as RootForTest).run {
            // Measuring and laying out first makes the semantics tree reflect the latest
            // recomposition; mergingEnabled = false keeps child texts and actions as separate
            // nodes.
            measureAndLayoutForTest()
            semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        }

    private fun MainActivity.widgetTexts() = widget().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun List<SemanticsNode>.clickables() = filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    /**
     * nextStartedService removes each intent it returns and yields null once the queue is empty,
     * which ends the sequence; intents for other services or actions are consumed and dropped as
     * well.
     */
    private fun stopRequests(): List<Intent> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
        .filter { it.component?.className == PlaybackServiceForAudioOnly::class.java.name && it.action == PlaybackServiceForAudioOnly.STOP_ACTION }.toList()

    @Test
    fun audioOnlyOnAnEpisodePlaysInTheSheetAndTheWidgetDrivesTheServicePlayer() {
        val activity = AppUnderTest.launch().get()
        // Home must have rendered before the test navigates to episode E101 directly through the
        // nav controller, with bonusId and showId passed as explicit nulls.
        waitUntil(what = "home") { "Nově v archivu" in activity.texts() }
        activity.navController().navigate(R.id.to_episode_fragment, bundleOf("episodeId" to EpisodeId("E101"), "bonusId" to null, "showId" to null))
        waitUntil(what = "episode") { "Jen zvuk" in activity.texts() }
        activity.click("Jen zvuk")

        // Both conditions must hold in the same poll: the shared player is playing and the widget
        // already shows the episode title.
        waitUntil(what = "audio playing in the service's player") { player.isPlaying && "Stará studna" in activity.widgetTexts() }
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.sheet().state)
        // None of the player's current track groups may be of video type.
        assertTrue(player.currentTracks.groups.none { it.type == androidx.media3.common.C.TRACK_TYPE_VIDEO })
        // the service's media notification for the playing session
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // The media notification is recognised by its EXTRA_MEDIA_SESSION extra, not by id or
        // channel.
        waitUntil(what = "media notification") { notifications.allNotifications.any { it.extras.containsKey(Notification.EXTRA_MEDIA_SESSION) } }

        // the user drags the sheet up: the expanded player's play button pauses, its slider seeks
        activity.sheet().state = BottomSheetBehavior.STATE_EXPANDED
        waitUntil(what = "expanded") { activity.sheet().state == BottomSheetBehavior.STATE_EXPANDED }
        // Invokes the OnClick action of the first node tagged play_audio_player without touch
        // input; the player was playing, so this must pause it.
        activity.widget().first { it.config.getOrNull(SemanticsProperties.TestTag) == "play_audio_player" }.config[SemanticsActions.OnClick].action!!()
        waitUntil(what = "paused") { !player.isPlaying }
        // The last node with a SetProgress action is taken as the expanded player's slider;
        // setting 60 000 must leave the position in 60 000..61 000 ms, one second of slack above
        // the target.
        activity.widget().last { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            .let { it.config[SemanticsActions.SetProgress].action!!(60_000f) }
        waitUntil(what = "seek") { player.currentPosition in 60_000..61_000 }

        // the chevron collapses, the mini bar's close stops the service and hides the widget
        // clickables: the mini bar's video, play/pause and close, then the expanded player's chevron, close, ...
        activity.widget().clickables()[3].config[SemanticsActions.OnClick].action!!()
        waitUntil(what = "collapsed") { activity.sheet().state == BottomSheetBehavior.STATE_COLLAPSED }
        // Draining the queue first discards earlier stop requests, so the count below covers only
        // the close click.
        stopRequests()
        // Index 2 is the mini bar's close in the order listed above; it must make the wrapper
        // INVISIBLE and send exactly one STOP_ACTION intent.
        activity.widget().clickables()[2].config[SemanticsActions.OnClick].action!!()
        waitUntil(what = "closed") { activity.binding.composeWrap.visibility == View.INVISIBLE }
        assertEquals(1, stopRequests().size)
    }

    @Test
    fun leavingThePlayerForAudioShowsTheWidgetAtItsPositionAndARecreatedActivityRestoresIt() {
        val controller = AppUnderTest.launch()
        val activity = controller.get()
        // Episode E101 with a start position of 120 000 ms, handed back under the "videoInput"
        // extra as the player activity's result.
        val input = VideoInput.VodMediaExternalVideoInput(VideoId.VodMediaExternalVideoId("E101"), 120_000L)
        activity.videoActivityLauncher.launch(Intent())
        // receiveResult answers the activity the launcher just started, so the launcher's callback
        // runs as if the video player had returned RESULT_OK with that input.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("videoInput", input))

        // A position of at least 120 000 shows that the audio resumed from the handed-over
        // position rather than from the start.
        waitUntil(what = "audio from the player's position") { player.isPlaying && player.currentPosition >= 120_000 }
        assertTrue("Stará studna" in activity.widgetTexts())

        // Clears the queue so the final count covers only what recreation sends.
        stopRequests()
        // recreate destroys the activity and builds it again; the widget must come back shown with
        // the title, the shared player must keep playing, and no stop request may be sent along
        // the way.
        val recreated = controller.recreate().get()
        waitUntil(what = "restored widget") { "Stará studna" in recreated.widgetTexts() && recreated.binding.composeWrap.isShown }
        assertTrue(player.isPlaying)
        assertEquals(0, stopRequests().size)
    }
}
