@file:JvmName("PreparePlaybackKt")

package cz.alvivel.ivysilani.player.domain

import android.content.Context
import android.net.Uri

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.drm.DummyExoMediaDrm
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

import cz.alvivel.ivysilani.player.analytics.AnalyticsManager
import cz.alvivel.ivysilani.player.cast.CastManager
import cz.alvivel.ivysilani.player.nielsen.NielsenManager
import cz.alvivel.ivysilani.player.presentation.PlayerViewModel

/**
 * Loads the playlist into this player and starts it. With a Cast session already connected the
 * playlist goes to the receiver instead. Every item carries its PlayerMedia as the tag, its title
 * as display title, its WebVTT subtitles and, when it has a license URL, its Widevine config;
 * with applyDrmL3 the Widevine security level is forced to L3. Playback starts at the configured
 * initial item and position, and a live stream at its live edge. The Nielsen and analytics
 * managers follow the player through their own listeners.
 */
@Suppress("UNUSED_PARAMETER")
@androidx.annotation.OptIn(UnstableApi::class)
internal fun ExoPlayer.preparePlayback(
    applicationContext: Context,
    initialPlaylist: PlayerPlaylist,
    playerConfig: PlayerConfig,
    viewModel: PlayerViewModel,
    castManager: CastManager,
    nielsenManager: NielsenManager?,
    analyticsManager: AnalyticsManager,
    mediaType: MediaType,
) {
    castManager.setPlayerMedia(initialPlaylist.media)
    if (castManager.isSessionConnected()) {
        castManager.startCastingIfPossible()
        return
    }
    if (initialPlaylist.media.isEmpty()) return

    val drmSessionManagerProvider = DrmSessionManagerProvider { mediaItem ->
        val drmConfiguration = mediaItem.localConfiguration?.drmConfiguration
            ?: return@DrmSessionManagerProvider DrmSessionManager.DRM_UNSUPPORTED
        DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(drmConfiguration.scheme) { uuid ->
                try {
                    FrameworkMediaDrm.newInstance(uuid).apply {
                        if (playerConfig.applyDrmL3) setPropertyString("securityLevel", "L3")
                    }
                } catch (e: UnsupportedDrmException) {
                    DummyExoMediaDrm()
                }
            }
            .build(HttpMediaDrmCallback(drmConfiguration.licenseUri?.toString(), DefaultHttpDataSource.Factory()))
    }
    val mediaSourceFactory = DefaultMediaSourceFactory(applicationContext)
        .setDrmSessionManagerProvider(drmSessionManagerProvider)

    val mediaSources = initialPlaylist.media.map { media ->
        mediaSourceFactory.createMediaSource(media.toMediaItem())
    }

    val initialPosition = playerConfig.playbackConfig.initialPosition
    val startIndex = (initialPosition?.videoIndex ?: 0).coerceIn(0, mediaSources.lastIndex)
    val startPositionMs = if (mediaType == MediaType.LIVE) {
        C.TIME_UNSET
    } else {
        initialPosition?.positionMs ?: C.TIME_UNSET
    }

    setMediaSources(mediaSources, startIndex, startPositionMs)
    prepare()
    playWhenReady = true
}

private fun PlayerMedia.toMediaItem(): MediaItem {
    val title = metadata.title.orEmpty()
    return MediaItem.Builder()
        .setUri(streamUrl)
        .setMediaId(metadata.id)
        .setTag(this)
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(title)
                .setDisplayTitle(title)
                .setArtworkUri(metadata.imageUrl?.let(Uri::parse))
                .build()
        )
        .setDrmConfiguration(
            drmLicenseUrl?.let {
                MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID).setLicenseUri(it).build()
            }
        )
        .setSubtitleConfigurations(
            subtitles.map {
                MediaItem.SubtitleConfiguration.Builder(Uri.parse(it.url))
                    .setMimeType(MimeTypes.TEXT_VTT)
                    .setLanguage(it.code)
                    .setLabel(it.title)
                    .build()
            }
        )
        .build()
}
