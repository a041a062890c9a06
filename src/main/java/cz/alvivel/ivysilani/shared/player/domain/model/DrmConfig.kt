package cz.alvivel.ivysilani.shared.player.domain.model

/**
 * Holds only the Widevine license URL used for DRM playback.
 */
public data class DrmConfig(
    val widevineLicenseUrl: String,
)
