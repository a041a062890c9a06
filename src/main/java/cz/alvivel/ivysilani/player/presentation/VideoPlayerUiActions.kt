/*
 * Lists the handlers a video player UI calls on user input, covering play, pause, live and
 * seeking, with seek positions passed as Float milliseconds.
 */
package cz.alvivel.ivysilani.player.presentation

internal interface VideoPlayerUiActions {
    fun onUiClick()
    fun onPauseClick()
    fun onPlayClick()
    fun onVodSeekChanged(timeMs: Float)
    fun onLiveClick()
    fun onTimeShiftLiveSeek(timeMs: Float)
    fun onTimeShiftLiveSeekFinished()
    fun onSeekForwardButtonClick()
    fun onSeekBackButtonClick()
}
