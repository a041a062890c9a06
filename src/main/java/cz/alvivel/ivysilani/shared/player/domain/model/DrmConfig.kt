/*
 * Holds the Widevine license URL for protected playback, copied from the API DRM model.
 */
package cz.alvivel.ivysilani.shared.player.domain.model

import cz.alvivel.ivysilani.shared.player.data.api.model.ApiDrmConfig

public data class DrmConfig(
    val widevineLicenseUrl: String,
)

public fun ApiDrmConfig.toDomain(): DrmConfig = DrmConfig(widevineLicenseUrl = widevineLicenseUrl)
