/*
 * Turns each player navigation event into an action on the fullscreen activity or its view model.
 * These actions are finishing the task, starting picture-in-picture, returning a result for
 * audio-only playback, forcing a rotation, or loading a different video input. The screen state
 * and autoplay flag decide what happens at the end of playback. The coroutine scope and drawer
 * state are used only to open the index drawer.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.State
import cz.alvivel.ivysilani.player.domain.PlaybackSegment
import cz.alvivel.ivysilani.player.presentation.VideoPlayerNavigation
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import cz.alvivel.ivysilani.utils.TaskManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CtPlayerFullscreenVideoPlayerNavigation(
    private val screenState: CtPlayerViewModel.ScreenState,
    private val actualEnableNextEpisodeAutoplay: State<Boolean>,
    private val activity: CtPlayerFullscreenActivity,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : VideoPlayerNavigation {
    override fun onPlayerEnd() {
        // The screen state is the snapshot passed in at construction, while the autoplay flag is
        // read at call time. Playback continues only if both a next episode exists and the flag is
        // true; otherwise it closes exactly as a close request does.
        if (screenState.nextEpisode != null && actualEnableNextEpisodeAutoplay.value) {
            onPlayNext(screenState.nextEpisode.id)
        } else {
            onPlayerClose()
        }
    }

    override fun onPlayerClose() {
        // Removes the whole task rather than just finishing the activity, then TaskManager
        // navigates to the launcher task.
        activity.finishAndRemoveTask()
        TaskManager.navToLauncherTask(activity)
    }

    override fun onPipRequest() {
        activity.startPip()
    }

    override fun onAudioOnlyRequest(position: Long?) {
        // Without a current input nothing happens. Otherwise the caller gets RESULT_OK with the
        // same input, carrying the given position as its start point, and this activity finishes.
        val videoInput = activity.viewModel.videoInput ?: return
        val returnIntent = Intent().apply {
            putExtra(
                CtPlayerFullscreenActivity.KEY_VIDEO_INPUT,
                videoInput.withInitialPosition(position)
            )
        }
        activity.setResult(Activity.RESULT_OK, returnIntent)
        activity.finish()
    }

    override fun onRotateRequest() {
        val currentOrientation = activity.resources.configuration.orientation
        // For example, in landscape this requests portrait, while in portrait or an undefined
        // orientation it requests landscape.
        activity.requestedOrientation = when (currentOrientation) {
            Configuration.ORIENTATION_LANDSCAPE ->
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            else ->
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        // Hand orientation back to the sensor once the forced rotation has happened
        Handler(Looper.getMainLooper()).postDelayed({
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }, 2000)
    }

    override fun onPlayNext(episodeId: String) {
        // Playing the next episode reuses this activity. A VOD input is built from the episode id
        // and stored on the view model, a zero position is saved, and only then does the activity
        // reload the playlist and asset info.
        val input =
            VideoInput.VodMediaExternalVideoInput(VideoId.VodMediaExternalVideoId(episodeId))
        activity.viewModel.videoInput = input
        activity.viewModel.saveLatestPosition(0, 0, 0)
        activity.loadPlaylistAndBasicAssetInfo()
    }

    override fun onOpenSettingsClick() {
        activity.viewModel.onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.MAIN)
    }

    override fun onOpenIndexes(indexes: List<PlaybackSegment>) {
        // DrawerState.open suspends, so it is launched in the supplied scope.
        scope.launch {
            drawerState.open()
        }
    }

    override fun onDontPlayNext() {
        activity.viewModel.onNextEpisodeAutoPlaySelected(false)
    }

    override fun onLiveSeekBack(videoTimeMs: Long?) {
        val inp = activity.viewModel.videoInput ?: return
        // Seeking back in a live stream switches to a timeshift input for the same content id,
        // starting at the given time and keeping the activity's playback type.
        val newInput = VideoInput.TimeshiftVideoInput(VideoId.TimeshiftStreamVideoId(inp.contentId.id))
        activity.viewModel.loadPlaylist(
            videoInput = newInput.withInitialPosition(videoTimeMs),
            playbackType = activity.playbackType
        )
    }

    override fun onTimeshiftSeekForward(videoTimeMs: Long?) {
        val inp = activity.viewModel.videoInput ?: return
        // This is the reverse of a live seek back: seeking forward in timeshift switches to the
        // live input for the same content id.
        val newInput = VideoInput.LiveStreamVideoInput(VideoId.LiveVideoId(inp.contentId.id))
        activity.viewModel.loadPlaylist(
            videoInput = newInput.withInitialPosition(videoTimeMs),
            playbackType = activity.playbackType
        )
    }
}
