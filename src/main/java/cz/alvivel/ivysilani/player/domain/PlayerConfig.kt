/*
 * Bundles the settings for one player session as immutable data classes, with nested sections for
 * playback, casting and two analytics integrations. Sections that are nullable can be left out by
 * passing null, and data-class copy() lets callers change single fields.
 */
package cz.alvivel.ivysilani.player.domain

import androidx.media3.ui.CaptionStyleCompat

import cz.alvivel.ivysilani.player.adscript.model.AdScriptContentMetadata
import cz.alvivel.ivysilani.player.adscript.model.AdScriptMetadata
import cz.alvivel.ivysilani.player.analytics.PlayerAnalyticsCollector
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenChannelInfo
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenContentMetadata
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenMetadata

/**
 * The Nielsen and AdScript configs have no defaults, so every construction must name them, even as
 * null; castConfig defaults to a non-null CastConfig.
 */
data class PlayerConfig(

    val playbackConfig: PlaybackConfig = PlaybackConfig(),

    val castConfig: CastConfig? = CastConfig(),

    val nielsenConfig: NielsenAnalyticsConfig?,

    val adScriptAnalyticsConfig: AdScriptAnalyticsConfig?,

    val analyticsCollectors: List<PlayerAnalyticsCollector> = emptyList(),

    val isFullscreen: Boolean = true,

    val selectedAudioTrack: AudioTrack? = null,

    val selectedVideoTrack: VideoTrack? = null,

    val selectedSubtitleTrack: SubtitleTrack? = null,

    val selectedSubtitleSize: Float? = null,

    val selectedSubtitleStyle: CaptionStyleCompat? = null,

    val selectedPlaybackSpeed: Float?= null,

    val hideControls: Boolean = false,

    val applyDrmL3: Boolean = false,
) {

    /**
     * With all defaults, subtitles are on, ad mode is off and there is no initial position.
     */
    data class PlaybackConfig(

        val subtitlesEnabled: Boolean = true,

        val isAdMode: Boolean = false,

        val initialPosition: InitialPosition? = null,
    ) {

        /**
         * InitialPosition(videoIndex = 2) keeps positionMs null while selecting index 2.
         */
        data class InitialPosition(
            val positionMs: Long? = null,
            val videoIndex: Int = 0
        )
    }

    /**
     * Data-class equality compares connectionCallback by reference, so configs holding separately
     * created lambdas are unequal.
     */
    data class CastConfig(

        val closeParentActivity: Boolean = true,

        val connectionCallback: (() -> Unit)? = null
    )

    data class NielsenAnalyticsConfig(

        val appId: String,

        val appName: String? = null,

        val appVersion: String? = null,

        val channelInfo: NielsenChannelInfo,

        val allMetadata: List<NielsenMetadata>,

        val mainContentMetadata: NielsenContentMetadata?,

        val enabled: Boolean = true,

        val debug: Boolean = false,
    )

    /**
     * appId and allMetadata are required.
     */
    data class AdScriptAnalyticsConfig(

        val appId: String,

        val allMetadata: List<AdScriptMetadata>,

        val mainContentMetadata: AdScriptContentMetadata?,

        val enabled: Boolean = true,
    )
}
