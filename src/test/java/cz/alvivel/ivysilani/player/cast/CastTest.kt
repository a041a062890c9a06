/*
 * Checks the app's Cast wiring on a device without Google Play services. It finds the options
 * provider the way the Cast framework does, by reading the manifest meta-data key and
 * instantiating the named class reflectively. It hosts the CastButton composable in a ComposeView
 * and searches the view tree for its MediaRouteButton. It feeds a CastManager one VOD item; the
 * manager cannot connect, so the test only asserts that no session starts, then calls the private
 * toMediaInfo reflectively to inspect the load request. tearDown finishes the launched app after
 * each test.
 */
package cz.alvivel.ivysilani.player.cast

import android.content.pm.PackageManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.OptionsProvider
import cz.alvivel.ivysilani.AppTestRunner
import cz.alvivel.ivysilani.AppUnderTest
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlayerConfig
import cz.alvivel.ivysilani.player.domain.PlayerMedia
import cz.alvivel.ivysilani.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class CastTest {

    @After
    fun tearDown() = AppUnderTest.finish()

    @Test
    fun castStartsWithoutPlayServicesWithItsOptionsButtonAndLoadRequest() {
        val activity = AppUnderTest.launch().get()

        // the options provider as the Cast framework finds it: the manifest's meta-data
        val providerName = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")
        // The provider is built through its no-argument constructor, as the framework does; a
        // missing meta-data entry fails the test at the !! on providerName.
        val options = (Class.forName(providerName!!).getDeclaredConstructor().newInstance() as OptionsProvider).getCastOptions(activity)
        assertEquals(CastOptionsProvider.RECEIVER_ID, options.receiverApplicationId)
        // The expanded controller and the media notification must both open CastControlActivity;
        // the !! fail the test if castMediaOptions or notificationOptions is null.
        assertEquals(CastControlActivity::class.java.name, options.castMediaOptions!!.expandedControllerActivityClassName)
        assertEquals(CastControlActivity::class.java.name, options.castMediaOptions!!.notificationOptions!!.targetActivityClassName)

        // the button: a media route button for the receiver's Cast devices, with the tinted router icon
        val host = ComposeView(activity).apply { setContent { CastButton(color = Color.White) } }
        activity.addContentView(host, android.view.ViewGroup.LayoutParams(200, 200))
        // The MediaRouteButton exists only after the composition has run, so the search polls
        // instead of inspecting host right away.
        waitUntil(what = "cast button") { host.findButton() != null }
        val button = host.findButton()!!
        // The selector's control category ties the button to devices able to run the RECEIVER_ID
        // receiver app.
        assertTrue(button.routeSelector.hasControlCategory(CastMediaControlIntent.categoryForCast(CastOptionsProvider.RECEIVER_ID)))

        // no Play services here: the manager starts without a Cast context, is not connected and loads nothing
        val media = PlayerMedia(
            streamUrl = "https://example.invalid/E101/manifest.mpd",
            subtitles = listOf(PlayerMedia.Subtitles(null, null, "https://example.invalid/E101/cs.vtt")),
            metadata = PlayerMedia.Metadata("E101", "A101", false, "Stará studna", "https://example.invalid/E101.jpg", 1800.0),
            mediaType = MediaType.VOD,
        )
        val manager = CastManager.createSimplifiedInstance(activity, PlayerConfig.CastConfig())
        manager.setPlayerMedia(listOf(media))
        // Even with media set, startCastingIfPossible must return without throwing;
        // isSessionConnected staying false is the only effect checked.
        manager.startCastingIfPossible()
        assertFalse(manager.isSessionConnected())

        // the media info that the load request carries for the media item
        val info = CastManager::class.java.getDeclaredMethod("toMediaInfo", PlayerMedia::class.java)
            .apply { isAccessible = true }.invoke(manager, media) as MediaInfo
        // toMediaInfo is private, so it is reached with isAccessible; for this VOD item it must
        // give the stream URL as contentId, a buffered stream type and the DASH content type of
        // the .mpd manifest.
        assertEquals(media.streamUrl, info.contentId)
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, info.streamType)
        assertEquals("application/dash+xml", info.contentType)
        assertEquals("Stará studna", info.metadata!!.getString(MediaMetadata.KEY_TITLE))
        // The title is written twice, under the standard KEY_TITLE and under the custom
        // "nielsenTitle" key.
        assertEquals("Stará studna", info.metadata!!.getString("nielsenTitle"))
        // single() fails unless the one subtitle entry becomes exactly one track; its language
        // must be "cs" although the Subtitles value was built with its first two fields null.
        val track = info.mediaTracks!!.single()
        assertEquals(media.subtitles[0].url, track.contentId)
        assertEquals("cs", track.language)
        // The manager is released before tearDown finishes the app.
        manager.release()
    }

    /**
     * Depth-first search that returns the first MediaRouteButton in child order, or null while
     * none exists yet.
     */
    private fun android.view.View.findButton(): MediaRouteButton? = when (this) {
        is MediaRouteButton -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findButton() }
        else -> null
    }
}
