/*
 * Covers resuming and saving watch progress, removal from watched, a playlist error message and
 * picture-in-picture, for episodes launched through MainActivity. It also holds the helpers the
 * other player tests share. openPlayer registers the decoders, lets MainActivity's launcher build
 * the intent and starts the player activity from it; shownPlayerView searches the window's views
 * for the PlayerView. Progress is seeded in StubServers.state and read back from it under an owner
 * built from the app's device uuid. Tests run in method-name order, and every ExoPlayer obtained
 * is released after each test.
 */
package cz.alvivel.ivysilani.player

import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.networking.DeviceUuidFactory
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerFullscreenActivity
import cz.alvivel.ivysilani.texts
import cz.alvivel.ivysilani.player.presentation.ACTION_PIP_BROADCAST_CONTROL
import cz.alvivel.ivysilani.player.presentation.EXTRA_CONTROL_PAUSE
import cz.alvivel.ivysilani.player.presentation.EXTRA_CONTROL_PLAY
import cz.alvivel.ivysilani.player.presentation.EXTRA_CONTROL_TYPE
import android.content.Intent
import org.junit.Assert.assertEquals
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import stubs.server.StubServers

@RunWith(AppTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class PlayerTest {

    @After
    fun tearDown() {
        // the players end as at the end of the process (a live player's threads would stay in this JVM)
        players.forEach { it.release() }
        AppUnderTest.finish()
    }

    private val players = mutableListOf<ExoPlayer>()

    @Test
    fun episodeResumesFromSavedProgressAndSavesItWhilePlayingAndOnLeaving() {
        val main = AppUnderTest.launch().get()
        // Progress is kept per owner, the text device: followed by the app's device uuid; E101 is
        // seeded at 1205 s.
        val owner = "device:" + GlobalContext.get().get<DeviceUuidFactory>().deviceUuid
        StubServers.state.saveProgress(owner, "E101", 1205, false)

        val controller = openPlayer(main) { CtPlayerFullscreenActivity.launch(it.videoActivityLauncher, it, EpisodeId("E101")) }
        val player = controller.get().exoPlayer()
        // 1205 s is 1_205_000 ms. Playing at or past it and below 1_209_000 shows that playback
        // resumed at the saved position rather than from zero.
        waitUntil(what = "the episode playing from its saved position") { player.isPlaying && player.currentPosition >= 1_205_000 }
        assertTrue(player.currentPosition < 1_209_000)

        // While playback goes on, the server must come to hold 1210 s.
        waitUntil(what = "progress saved while playing") { progress(owner, "E101") == 1210 }
        waitUntil(what = "playing on") { player.currentPosition >= 1_212_000 }
        // Pausing the controller stands for leaving the screen.
        controller.pause()
        // The saved seconds must equal the position truncated to whole seconds, e.g. 1_213_400 ms
        // gives 1213.
        val left = (player.currentPosition / 1000).toInt()
        waitUntil(what = "progress saved on leaving") { progress(owner, "E101") == left }
    }

    @Test
    fun episodeLeftWithinItsFirstTwoMinutesIsRemovedFromWatched() {
        val main = AppUnderTest.launch().get()
        val owner = "device:" + GlobalContext.get().get<DeviceUuidFactory>().deviceUuid
        // E102 is seeded at 30 s. Playing past 31_000 ms shows the resume, and leaving then stays
        // inside the first two minutes.
        StubServers.state.saveProgress(owner, "E102", 30, false)

        val controller = openPlayer(main) { CtPlayerFullscreenActivity.launch(it.videoActivityLauncher, it, EpisodeId("E102")) }
        val player = controller.get().exoPlayer()
        waitUntil(what = "the episode playing from its saved position") { player.isPlaying && player.currentPosition >= 31_000 }
        controller.pause()
        // progressOf(owner) must no longer hold E102, read under a lock on the shared state.
        waitUntil(what = "the episode removed from watched") { synchronized(StubServers.state) { "E102" !in StubServers.state.progressOf(owner) } }
    }

    @Test
    fun playlistErrorShowsTheServersMessage() {
        val main = AppUnderTest.launch().get()
        val player = openPlayer(main) { CtPlayerFullscreenActivity.launch(it.videoActivityLauncher, it, EpisodeId("E104")) }.get()
        // For E104 the screen must show a text containing the error message.
        waitUntil(what = "the playlist error") { player.texts().any { "Tento díl teď nelze přehrát." in it } }
    }

    @Test
    fun leavingWhilePlayingEntersPictureInPictureWhoseControlsPauseAndPlay() {
        val main = AppUnderTest.launch().get()
        val controller = openPlayer(main) { CtPlayerFullscreenActivity.launch(it.videoActivityLauncher, it, EpisodeId("E101")) }
        val activity = controller.get()
        val player = activity.exoPlayer()
        waitUntil(what = "the episode playing") { player.isPlaying }

        // userLeaving followed by pause imitates leaving while playing. The view model must report
        // picture-in-picture, and playWhenReady stays true.
        controller.userLeaving().pause()
        assertEquals(true, activity.viewModel.isInPip().value)
        assertTrue("playback goes on in picture-in-picture", player.playWhenReady)

        // Broadcasts go to the app's own package with the control type as an extra, the form the
        // picture-in-picture controls take.
        fun control(type: Int) = activity.sendBroadcast(Intent(ACTION_PIP_BROADCAST_CONTROL).setPackage(activity.packageName).putExtra(EXTRA_CONTROL_TYPE, type))
        control(EXTRA_CONTROL_PAUSE)
        waitUntil(what = "paused from picture-in-picture") { !player.playWhenReady }
        control(EXTRA_CONTROL_PLAY)
        waitUntil(what = "playing again from picture-in-picture") { player.isPlaying }
    }

    /**
     * Returns the seconds saved for idec, or null when there are none or the entry is marked
     * finished.
     */
    private fun progress(owner: String, idec: String) = synchronized(StubServers.state) {
        StubServers.state.progress[owner]?.get(idec)?.takeIf { !it.finished }?.seconds
    }

    private fun CtPlayerFullscreenActivity.exoPlayer(): ExoPlayer {
        try {
            waitUntil(what = "the player view") { shownPlayerView()?.player != null }
        } catch (e: AssertionError) {
            // On timeout the view model's screen state and the screen texts are added to the
            // error.
            throw AssertionError("no player: ${(viewModel.screenStateStream as kotlinx.coroutines.flow.StateFlow<*>).value} ${texts()}", e)
        }
        return (shownPlayerView()!!.player as ExoPlayer).also { players += it }
    }
}

/** Lets the app build the player's intent as it does (MainActivity's launcher), then starts the activity with it. */
internal fun openPlayer(main: MainActivity, launch: (MainActivity) -> Unit): ActivityController<CtPlayerFullscreenActivity> {
    registerDecoders()
    launch(main)
    // The launcher starts the player for a result, so the intent is taken from the for-result
    // queue and started as a new activity taken through setup.
    val intent = shadowOf(main).nextStartedActivityForResult.intent
    return Robolectric.buildActivity(CtPlayerFullscreenActivity::class.java, intent).setup()
}

/** The PlayerView the player screen shows, if it shows one yet. */
internal fun CtPlayerFullscreenActivity.shownPlayerView(): PlayerView? {
    // Depth-first search: the view itself first, then each child in order, so the first PlayerView
    // found wins.
    fun View.find(): PlayerView? = this as? PlayerView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find() } }
    return window.decorView.find()
}

/**
 * Robolectric's MediaCodec has no codecs: an H.264 and an AAC decoder are registered that hand
 * the samples on as they are (the renderers need a decoder; the output is not looked at). The
 * player's and the audio service's tests use them.
 */
internal fun registerDecoders() {
    // One decoder for each pair: stub.avc for H.264 video and stub.aac for AAC audio.
    for ((name, mime) in listOf("stub.avc" to MediaFormat.MIMETYPE_VIDEO_AVC, "stub.aac" to MediaFormat.MIMETYPE_AUDIO_AAC)) {
        val video = mime.startsWith("video")
        // Video declares the High profile at level 6.2, and audio declares AAC LC with level 0.
        val level = CodecProfileLevel().apply {
            profile = if (video) CodecProfileLevel.AVCProfileHigh else CodecProfileLevel.AACObjectLC
            level = if (video) CodecProfileLevel.AVCLevel62 else 0
        }
        val capabilities = CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }).setIsEncoder(false)
            .setProfileLevels(arrayOf(level))
            .apply { if (video) setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)) }
            .build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities).build())
        // Input and output buffers are 100_000 bytes each, and every input buffer is copied to the
        // output unchanged.
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output -> output.put(input) })
    }
}
